/*
 * Holds the room and rate plan a reservation check is aimed at, with the payment type, nightly
 * prices and discount rules. Every field starts out non-null. Most fields reappear on
 * HotelBookCheckRequest with the same name and type.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.PPDiscountRules;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * The room and rate plan a reservation check is for.
 */
public class BookRatePlanInfo extends CtripBusinessBean implements Cloneable {
    public int hotelID = 0;
    public int roomID = 0;
    public int checkAVID = 0;
    public String ratePlanID = "";
    public boolean showPointsModule = false;
    public int shadowID = 0;
    public String supplierCtx = "";
    public boolean isOversea = false;
    /**
     * This is an int here, but HotelBookCheckRequest.payEType is a HotelPayTypeEnum, so copying
     * the value across needs a conversion.
     */
    public int payEType = 0;
    public int subPayType = 0;
    public boolean showTupleTip = false;
    public ArrayList<HotelTinyPrice> roomPriceList = new ArrayList<>();
    public int remainRoomQuantity = 0;
    public ArrayList<PPDiscountRules> pPDiscountRules = new ArrayList<>();
}
