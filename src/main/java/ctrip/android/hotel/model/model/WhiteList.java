/*
 * Holds a single paymentWayID string, the same shape as PaymentWayItem.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class WhiteList extends CtripBusinessBean implements Cloneable {
    public String paymentWayID = "";
}
