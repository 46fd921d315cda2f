/*
 * Adds no fields or methods of its own to its base class.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelFloatDivModel extends CtripBusinessBean implements Cloneable {
}
