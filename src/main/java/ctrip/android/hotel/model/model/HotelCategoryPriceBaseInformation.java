/*
 * Groups a list of HotelTinyPrice entries under a string type label; the list starts empty.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelCategoryPriceBaseInformation extends CtripBusinessBean implements Cloneable {
    public ArrayList<HotelTinyPrice> priceInfo = new ArrayList<>();
    public String type = "";
}
