package ctrip.android.hotel.model;

import ctrip.android.hotel.model.enumclass.HotelPayTypeEnum;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelBookCheckRequest extends CtripBusinessBean implements Cloneable {
    public Object hotelID = null;
    public Object checkInDate = null;
    public Object checkOutDate = null;
    public Object roomCount = null;
    public Object originalOrderID = null;
    public boolean isCouponRefund = false;
    public int controlBitMap = 0;
    public Object hotelUserInfo = null;
    public HotelPayTypeEnum payEType = HotelPayTypeEnum.NULL;
    public int subPayType = 0;
    public String positionIdentifier = "";
    public Object protocolPayment = null;
    public Object detailPriceTraceInfo = null;
    public Object remainRoomQuantity = null;
    public Object currentCityId = null;
    public Object roomID = null;
    public Object checkAVID = null;
    public Object ratePlanID = null;
    public Object shadowID = null;
    public Object supplierCtx = null;
    public Object rewardId = null;
    public Object checkInfo = null;
    public Object aBDictionary = null;
    public Object rewardSwitch = null;
    public Object minChildAge = null;
    public Object selectedCouponCode = null;
    public Object minPriceRoomTraceInfo = null;
    public Object specialPromotions = null;
    public ArrayList<Object> roomPriceList = new ArrayList<>();
    public Object pPDiscountRules = null;
    public Object passToOrderInput = null;
    public Object sourceFromTag = null;
    public boolean isJumpToOrderInfo = false;
    public Object originalOrderInfo = null;
    public Object invoice = null;
    public Object isHourRoom = null;
}
