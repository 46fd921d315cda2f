/*
 * Holds the hotel, stay and selected-room details that the order booking page reads, filled in
 * stages and exposed through getters that mostly fall back to empty values instead of null.
 * fillFromRequest first copies the page request, then handleRoomReservationInfoResponse overwrites
 * many of the same fields from the reservation response, and applyRoomDetails later attaches room
 * images and facilities. Fields written by more than one stage, such as hotelType, checkInDate,
 * hotelID and the selected room, keep whichever value was written last, so the order of these
 * calls decides what the page shows. Many getters only delegate to selectedRoomModel, which is the
 * main piece of state shared between the stages.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import android.support.annotation.NonNull;

import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.common.LocationHelper;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelRoomInfoResponse;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.BaseRoomImageItem;
import ctrip.android.hotel.model.model.BasicCoordinate;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.BasicMessageInformation;
import ctrip.android.hotel.model.model.HotelBaseRoomDataInfo;
import ctrip.android.hotel.model.model.HotelCommonFilterData;
import ctrip.android.hotel.model.model.HotelReservationBasicInfo;
import ctrip.android.hotel.model.model.HotelReservationInspireTip;
import ctrip.android.hotel.model.model.HotelReservationNoticeTip;
import ctrip.android.hotel.model.model.HotelReservationOriOrderInfo;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelRoomImage;
import ctrip.android.hotel.model.model.HotelStarTypeEnum;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.HourRoomInfo;
import ctrip.android.hotel.model.model.ProtocolPayment;
import ctrip.android.hotel.model.model.TotalPrice;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.filter.room.HotelRoomFilterRoot;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.RoomBasicViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.business.ViewModel;
import ctrip.business.util.EnumUtil;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BasicInfoViewModel extends ViewModel {
    private String breakfastDescText = "";
    private String checkInDate = "";
    private String checkOutDate = "";
    private final LocationHelper locationHelper = new LocationHelper();
    private HotelRoomFilterRoot roomFilterRoot;
    private ArrayList<HotelCommonFilterData> roomFilters = new ArrayList<>();
    private String broadbandInfo = "";
    private String bedInfo = "";
    private String cityName = "";
    private String hotelName = "";
    private List<BasicCoordinate> hotelCoordinateItemList = new ArrayList<>();
    private int guestType;
    public ArrayList<HotelReservationNoticeTip> mNoticeTipList = new ArrayList<>();
    public ArrayList<HotelReservationInspireTip> mReservationInspireTips = new ArrayList<>();
    private boolean hotSpringHotel;
    private int hotelFeatureType;
    private String hotelLogoUrl = "";
    private String hotelThumbnailImage;
    private int cityId = 0;
    private int hotelID = 0;
    private int masterHotelID = 0;
    /**
     * The checks below test only 1, 2 and 4; the default of 1 makes isInlandHotel true until a
     * request or a response sets another value.
     */
    private int hotelType = 1;
    private String tupleCheckInDate = "";
    private String tupleCheckOutDate = "";
    private boolean isExpediaHotel;
    private boolean isSpecialRegion;
    public String mRoomTypeName = "";
    private boolean isTodayBeforeDawn;
    private String latitude = "";
    private String longitude = "";
    /**
     * Starts as a wrapper around empty room data, so the delegating getters have an object to read
     * before any request has been applied.
     */
    private HotelRoomInfoWrapper selectedRoomModel = new HotelRoomInfoWrapper(new HotelRoomDataInfo());
    private String sequenceId = "";
    private String shadowExtensionType = "";
    private String sourceTag = "";
    private HotelStarTypeEnum starLevelType = HotelStarTypeEnum.NULL;
    private String ratePlanID = "";
    private String adHotelTrace;

    public String getRoomTypeName() {
        return mRoomTypeName;
    }

    public ArrayList<HotelReservationNoticeTip> getNoticeTipList() {
        return mNoticeTipList;
    }

    public ArrayList<HotelReservationInspireTip> getReservationInspireTipsList() {
        return mReservationInspireTips;
    }

    /**
     * Normalises a null or empty tag to "" and stores it back, so later calls and callers never
     * see null.
     */
    public String getSourceTag() {
        if (StringUtil.emptyOrNull(sourceTag)) {
            sourceTag = "";
        }
        return sourceTag;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public String getTupleCheckInDate() {
        return tupleCheckInDate;
    }

    public String getTupleCheckOutDate() {
        return tupleCheckOutDate;
    }

    public boolean isTodayBeforeDawn() {
        return isTodayBeforeDawn;
    }

    public void setIsTodayBeforeDawn(boolean beforeDawn) {
        isTodayBeforeDawn = beforeDawn;
    }

    public String getRatePlanID() {
        return ratePlanID;
    }

    /**
     * The night count comes entirely from HotelUtil.getDayCount, with the before-dawn flag passed
     * along so that tool can adjust for a check-in made before dawn.
     */
    public int getCheckInDays() {
        return HotelUtil.getDayCount(checkInDate, checkOutDate,
                isTodayBeforeDawn);
    }

    public int getHotelType() {
        return hotelType;
    }

    public boolean isInlandHotel() {
        return hotelType == 1;
    }

    public boolean isOverseasHotel() {
        return hotelType == 2;
    }

    public boolean isWiseHotel() {
        return hotelType == 4;
    }

    public boolean isSpecialRegion() {
        return isSpecialRegion;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCityID() {
        return cityId;
    }

    public int getHotelID() {
        return hotelID;
    }

    public int getMasterHotelID() {
        return masterHotelID;
    }

    public String getHotelName() {
        return hotelName;
    }

    public boolean isExpediaHotel() {
        return isExpediaHotel;
    }

    /**
     * Recreates an empty wrapper if the field was set to null, so this getter never returns null,
     * unlike direct field reads elsewhere in the class.
     */
    public HotelRoomInfoWrapper getSelectedRoomModel() {
        if (selectedRoomModel == null) {
            selectedRoomModel = new HotelRoomInfoWrapper(new HotelRoomDataInfo());
        }
        return selectedRoomModel;
    }

    /**
     * An empty or null argument is ignored and the previous date is kept; fillFromRequest and the
     * response handler assign the field directly and skip this check.
     */
    public void setCheckInDate(String checkInDate) {
        if (!StringUtil.emptyOrNull(checkInDate)) {
            this.checkInDate = checkInDate;
        }
    }

    public void setCheckOutDate(String checkOutDate) {
        if (!StringUtil.emptyOrNull(checkOutDate)) {
            this.checkOutDate = checkOutDate;
        }
    }

    public void setSelectedRoomModel(HotelRoomInfoWrapper selectedRoomModel) {
        this.selectedRoomModel = selectedRoomModel;
    }

    /**
     * Null-safe: returns "" when there is no selected room or its name is empty.
     */
    public String getRoomName() {
        return selectedRoomModel != null
                && !StringUtil.emptyOrNull(selectedRoomModel.getRoomName())
                ? selectedRoomModel.getRoomName() : "";
    }

    /**
     * Writes into the current wrapper's room data, so the caller must make sure selectedRoomModel
     * is non-null; a null or empty name is stored as "".
     */
    public void setRoomName(String roomName) {
        if (StringUtil.emptyOrNull(roomName)) {
            selectedRoomModel.getRoomInfo().roomName = "";
        } else {
            selectedRoomModel.getRoomInfo().roomName = roomName;
        }
    }

    /**
     * This getter and the next read the pay types from the selected room's data and need a
     * non-null selectedRoomModel.
     */
    public int getSelectedRoomPayType() {
        return selectedRoomModel.getRoomInfo().payType;
    }

    public int getSelectedRoomSubPayType() {
        return selectedRoomModel.getRoomInfo().subPayType;
    }

    /**
     * A preset broadbandInfo string takes priority. Otherwise the text is built from the room
     * dialog's bandwidth entry by appending itemValue and additionalInfo with no separator, so "A"
     * and "B" give "AB". The result is an empty builder when there is no bandwidth entry.
     */
    public CharSequence getBroadbandInfo() {
        if (!StringUtil.emptyOrNull(broadbandInfo)) {
            return broadbandInfo;
        }

        if (selectedRoomModel == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder("");
        RoomBasicViewModel bandwidth = selectedRoomModel
                .getRoomDialogWrapper()
                .getBandWidthInfo();

        if (bandwidth != null) {
            if (!StringUtil
                    .emptyOrNull(bandwidth.itemValue)) {
                sb.append(bandwidth.itemValue);
            }
            if (!StringUtil
                    .emptyOrNull(bandwidth.additionalInfo)) {
                sb.append(bandwidth.additionalInfo);
            }

        }

        return sb;
    }

    /**
     * Same priority as broadband: a preset bedInfo string wins, otherwise the selected room's bed
     * info is used, and a missing room or a missing bed value gives "".
     */
    public CharSequence getBedInfo() {
        if (!StringUtil.emptyOrNull(bedInfo)) {
            return bedInfo;
        }

        if (selectedRoomModel == null ||
                selectedRoomModel.getBedInfo() == null) {
            return "";
        }

        return selectedRoomModel.getBedInfo();
    }

    public ArrayList<HotelTinyPrice> getRoomPriceList() {
        return selectedRoomModel.getRoomPriceList();
    }

    /**
     * Builds a TotalPrice from RMB and Local price entries, skipping null entries, which still
     * count toward the list size. With exactly two entries, RMB fills only cNYAmount and the Local
     * entry fills amount, currency and exchange. For example, [RMB 500, Local 70] gives cNYAmount
     * 500 and amount 70. With any other count, an RMB entry also fills amount, so [RMB 500] gives
     * 500 for both, and among several entries the last one to write amount wins.
     */
    public TotalPrice getTotalPriceModelInfo(ArrayList<HotelTinyPrice> priceList) {
        TotalPrice totalPriceModel = new TotalPrice();
        if (HotelUtils.isListEmpty(priceList)) {
            // A null or empty list returns a TotalPrice left at its default values.
            return totalPriceModel;
        }

        boolean hasTwoPrices = priceList.size() == 2;

        for (HotelTinyPrice hotelTinyPrice : priceList) {
            if (hotelTinyPrice == null) {
                continue;
            }
            if (hotelTinyPrice.priceType == BasicCurrencyTypeEnum.RMB) {
                totalPriceModel.cNYAmount = hotelTinyPrice.price;
                if (!hasTwoPrices) {
                    totalPriceModel.amount = hotelTinyPrice.price;
                    totalPriceModel.currecyCode = hotelTinyPrice.currency;
                    totalPriceModel.exchange = hotelTinyPrice.exchange;
                }
            } else if (hotelTinyPrice.priceType == BasicCurrencyTypeEnum.Local) {
                totalPriceModel.amount = hotelTinyPrice.price;
                totalPriceModel.currecyCode = hotelTinyPrice.currency;
                totalPriceModel.exchange = hotelTinyPrice.exchange;
            }
        }
        return totalPriceModel;
    }

    /**
     * The getters from here to getProtocolPayment delegate to selectedRoomModel and need it to be
     * non-null.
     */
    public boolean hasQuickPass() {
        return selectedRoomModel.hasQuickPass();
    }

    public boolean isHourRoom() {
        return selectedRoomModel.isHourRoom();
    }

    public String getSupplierCtx() {
        return selectedRoomModel.getSupplierCtx();
    }

    public int getRemainRoomQuantity() {
        return selectedRoomModel.getRemainRoomQuantity();
    }

    public ProtocolPayment getProtocolPayment() {
        return selectedRoomModel.getProtocolPayment();
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Like getSourceTag, this getter and getLongitude store "" in place of null or empty, so they
     * never return null.
     */
    public String getLatitude() {
        if (StringUtil.emptyOrNull(latitude)) {
            latitude = "";
        }
        return latitude;
    }

    public String getLongitude() {
        if (StringUtil.emptyOrNull(longitude)) {
            longitude = "";
        }
        return longitude;
    }

    /**
     * Replaces a null list with a new empty one and keeps it, so callers can iterate over the
     * result without checking for null.
     */
    public List<BasicCoordinate> getHotelCoordinateItemList() {
        if (hotelCoordinateItemList == null) {
            hotelCoordinateItemList = new ArrayList<>();
        }
        return hotelCoordinateItemList;
    }

    public ArrayList<HotelCommonFilterData> getRoomFilters() {
        return roomFilters;
    }

    public int getGuestType() {
        return guestType;
    }

    public String getShadowExtensionType() {
        return shadowExtensionType;
    }

    /**
     * Only guestType 2 counts; guestType is set only by the reservation response, so it stays 0
     * and returns false before that response.
     */
    public boolean isForeignGuestHotel() {
        if (guestType == 2) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isHotSpringHotel() {
        return hotSpringHotel;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public int getHotelFeatureType() {
        return hotelFeatureType;
    }

    /**
     * A null star level is replaced by HotelStarTypeEnum.NULL and stored, so callers can compare
     * without checking for null.
     */
    public HotelStarTypeEnum getStarLevelType() {
        if (starLevelType == null) {
            starLevelType = HotelStarTypeEnum.NULL;
        }
        return starLevelType;
    }

    /**
     * Package-private first stage of filling. Fields are assigned directly, so nulls from the
     * request are stored as they are, unlike the date setters. hotelID and masterHotelID both
     * start from pageRequest.hotelID; the reservation response later replaces only hotelID.
     */
    void fillFromRequest(HotelOrderPageRequest pageRequest) {
        this.roomFilterRoot = pageRequest.filterRoot;
        this.roomFilters = pageRequest.roomFilters;

        this.starLevelType = EnumUtil.getEnumByValue(pageRequest.starEType, HotelStarTypeEnum.class);
        this.hotelName = pageRequest.hotelName;
        this.hotelID = pageRequest.hotelID;
        this.masterHotelID = pageRequest.hotelID;
        this.cityId = pageRequest.hotelCityId;
        this.hotelType = pageRequest.hotelDataType;
        this.cityName = pageRequest.cityName;
        this.hotelCoordinateItemList = pageRequest.coordinateItemList;

        this.sourceTag = pageRequest.sourceTag;

        this.hotelFeatureType = pageRequest.hotelFeatureType;

        this.checkInDate = pageRequest.checkInDate;
        this.checkOutDate = pageRequest.checkOutDate;
        this.tupleCheckInDate = pageRequest.tupleCheckInDate;
        this.tupleCheckOutDate = pageRequest.tupleCheckOutDate;
        this.isTodayBeforeDawn = pageRequest.isTodayBeforeDawn;
        // Stores the result of Cloner.clone rather than the request's own wrapper, and
        // mRoomTypeName is then taken from that stored model.
        setSelectedRoomModel(new Cloner().clone(pageRequest.selectRoomModel));
        this.mRoomTypeName = selectedRoomModel != null ? selectedRoomModel.getRoomName() : "";
        this.isExpediaHotel = pageRequest.isExpediaHotel;
        this.adHotelTrace = pageRequest.adHotelTrace;
        this.hotelThumbnailImage = pageRequest.hotelThumbnailImage;
    }

    public String getAdHotelTrace() {
        return adHotelTrace;
    }

    /**
     * Second stage of filling; a null response leaves everything unchanged. For a change order,
     * the hotel, dates and selected room are rebuilt from the original order info, and a fresh
     * wrapper holds only the room fields copied here. The region, tips and basic info are then
     * applied for every order. updateSelectedRoomModel runs last, after the fullRoomName write to
     * the current wrapper.
     */
    public void handleRoomReservationInfoResponse(HotelRoomReservationInfoResponse reservationInfoResponse,
                                                  OrderBookingViewModel orderBookingModel) {
        if (reservationInfoResponse != null) {
            if (orderBookingModel.isChangeOrder()) {
                HotelReservationOriOrderInfo oriOrderInfo = reservationInfoResponse.oriOrderInfo;
                this.hotelType = oriOrderInfo.hotelDataType;
                this.cityName = oriOrderInfo.cityName;
                this.hotelCoordinateItemList = oriOrderInfo.coordinateItemList;
                this.checkInDate = oriOrderInfo.checkInDate;
                this.checkOutDate = oriOrderInfo.checkOutDate;

                this.selectedRoomModel = new HotelRoomInfoWrapper(new HotelRoomDataInfo());
                this.selectedRoomModel.getRoomInfo().roomName = oriOrderInfo.modifyBaseRoomInfo.roomName;
                this.selectedRoomModel.getRoomInfo().roomID = oriOrderInfo.modifyBaseRoomInfo.roomID;
                this.selectedRoomModel.getRoomInfo().checkAvID = oriOrderInfo.modifyBaseRoomInfo.checkAvID;
                this.selectedRoomModel.getRoomInfo().ratePlanID = oriOrderInfo.modifyBaseRoomInfo.ratePlanID;
                this.selectedRoomModel.getRoomInfo().payType = oriOrderInfo.payType;
                this.selectedRoomModel.getRoomInfo().subPayType = oriOrderInfo.modifyBaseRoomInfo.subPayType;
                this.selectedRoomModel.getRoomInfo().shadow.shadowID = oriOrderInfo.modifyBaseRoomInfo.shadowID;
                this.mRoomTypeName = selectedRoomModel != null ? selectedRoomModel.getRoomName() : "";
            }
            // Runs after the change-order branch, so its hotelType replaces the hotelDataType
            // copied from the original order.
            applyRegionInfo(reservationInfoResponse.reservationBasicInfo);

            this.hotSpringHotel = reservationInfoResponse.reservationBasicInfo.isHotSpringHotel;
            this.guestType = reservationInfoResponse.reservationBasicInfo.forGuestType;
            this.sequenceId = reservationInfoResponse.sequenceID;
            this.mNoticeTipList = reservationInfoResponse.reservationNoticeTips;
            this.modifyPageSpecialTips = findModifyTipMessage(reservationInfoResponse.oriOrderInfo);
            this.mReservationInspireTips = reservationInfoResponse.reservationInspireTips;
            this.hotelLogoUrl = reservationInfoResponse.reservationBasicInfo.hotelLogoUrl;
            this.ratePlanID = reservationInfoResponse.reservationBasicInfo.ratePlanID;
            this.shadowExtensionType = reservationInfoResponse.reservationBasicInfo.shadowExtensionType;
            // mRoomTypeName keeps the value set earlier, from the request or the change-order
            // branch, unless the response gives a non-empty room name.
            if (!StringUtil.isEmpty(reservationInfoResponse.reservationBasicInfo.roomName)) {
                this.mRoomTypeName = reservationInfoResponse.reservationBasicInfo.roomName;
            }
            // The full room name goes into the selected room's data, so getRoomName returns it
            // afterwards while mRoomTypeName can still hold the shorter name.
            boolean isFull = !StringUtil.isEmpty(reservationInfoResponse.reservationBasicInfo.fullRoomName)
                    && getSelectedRoomModel() != null
                    && getSelectedRoomModel().getRoomInfo() != null;
            if (isFull) {
                getSelectedRoomModel().getRoomInfo().roomName = reservationInfoResponse.reservationBasicInfo.fullRoomName;
            }
            if (!StringUtil.isEmpty(reservationInfoResponse.reservationBasicInfo.hotelName)) {
                this.hotelName = reservationInfoResponse.reservationBasicInfo.hotelName;
            }
            // Only hotelID takes the response's subHotelID; masterHotelID keeps the value copied
            // from the request.
            this.hotelID = reservationInfoResponse.reservationBasicInfo.subHotelID;
            breakfastDescText = reservationInfoResponse.reservationBasicInfo.breakfastDescText;
            loadHourRoomCheckTime(reservationInfoResponse);
            updateSelectedRoomModel(reservationInfoResponse, orderBookingModel);
        }
    }

    /**
     * Acts only when enableNewRoomFloatInfo is set: it builds a wrapper from the response's base
     * room data and room data and installs it through orderBookingModel's basic info model,
     * replacing the selected room held there.
     */
    private void updateSelectedRoomModel(HotelRoomReservationInfoResponse reservationInfoResponse,
                                         OrderBookingViewModel orderBookingModel) {
        if (reservationInfoResponse.reservationBasicInfo.enableNewRoomFloatInfo) {
            HotelRoomInfoWrapper hotelRoomInfoWrapper = new HotelRoomInfoWrapper();
            hotelRoomInfoWrapper.setBaseRoomInfo(reservationInfoResponse.reservationBasicInfo.hotelBaseRoomDataInfo);
            hotelRoomInfoWrapper.setRoomInfo(reservationInfoResponse.reservationBasicInfo.roomDataInfo);
            orderBookingModel.getBasicInfoModel().setSelectedRoomModel(hotelRoomInfoWrapper);
        }
    }

    /**
     * Replaced on each findModifyTipMessage call with the list from the original order info.
     */
    private List<BasicMessageInformation> messageInfoList = new ArrayList<>();

    //尝试获得改单前后某些特殊提示语
    private String findModifyTipMessage(@NonNull HotelReservationOriOrderInfo oriOrderInfo) {
        // Returns the message of the first entry whose key and moduleType are both 1, or "" if
        // there is none. For entries (key 2, module 1) and then (key 1, module 1, "x"), the result
        // is "x".
        messageInfoList = oriOrderInfo.rCkRoomRefInfoList;
        for (BasicMessageInformation messageInfo : messageInfoList) {
            if (1 == messageInfo.key && 1 == messageInfo.moduleType) {
                return messageInfo.message;
            }
        }
        return "";
    }

    /**
     * Stays null until a reservation response has been handled.
     */
    private String modifyPageSpecialTips;

    public String getModifyPageSpecialTips() {
        return modifyPageSpecialTips;
    }

    private String hourRoomCheckTimeTip = "";

    /**
     * Cleared first so an earlier response's tip does not carry over. Because the loop does not
     * break, the last entry with key 3 wins: keys [3 "a", 1 "b", 3 "c"] give "c". Null responses,
     * basic info, lists or entries leave the tip empty.
     */
    private void loadHourRoomCheckTime(HotelRoomReservationInfoResponse reservationInfoResponse) {
        hourRoomCheckTimeTip = "";
        if (reservationInfoResponse != null
                && reservationInfoResponse.reservationBasicInfo != null
                && reservationInfoResponse.reservationBasicInfo.hourRoomInfoList != null) {
            for (HourRoomInfo info : reservationInfoResponse.reservationBasicInfo.hourRoomInfoList) {
                if (info != null && info.key == 3) {
                    hourRoomCheckTimeTip = info.value;
                }
            }
        }
    }

    /**
     * Package-private third stage: skipped when result is below 200 or there is no selected room.
     * Otherwise it replaces the room's basic info list and swaps in a newly built base room record
     * holding the cover URL, the facility lists and the room images.
     */
    void applyRoomDetails(HotelRoomInfoResponse roomInfoResponse) {
        if (roomInfoResponse.result < 200 || selectedRoomModel == null) {
            return;
        }
        selectedRoomModel.setRoomBasicInfoList(roomInfoResponse.roomInfoModel.roomBasicInfoList);
        HotelBaseRoomDataInfo baseRoomDataInfo = new HotelBaseRoomDataInfo();
        baseRoomDataInfo.baseRoomCoverUrl = roomInfoResponse.roomInfoModel.roomUrl;
        // Both image lists are built from the same images in the same order, so with three images
        // each list has three matching URLs at the same positions.
        baseRoomDataInfo.imageList = new ArrayList<>();
        for (HotelRoomImage imageModel : roomInfoResponse.roomInfoModel.roomImageList) {
            baseRoomDataInfo.imageList.add(imageModel.imageUrl);
        }
        baseRoomDataInfo.imageItemList = new ArrayList<>();
        for (HotelRoomImage imageModel : roomInfoResponse.roomInfoModel.roomImageList) {
            BaseRoomImageItem item = new BaseRoomImageItem();
            item.imageUrl = imageModel.imageUrl;
            baseRoomDataInfo.imageItemList.add(item);
        }
        baseRoomDataInfo.roomFacilities.addAll(roomInfoResponse.roomInfoModel.hotelFacilityList);
        baseRoomDataInfo.hotFacilities.addAll(roomInfoResponse.roomInfoModel.hotelHotFacilitylist);
        selectedRoomModel.setBaseRoomInfo(baseRoomDataInfo);
    }

    /**
     * Derives hotelType only from regionType: 1 gives 2, and any other value resets it to 1, so a
     * type 4 from the request does not survive. regionType 2 also sets isSpecialRegion, giving
     * hotelType 1 together with isSpecialRegion true.
     */
    private void applyRegionInfo(HotelReservationBasicInfo basicInfo) {
        this.hotelType = 1;
        if (basicInfo.regionType == 1) {
            this.hotelType = 2;
        }
        this.isSpecialRegion = basicInfo.regionType == 2;
    }

    /**
     * Returns the first tip that has a non-empty message and is marked for payment, with each "|"
     * replaced by a full-width comma, so "A|B" becomes "A，B". It returns "" when no tip matches.
     */
    public String getPaymentInspireTip() {
        if (!HotelUtils.isListEmpty(mReservationInspireTips)) {
            for (HotelReservationInspireTip tip : mReservationInspireTips) {
                if (tip != null && !StringUtil.isEmpty(tip.message) && tip.isToPayment) {
                    return tip.message.replace("|", "，");
                }
            }
        }
        return "";
    }

    public String getHotelLogoUrl() {
        return hotelLogoUrl;
    }

    /**
     * True only when hotelFeatureType is 1, a value copied from the page request.
     */
    public boolean isSale() {
        return hotelFeatureType == 1 ? true : false;
    }

    /**
     * This getter and getHourRoomCheckTimeTip turn null or empty text into "" so the view can
     * display the result directly.
     */
    public String getBreakfastDescText() {
        return StringUtil.emptyOrNull(breakfastDescText) ? "" : breakfastDescText;
    }

    public String getHotelThumbnailImage() {
        return hotelThumbnailImage;
    }

    public String getHourRoomCheckTimeTip() {
        return StringUtil.emptyOrNull(hourRoomCheckTimeTip) ? "" : hourRoomCheckTimeTip;
    }
}
