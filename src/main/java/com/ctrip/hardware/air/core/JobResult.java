/*
 * Default job result: code 0, empty data and empty message unless changed.
 */
package com.ctrip.hardware.air.core;

public class JobResult implements JobResponse {

    int resultCode = 0;
    byte[] data = new byte[0];
    String message = "";


}
