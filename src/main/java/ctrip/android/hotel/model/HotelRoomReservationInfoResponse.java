/*
 * Response that gathers everything the booking page needs from one call: guest data, payment and
 * price views, promotions, remarks, invoices, limits and retention data. Every field starts with
 * an empty default, so a section missing from the reply leaves an empty object or list instead of
 * null. The constructor stores the domestic service code in the inherited realServiceCode field.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.ConsumptionInfo;
import ctrip.android.hotel.model.model.HotelOrderOptionInformation;
import ctrip.android.hotel.model.model.HotelPriceChangeInfo;
import ctrip.android.hotel.model.model.HotelReservationArrivalTime;
import ctrip.android.hotel.model.model.HotelReservationBasicInfo;
import ctrip.android.hotel.model.model.HotelReservationInspireTip;
import ctrip.android.hotel.model.model.HotelReservationInvoiceInfo;
import ctrip.android.hotel.model.model.HotelReservationNoticeTip;
import ctrip.android.hotel.model.model.HotelReservationOriOrderInfo;
import ctrip.android.hotel.model.model.HotelReservationPromotion;
import ctrip.android.hotel.model.model.HotelReservationRemarkTip;
import ctrip.android.hotel.model.model.HotelReservationRetain;
import ctrip.android.hotel.model.model.HotelReservationThirdPartInfo;
import ctrip.android.hotel.model.model.HotelReservationUserInfo;
import ctrip.android.hotel.model.model.HotelStoreProduct;
import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Everything the booking page shows for the chosen room.
 */
public class HotelRoomReservationInfoResponse extends CtripBusinessBean implements Cloneable {
    public HotelRoomReservationInfoResponse() {
        // Domestic code; overseas orders answer under 15020401.
        super.realServiceCode = "17020201";
    }

    public ReservationInsurance reservationInsurance = new ReservationInsurance();
    public ResponseHead head = new ResponseHead();
    public HotelReservationUserInfo userInfo = new HotelReservationUserInfo();
    public HotelOrderOptionInformation orderOptionInfo = new HotelOrderOptionInformation();
    /**
     * Kept as a plain string, as is passToOrderCreation below; nothing in this class parses either
     * one.
     */
    public String passToOrderDetail = "";
    public String unavailableRoomInfo = "";
    /**
     * Numeric outcome of the call, read together with resultMessage; it starts at 0.
     */
    public int result = 0;
    public String resultMessage = "";
    public HotelReservationOriOrderInfo oriOrderInfo = new HotelReservationOriOrderInfo();
    public HotelReservationBasicInfo reservationBasicInfo = new HotelReservationBasicInfo();
    public String sequenceID = "";
    public ArrayList<HotelReservationNoticeTip> reservationNoticeTips = new ArrayList<>();
    public ArrayList<HotelReservationInspireTip> reservationInspireTips = new ArrayList<>();
    /**
     * Pay types, guarantees and special payments allowed for the room, as described in
     * ReservationPaymentInfo.
     */
    public ReservationPaymentInfo reservationPaymentInfo = new ReservationPaymentInfo();
    /**
     * Holds totals, daily prices and fees; priceDetail below holds a second, sectioned view of the
     * price.
     */
    public ReservationPriceInfo priceInfo = new ReservationPriceInfo();
    public HotelReservationPromotion reservationPromotions = new HotelReservationPromotion();
    public HotelReservationThirdPartInfo thirdPartInfo = new HotelReservationThirdPartInfo();
    public ReservationCustomRemark customRemark = new ReservationCustomRemark();
    public HotelReservationInvoiceInfo reservationInvoiceInfo = new HotelReservationInvoiceInfo();
    public ArrayList<HotelReservationRemarkTip> reservationRemarkTips = new ArrayList<>();
    public HotelReservationRetain reservationRetain = new HotelReservationRetain();
    public String passToOrderCreation = "";
    /**
     * Price breakdown as ConsumptionInfo sections, each with a header, item rows and a footer,
     * kept separate from priceInfo.
     */
    public ConsumptionInfo priceDetail = new ConsumptionInfo();
    /**
     * Room count bounds and replacement data; both quantity bounds stay at 0 until the reply fills
     * them.
     */
    public ReservationLimitInfo reservationLimitInfo = new ReservationLimitInfo();
    public HotelPriceChangeInfo priceChangeModel = new HotelPriceChangeInfo();
    public HotelReservationArrivalTime reservationArrivalTime = new HotelReservationArrivalTime();
    public HotelStoreProduct hotelStoreProduct = new HotelStoreProduct();
}
