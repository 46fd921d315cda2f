/*
 * One usable date for an option, as used by HotelOrderOptionRequiredInfoModel: display text, a
 * HotelTinyPrice and a valid flag.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOptionaRequiredInfoUseDate extends CtripBusinessBean implements Cloneable {
    public String dateDisplay = "";
    public HotelTinyPrice price = new HotelTinyPrice();
    public boolean valid = false;
}
