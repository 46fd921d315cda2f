/*
 * A usable date with its price and a valid flag, like HotelOptionaRequiredInfoUseDate plus a
 * validDisplayStr text.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderOpsReqInfoUseDate extends CtripBusinessBean implements Cloneable {
    public String dateDisplay = "";
    public HotelTinyPrice price = new HotelTinyPrice();
    public boolean valid = false;
    public String validDisplayStr = "";
}
