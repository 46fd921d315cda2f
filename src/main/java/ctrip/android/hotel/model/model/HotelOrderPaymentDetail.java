package ctrip.android.hotel.model.model;

/** One payment of the order detail answer; the cancel dialog reads its amount, currency and refund title as its model. */
public class HotelOrderPaymentDetail extends HotelOrderPaymentDetailModel {
    public int paymentType = 0;
    public String paymentTypeName = "";
    public int refundItemID = 0;
}
