/*
 * Describes one bookable room rate. It holds hotel, room, base-room and checkAvID ids, ratePlanID,
 * the pay type pair, quantities, breakfast texts, flags, prices, tags and text dictionaries.
 * Nested objects cover the booking rule, discount rule, protocol payment and shadow data.
 * HotelReservationBasicInfo embeds it as roomDataInfo.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelRoomDataInfo extends CtripBusinessBean implements Cloneable {
    public String aBDictionary = "";
    public int baseRoomID = 0;
    public HotelBookingRule bookingRule = new HotelBookingRule();
    public String breakfast = "";
    public String breakfastRemark = "";
    public int checkAvID = 0;
    public boolean hasQuickPass = false;
    public int hotelID = 0;
    public boolean isBotao = false;
    public boolean isFirefly = false;
    public boolean isHourRoom = false;
    public boolean isHuazhuSaleRoom = false;
    public boolean isRecommendRoom = false;
    public int minQuantity = 0;
    /**
     * A single PPDiscountRules object here, whereas HotelReservationPromotion.pPDiscountRules is a
     * list of them.
     */
    public PPDiscountRules pPDiscountRules = new PPDiscountRules();
    public String passToOrderInput = "";
    /**
     * payType and subPayType are plain ints rather than HotelPayTypeEnum, and both start at 0.
     */
    public int payType = 0;
    public ProtocolPayment protocolPayment = new ProtocolPayment();
    public String ratePlanID = "";
    public int remainRoomQuantity = 0;
    public int roomID = 0;
    public String roomName = "";
    public ArrayList<HotelTinyPrice> roomPriceList = new ArrayList<>();
    public ArrayList<HotelTagInformation> roomTagList = new ArrayList<>();
    /**
     * Starts as a HotelShadowRoomInfo with isShadowRoom false and shadowID 0. OutlandRoomInfo also
     * carries shadowID and supplierCtx as flat fields.
     */
    public HotelShadowRoomInfo shadow = new HotelShadowRoomInfo();
    public boolean showPointsModule = false;
    public ArrayList<SpecialPromotion> specialPromotions = new ArrayList<>();
    public int subPayType = 0;
    public ArrayList<HotelContentDictionaries> textDicts = new ArrayList<>();
}
