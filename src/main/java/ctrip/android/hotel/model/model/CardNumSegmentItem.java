/*
 * A card number range from startNumber to endNumber, tied to a payment way ID.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class CardNumSegmentItem extends CtripBusinessBean implements Cloneable {
    public String endNumber = "";
    public String paymentWayID = "";
    public String startNumber = "";
}
