/*
 * Content for a price-change notice: title, subtitle, icon, an int style, button texts in btnDesc
 * and detail lines as HotelPriceChangeDesc. Both lists start empty rather than null.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelPriceChangeInfo extends CtripBusinessBean implements Cloneable {
    public ArrayList<String> btnDesc = new ArrayList<>();
    public String icon = "";
    public ArrayList<HotelPriceChangeDesc> priceChangeDesc = new ArrayList<>();
    public int style = 0;
    public String subTitle = "";
    public String title = "";
}
