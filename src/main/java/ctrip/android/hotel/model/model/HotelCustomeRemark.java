/*
 * One selectable special-request option: key and remark id, titles, hotel description and confirm
 * texts, an int option type and a selected flag.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelCustomeRemark extends CtripBusinessBean implements Cloneable {
    public String displayTitle = "";
    public String hotelDescription = "";
    public boolean isSelected = false;
    public String justifyConfirmDesc = "";
    public String key = "";
    public int optionType = 0;
    public String remarkId = "";
    public String title = "";
}
