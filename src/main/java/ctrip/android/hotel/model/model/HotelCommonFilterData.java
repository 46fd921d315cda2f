/*
 * Adds no fields or methods beyond its base class and Cloneable.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelCommonFilterData extends CtripBusinessBean implements Cloneable {
}
