/*
 * Like HotelInsurancesBaseInformation, but with a string insurancesID, a BasicTravelOwnerType
 * traveller list, and no policyholder or promotion fields.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelInsurancesBaseInformationV2 extends CtripBusinessBean implements Cloneable {
    public ArrayList<HotelTinyPrice> costList = new ArrayList<>();
    public ArrayList<BasicTravelOwnerType> hotelTravelOwnerList = new ArrayList<>();
    public String insurancesID = "";
    public int insurancesType = 0;
    public boolean isUseScore = false;
}
