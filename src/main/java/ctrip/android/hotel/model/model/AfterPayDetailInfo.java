/*
 * Business order ID and type as strings, with a pay action as an int.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class AfterPayDetailInfo extends CtripBusinessBean implements Cloneable {
    public String businessOrderID = "";
    public String businessType = "";
    public int payAction = 0;
}
