package ctrip.android.hotel.order.bean.viewmodel;

/**
 * What the pay SDK reports back for a paid order (HotelPayUtil.parsePayResult reads it from the
 * result bundle).
 */
public class OrderViewModel {
    public long orderId;
    public String externalNo;
    public String billNo;
    public int businessType;
    public long mainAmount;
    public int selectPayType;
    public int isNeedDelivery;
    public long foreignCardFee;
    public long giftCardAmount;
    public long walletAmount;
    public int isRealTimePay;
}
