package ctrip.android.hotel.common.hoteldetail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import ctrip.android.hotel.model.model.BasicMessageInformation;
import ctrip.android.hotel.model.model.HotelBaseRoomDataInfo;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelTagInformation;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.PPDiscountRules;
import ctrip.android.hotel.model.model.ProtocolPayment;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.viewmodel.ChatEntranceURLParamsViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.RoomBasicViewModel;

/**
 * The room the user books: the sellable room (rate plan, pay type, prices, tags) and the basic
 * room it belongs to (name, pictures, facilities), read through one object by the order pages.
 */
public class HotelRoomInfoWrapper implements Cloneable, java.io.Serializable {

    /** Property id of the room's cooking facilities. */
    private static final int PROPERTY_COOK = 130;

    /** The hotel page the detail module last opened, for pages that link back to it. */
    public static String dumpNetHotUrl = "";

    /** Chat entrance parameters the detail module registered, by hotel. */
    public static final Map<String, ChatEntranceURLParamsViewModel> urlModelMap = new LinkedHashMap<>();

    /** Whether the server replaced the room the user picked by another one. */
    public boolean isReplaceRoom;

    private HotelRoomDataInfo roomInfo;
    private HotelBaseRoomDataInfo baseRoomInfo = new HotelBaseRoomDataInfo();
    private ArrayList<String> roomBasicInfoList = new ArrayList<>();

    public HotelRoomInfoWrapper() {
        this(new HotelRoomDataInfo());
    }

    public HotelRoomInfoWrapper(HotelRoomDataInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public HotelRoomDataInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(HotelRoomDataInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public HotelBaseRoomDataInfo getBaseRoomInfo() {
        return baseRoomInfo;
    }

    public void setBaseRoomInfo(HotelBaseRoomDataInfo baseRoomInfo) {
        this.baseRoomInfo = baseRoomInfo;
    }

    /** The basic facts of the room as lines of text (size, floor, window ...). */
    public void setRoomBasicInfoList(ArrayList<String> roomBasicInfoList) {
        this.roomBasicInfoList = roomBasicInfoList == null ? new ArrayList<String>() : roomBasicInfoList;
    }

    public int getHotelId() {
        return roomInfo.hotelID;
    }

    public int getRoomId() {
        return roomInfo.roomID;
    }

    public int getBaseRoomId() {
        return roomInfo.baseRoomID;
    }

    public String getRoomName() {
        return roomInfo.roomName;
    }

    public int getPayTypeValue() {
        return roomInfo.payType;
    }

    public int getSubPayType() {
        return roomInfo.subPayType;
    }

    public String getRatePlanId() {
        return roomInfo.ratePlanID;
    }

    public int getCheckAVID() {
        return roomInfo.checkAvID;
    }

    public int getShadowId() {
        return roomInfo.shadow.shadowID;
    }

    public String getSupplierCtx() {
        return roomInfo.shadow.supplierCtx;
    }

    public ArrayList<SpecialPromotion> getSpecialPromotions() {
        return roomInfo.specialPromotions;
    }

    public ArrayList<HotelTinyPrice> getRoomPriceList() {
        return roomInfo.roomPriceList;
    }

    /** The fewest rooms one order of this room must book. */
    public int getMinQuantity() {
        return roomInfo.minQuantity;
    }

    public int getRemainRoomQuantity() {
        return roomInfo.remainRoomQuantity;
    }

    public String getABDictionary() {
        return roomInfo.aBDictionary;
    }

    public String getPassToOrderInput() {
        return roomInfo.passToOrderInput;
    }

    public ProtocolPayment getProtocolPayment() {
        return roomInfo.protocolPayment;
    }

    public PPDiscountRules getPPDiscountRules() {
        return roomInfo.pPDiscountRules;
    }

    public boolean isHourRoom() {
        return roomInfo.isHourRoom;
    }

    public boolean isFirefly() {
        return roomInfo.isFirefly;
    }

    public boolean isBotao() {
        return roomInfo.isBotao;
    }

    public boolean isHuazhuSaleRoom() {
        return roomInfo.isHuazhuSaleRoom;
    }

    public boolean isRecommendRoom() {
        return roomInfo.isRecommendRoom;
    }

    public boolean hasQuickPass() {
        return roomInfo.hasQuickPass;
    }

    public boolean isShowPointsModule() {
        return roomInfo.showPointsModule;
    }

    /** The bed text of the basic room, e.g. "1 king bed". */
    public StringBuilder getBedInfo() {
        return new StringBuilder(baseRoomInfo.bedName == null ? "" : baseRoomInfo.bedName);
    }

    /** The breakfast the rate plan includes, e.g. "2 breakfasts". */
    public CharSequence getBreakfastInfo() {
        return roomInfo.breakfast == null ? "" : roomInfo.breakfast;
    }

    /** The breakfast text shown on the room's first view: the breakfast with its price note. */
    public CharSequence getBreakfastInfoExpouse() {
        if (roomInfo.breakfastRemark == null || roomInfo.breakfastRemark.isEmpty()) {
            return getBreakfastInfo();
        }
        return getBreakfastInfo() + " " + roomInfo.breakfastRemark;
    }

    public CharSequence getCookInfo() {
        return getPropertyValueText(PROPERTY_COOK);
    }

    /** The text of the room property with the given id, or "" when the room has none. */
    public String getPropertyValueText(int propertyId) {
        for (BasicMessageInformation property : baseRoomInfo.propertyList) {
            if (property.key == propertyId) {
                return property.message == null ? "" : property.message;
            }
        }
        return "";
    }

    /** The room's tag with the given id as a view model, or null when the room has no such tag. */
    public HotelTagViewModel getTagById(int tagId) {
        for (HotelTagInformation tag : roomInfo.roomTagList) {
            if (tag != null && tag.tagID == tagId) {
                return HotelCacheableDB.instance().getMarketTag(tag, "", null);
            }
        }
        return null;
    }

    /** The facts the room detail dialog shows. */
    public RoomDialogWrapper getRoomDialogWrapper() {
        return new RoomDialogWrapper(baseRoomInfo);
    }

    /** A copy whose room parts can be changed without touching this wrapper. */
    @Override
    public HotelRoomInfoWrapper clone() {
        try {
            HotelRoomInfoWrapper copy = (HotelRoomInfoWrapper) super.clone();
            copy.roomInfo = (HotelRoomDataInfo) roomInfo.clone();
            copy.baseRoomInfo = (HotelBaseRoomDataInfo) baseRoomInfo.clone();
            copy.roomBasicInfoList = new ArrayList<>(roomBasicInfoList);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The room detail dialog's view of the basic room. */
    public static class RoomDialogWrapper {

        private final HotelBaseRoomDataInfo baseRoomInfo;

        RoomDialogWrapper(HotelBaseRoomDataInfo baseRoomInfo) {
            this.baseRoomInfo = baseRoomInfo;
        }

        /** The bandwidth row: its value (e.g. "Free") and note (e.g. "(wired)"), or null when unknown. */
        public RoomBasicViewModel getBandWidthInfo() {
            if (baseRoomInfo.bandwidth == null || baseRoomInfo.bandwidth.isEmpty()) {
                return null;
            }
            RoomBasicViewModel model = new RoomBasicViewModel();
            model.itemValue = baseRoomInfo.bandwidth;
            model.additionalInfo = baseRoomInfo.bandwidthRemark == null ? "" : baseRoomInfo.bandwidthRemark;
            return model;
        }
    }
}
