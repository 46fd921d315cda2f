/*
 * Carries the booking check sent for a chosen room: hotel, stay dates, room and rate plan, pay
 * type, coupon and reward data, invoice, original order and trace values. The constructor tags it
 * with a service code, and the sender fills in the rest. Every field starts as an empty string,
 * zero, false, an empty list or a freshly built object.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelOrderInvoiceRef;
import ctrip.android.hotel.model.model.HotelOriOrderInformation;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.HotelUserInfoModel;
import ctrip.android.hotel.model.model.PPDiscountRules;
import ctrip.android.hotel.model.model.ProtocolPayment;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Checks that the chosen room can still be booked and fetches its prices, guarantees and options.
 */
public class HotelBookCheckRequest extends CtripBusinessBean implements Cloneable {
    public HotelBookCheckRequest() {
        // Domestic check; senders switch overseas checks to 15020104.
        super.realServiceCode = "17020104";
    }

    public int hotelID = 0;
    public String checkInDate = "";
    public String checkOutDate = "";
    public int roomCount = 0;
    public String originalOrderID = "";
    public boolean isCouponRefund = false;
    public int controlBitMap = 0;
    public HotelUserInfoModel hotelUserInfo = new HotelUserInfoModel();
    /**
     * Starts at HotelPayTypeEnum.NULL, which is an enum constant rather than a null reference, so
     * comparing against it does not throw.
     */
    public HotelPayTypeEnum payEType = HotelPayTypeEnum.NULL;
    public int subPayType = 0;
    public String positionIdentifier = "";
    public ProtocolPayment protocolPayment = new ProtocolPayment();
    public String detailPriceTraceInfo = "";
    public int remainRoomQuantity = 0;
    public int currentCityId = 0;
    public int roomID = 0;
    public int checkAVID = 0;
    public String ratePlanID = "";
    public int shadowID = 0;
    public String supplierCtx = "";
    public long rewardId = 0;
    /**
     * checkInfo has its own controlBitMap and latestArrivalTime. That bitmap is a separate int
     * from this request's top-level controlBitMap, and setting one does not change the other.
     */
    public BookCheckInfo checkInfo = new BookCheckInfo();
    public String aBDictionary = "";
    public boolean rewardSwitch = false;
    public int minChildAge = 0;
    public String selectedCouponCode = "";
    /**
     * minPriceRoomTraceInfo, detailPriceTraceInfo, passToOrderInput and sourceFromTag match
     * BookTraceInfo's fields by name and type, so trace data can be copied across field by field.
     */
    public String minPriceRoomTraceInfo = "";
    public ArrayList<SpecialPromotion> specialPromotions = new ArrayList<>();
    public ArrayList<HotelTinyPrice> roomPriceList = new ArrayList<>();
    public ArrayList<PPDiscountRules> pPDiscountRules = new ArrayList<>();
    public String passToOrderInput = "";
    public String sourceFromTag = "";
    public boolean isJumpToOrderInfo = false;
    public HotelOriOrderInformation originalOrderInfo = new HotelOriOrderInformation();
    public HotelOrderInvoiceRef invoice = new HotelOrderInvoiceRef();
    public boolean isHourRoom = false;
}
