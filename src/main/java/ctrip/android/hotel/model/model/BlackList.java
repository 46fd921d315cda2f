/*
 * Holds one payment way ID as a string.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class BlackList extends CtripBusinessBean implements Cloneable {
    public String paymentWayID = "";
}
