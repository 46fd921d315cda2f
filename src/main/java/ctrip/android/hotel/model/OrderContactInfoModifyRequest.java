/*
 * Request that changes an order's contact e-mail and phone, with the phone split into area and
 * number; the constructor sets its service code.
 */
package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * Changes the order's contact e-mail or phone.
 */
public class OrderContactInfoModifyRequest extends CtripBusinessBean implements Cloneable {
    public OrderContactInfoModifyRequest() {
        super.realServiceCode = "15005801";
    }

    public long orderId = 0;
    public String email = "";
    public String mobileArea = "";
    public String mobileNumber = "";
    public String modifyContactTrans = "";
}
