/*
 * One selectable refund option keyed by itemID, which defaults to 0. It has a title, a subtitle, a
 * description, and the title and URL of a remark page.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderRefundType extends CtripBusinessBean implements Cloneable {
    public String itemDescription = "";
    public int itemID = 0;
    public String itemSubTitle = "";
    public String itemTitle = "";
    public String remarkPageTitle = "";
    public String remarkPageUrl = "";
}
