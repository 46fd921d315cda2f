/*
 * Marker for any job result; it declares no members.
 */
package com.ctrip.hardware.air.core;

public interface JobResponse
{

}
