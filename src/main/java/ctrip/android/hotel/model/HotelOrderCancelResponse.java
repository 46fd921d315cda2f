package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * The result of a cancellation.
 */
public class HotelOrderCancelResponse extends CtripBusinessBean implements Cloneable {
    public boolean orderExists = false;
}
