/*
 * Wraps a single paymentWayID string, which is empty until set.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class PaymentWayItem extends CtripBusinessBean implements Cloneable {
    public String paymentWayID = "";
}
