/*
 * Copies the detail page's choices into public fields that the order page reads directly.
 * getBookCheckRequest turns them into a HotelBookCheckRequest. It always copies the hotel, stay,
 * order-change and price-trace fields. It copies the room identifiers, prices and pay type only
 * when a room is chosen; otherwise those parts keep the request's defaults.
 */
package ctrip.android.hotel.common;

import java.util.ArrayList;

import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelBookCheckRequest;
import ctrip.android.hotel.model.model.BasicCoordinate;
import ctrip.android.hotel.model.model.FireflyRedPacketInfo;
import ctrip.android.hotel.model.model.HotelCommonFilterData;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.ProtocolPayment;
import ctrip.android.hotel.viewmodel.filter.room.HotelRoomFilterRoot;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelPoliciesViewModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.util.EnumUtil;

/**
 * What the hotel detail page hands to the order page: the hotel, the chosen room, the stay and
 * the traces of how the user got there.
 */
public class HotelOrderPageRequest {

    /**
     * Sent as hotelID of the booking check.
     */
    public int hotelID;
    public String hotelName = "";
    public String hotelPhone = "";
    public String hotelThumbnailImage = "";
    public int hotelCityId;
    public String cityName = "";
    public int hotelDataType;
    public int hotelCategoryType;
    public int hotelFeatureType;
    public int starEType;
    public int vendorId;
    public boolean isExpediaHotel;
    public boolean isInWhiteList;
    public int hotelVisitCount;
    public ArrayList<BasicCoordinate> coordinateItemList = new ArrayList<>();
    public HotelPoliciesViewModel policyInformationModel = new HotelPoliciesViewModel();

    /**
     * Null when no room is chosen; getBookCheckRequest then sends no room identifiers or prices.
     */
    public HotelRoomInfoWrapper selectRoomModel;
    /**
     * Sent as roomCount of the booking check.
     */
    public int roomQuantity;
    public int remainRoomQuantity;
    public int maxGuestCounts;
    public int minChildAge;
    public int selectBedFilterType;
    public HotelRoomFilterRoot filterRoot = new HotelRoomFilterRoot();
    public ArrayList<HotelCommonFilterData> roomFilters = new ArrayList<>();
    public boolean hasQuickPassTag;
    public boolean isCreditSwitcherOpened;
    /**
     * The booking check gets this same object by reference, so later changes to it show in that
     * request too.
     */
    public ProtocolPayment protocolPayment = new ProtocolPayment();
    public FireflyRedPacketInfo fireflyRedPacketInfo;

    /**
     * Only these two dates go into the booking check; the tuple dates and isTodayBeforeDawn do
     * not.
     */
    public String checkInDate = "";
    public String checkOutDate = "";
    public String tupleCheckInDate = "";
    public String tupleCheckOutDate = "";
    public boolean isTodayBeforeDawn;

    public ArrayList<CtripPassengerModel> passengers = new ArrayList<>();
    public String contactPhone = "";

    /** 0 for a new order; other values change an existing one (originOrderId). */
    public int operationType;
    /**
     * Sent as originalOrderID, so a check for a changed order names the order it replaces.
     */
    public String originOrderId = "";
    public boolean isExtend;

    public String sourceTag = "";
    public String aBDictionary = "";
    public String adHotelTrace = "";
    /**
     * The only trace field that goes into the booking check.
     */
    public String detailPriceTraceInfo = "";
    public String minPriceRoomTraceInfo = "";

    /** The booking check of the chosen room for the stay. */
    public HotelBookCheckRequest getBookCheckRequest() {
        // Each call builds a new request, so editing the result leaves this object unchanged.
        HotelBookCheckRequest request = new HotelBookCheckRequest();
        request.hotelID = hotelID;
        request.checkInDate = checkInDate;
        request.checkOutDate = checkOutDate;
        request.roomCount = roomQuantity;
        request.originalOrderID = originOrderId;
        // The hotel's city, not where the user is, goes in as currentCityId.
        request.currentCityId = hotelCityId;
        request.remainRoomQuantity = remainRoomQuantity;
        request.detailPriceTraceInfo = detailPriceTraceInfo;
        request.protocolPayment = protocolPayment;
        if (selectRoomModel != null) {
            request.roomID = selectRoomModel.getRoomId();
            request.ratePlanID = selectRoomModel.getRatePlanId();
            request.shadowID = selectRoomModel.getShadowId();
            request.supplierCtx = selectRoomModel.getSupplierCtx();
            request.checkAVID = selectRoomModel.getCheckAVID();
            request.roomPriceList = selectRoomModel.getRoomPriceList();
            request.subPayType = selectRoomModel.getSubPayType();
            // The room holds its pay type as an int; EnumUtil maps it to the HotelPayTypeEnum
            // constant with that value.
            request.payEType = EnumUtil.getEnumByValue(selectRoomModel.getPayTypeValue(), HotelPayTypeEnum.class);
        }
        return request;
    }
}
