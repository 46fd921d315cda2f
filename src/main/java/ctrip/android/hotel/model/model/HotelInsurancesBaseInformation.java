/*
 * One chosen insurance: an int id and type, a score-use flag, policyholder text, and cost and
 * promotion price lists of HotelTinyPrice.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelInsurancesBaseInformation extends CtripBusinessBean implements Cloneable {
    public ArrayList<HotelTinyPrice> costList = new ArrayList<>();
    /**
     * Unlike HotelInsurancesBaseInformationV2, insurancesID here is an int.
     */
    public int insurancesID = 0;
    public int insurancesType = 0;
    public boolean isUseScore = false;
    public String policyholders = "";
    public ArrayList<HotelTinyPrice> promotionPriceList = new ArrayList<>();
    public int promotionType = 0;
}
