/*
 * Gathers what is needed to resume paying for an existing order: amounts, currencies, allowed and
 * blocked payment ways, card number segments, and nested coupon, guarantee and invoice objects.
 * Nested objects and lists are created with the instance, so they are not null unless reassigned.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import java.util.ArrayList;

public class HotelContinuePaymentInformationModel extends CtripBusinessBean implements Cloneable {
    /**
     * amount pairs with currency and displayAmount pairs with displayCurrency, so keep each value
     * with its own currency field.
     */
    public PriceType amount = new PriceType();
    public ArrayList<PaymentWayItem> blackPaymentWayIDList = new ArrayList<>();
    public int busType = 0;
    public ArrayList<CardNumSegmentItem> cardNumSegmentList = new ArrayList<>();
    public HotelContinuePaymentCouponInformation couponInfoModel = new HotelContinuePaymentCouponInformation();
    public String creditCardLastDate = "";
    public String currency = "";
    public String discountIdList = "";
    public PriceType displayAmount = new PriceType();
    public String displayCurrency = "";
    public String externalNo = "";
    public HotelRoomGuranteeInformation guaranteeInfoModel = new HotelRoomGuranteeInformation();
    public HotelInvoiceDetailInfomation invoiceInfoModel = new HotelInvoiceDetailInfomation();
    public long orderId = 0;
    public String payRequestId = "";
    /**
     * The four BitMap fields are ints, so each can hold at most 32 flag bits.
     */
    public int paySettingsBitMap = 0;
    public int payType = 0;
    public int payTypeBitMap = 0;
    public String recall = "";
    public int subPayType = 0;
    public int subPayTypeBitMap = 0;
    public String subTitle = "";
    public String title = "";
    public int useEType = 0;
    public int useItemFlagBitMap = 0;
    public ArrayList<PaymentWayItem> whitePaymentWayIDList = new ArrayList<>();
}
