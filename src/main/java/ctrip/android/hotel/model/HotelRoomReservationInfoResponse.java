package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelRoomReservationInfoResponse extends CtripBusinessBean implements Cloneable {
    public Object reservationInsurance = null;
    public Object head = null;
    public Object userInfo = null;
    public Object orderOptionInfo = null;
    public Object passToOrderDetail = null;
    public Object unavailableRoomInfo = null;
    public int result = 0;
    public Object resultMessage = null;
    public Object oriOrderInfo = null;
    public Object reservationBasicInfo = null;
    public Object sequenceID = null;
    public Object reservationNoticeTips = null;
    public Object reservationInspireTips = null;
    public Object reservationPaymentInfo = null;
    public Object priceInfo = null;
    public Object reservationPromotions = null;
    public Object thirdPartInfo = null;
    public Object customRemark = null;
    public Object reservationInvoiceInfo = null;
    public Object reservationRemarkTips = null;
    public Object reservationRetain = null;
    public Object passToOrderCreation = null;
    public Object priceDetail = null;
    public Object reservationLimitInfo = null;
    public Object priceChangeModel = null;
    public Object reservationArrivalTime = null;
    public Object hotelStoreProduct = null;
}
