package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * How a new order is paid; useEType bit 2 means the order needs a guarantee.
 */
public class OrderPaymentInfo extends CtripBusinessBean implements Cloneable {
    public int useEType = 0;
}
