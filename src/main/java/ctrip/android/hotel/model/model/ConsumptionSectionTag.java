/*
 * A footer tag with an int ID, a price list and a blank flag.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class ConsumptionSectionTag extends CtripBusinessBean implements Cloneable {
    public boolean isBlank = false;
    public ArrayList<HotelTinyPrice> priceList = new ArrayList<>();
    public int tagID = 0;
}
