/*
 * Holds a type code, a provider id and a list of HotelTinyPrice entries, with zero and an empty
 * list as defaults.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class PassToDefrayPriceInfo extends CtripBusinessBean implements Cloneable {
    public int type = 0;
    public ArrayList<HotelTinyPrice> tinyPriceList = new ArrayList<>();
    public int providerId = 0;
}
