/*
 * Returns an order's payment setup: the request id and external number, the pay-type and settings
 * bitmaps, the amounts, the allowed and blocked payment ways, a jump type and a result.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.BlackList;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.HotelTinyPriceModel;
import ctrip.android.hotel.model.model.WhiteList;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * How an order can be paid: amounts, pay types, allowed and blocked payment ways.
 */
public class HotelPaymentInfoSearchResponse extends CtripBusinessBean implements Cloneable {
    public String payRequestId = "";
    public int payTypeBitMap = 0;
    public int subPayTypeBitMap = 0;
    public long orderId = 0;
    /**
     * amount holds HotelTinyPrice items and amountList holds HotelTinyPriceModel items. They are
     * two separate lists of different types.
     */
    public ArrayList<HotelTinyPrice> amount = new ArrayList<>();
    public String externalNo = "";
    public int paySettingsBitMap = 0;
    public String recall = "";
    public int result = 0;
    public String resultMessage = "";
    public int subPayType = 0;
    /**
     * whiteList and blackList use the WhiteList and BlackList types rather than the PaymentWayItem
     * lists of HotelOrderCreateResponse.
     */
    public ArrayList<WhiteList> whiteList = new ArrayList<>();
    public ArrayList<BlackList> blackList = new ArrayList<>();
    public int jumpType = 0;
    public String discountIdList = "";
    public ArrayList<HotelTinyPriceModel> amountList = new ArrayList<>();
}
