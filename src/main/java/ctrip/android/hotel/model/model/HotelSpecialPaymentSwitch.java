/*
 * A type and value pair, both ints defaulting to 0.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelSpecialPaymentSwitch extends CtripBusinessBean implements Cloneable {
    public int type = 0;
    public int value = 0;
}
