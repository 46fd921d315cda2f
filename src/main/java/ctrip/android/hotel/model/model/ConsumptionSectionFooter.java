/*
 * Footer of the breakdown with a main part and a sub part, each with an include description, a
 * blank flag and a price list, plus a list of tags.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class ConsumptionSectionFooter extends CtripBusinessBean implements Cloneable {
    public IncludeDescription mainInclude = new IncludeDescription();
    public boolean mainIsBlank = false;
    public ArrayList<HotelTinyPrice> priceList = new ArrayList<>();
    public IncludeDescription subInclude = new IncludeDescription();
    public boolean subIsBlank = false;
    public ArrayList<HotelTinyPrice> subPriceList = new ArrayList<>();
    public ArrayList<ConsumptionSectionTag> tags = new ArrayList<>();
}
