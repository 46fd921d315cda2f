/*
 * Builds the room reservation check request from the booking view model and writes the returned
 * response back into that model's sub-models. buildRequest picks a service code by region and
 * hands the request to fillRequest, which gathers room, date, price, promotion, arrival-time,
 * trace and configuration data through the private helpers below. handleResponse feeds the
 * response to each sub-model and increments the view model's submit count. Once the view model
 * reports a submission, fillRequest switches from the first-check form to the later form, which
 * changes the page marker, price list, remaining quantity, discount rules, book records and
 * pass-through data. Each method first asks the patch dispatcher for an override under its own
 * index and, if one exists, returns the override's result instead of running its body.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.request;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelRoomReservationInfoRequest;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.FireflyRedPacketInfo;
import ctrip.android.hotel.model.model.HotelArrivalTimeItem;
import ctrip.android.hotel.model.model.HotelBookUsePromotion;
import ctrip.android.hotel.model.model.HotelConfiguration;
import ctrip.android.hotel.model.model.HotelLastBookRecord;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.BasicInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingState;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.PromotionsViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.orderpostprocess.OrderCreateResultViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo.PayViewModel;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.view.UI.room.RoomInfo;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * 请求参数管理类
 * <p>
 */
public class RoomReservationManager {

    /**
     * Shared booking state that every helper reads from and that handleResponse writes into; this
     * class keeps no other state of its own.
     */
    private final OrderBookingViewModel viewModel;

    public RoomReservationManager(OrderBookingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public HotelRoomReservationInfoRequest buildRequest() {
        // If a patch is registered under this class key and index 1, its result replaces the whole
        // method body; the same guard, with its own index, opens every method below.
        if (ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 1) != null) {
            return (HotelRoomReservationInfoRequest) ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 1).accessFunc(1, new Object[0], this);
        }
        HotelRoomReservationInfoRequest request = new HotelRoomReservationInfoRequest();
        // Overseas and domestic orders are sent under different service codes.
        String realServiceCode = viewModel.isOverseasOrder() ? "15020401" : "17020201";
        request.setRealServiceCode(realServiceCode);
        // fillRequest also stamps the check start time, so building a request and sending it
        // should happen together for the timing pair to be meaningful.
        fillRequest(request);
        return request;
    }

    /**
     * 处理校验接口返回的数据
     * 数据处理
     *
     * @param response
     */
    public void handleResponse(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 2) != null) {
            ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 2).accessFunc(2, new Object[]{response}, this);
            return;
        }
        // A null response leaves the view model untouched, including the submit count, so the next
        // request is still built in the first-check form.
        if (response == null) {
            return;
        }
        //服务时序日志
        viewModel.setServiceTraceLogId(response.head.traceId);
        /**
         * 费用信息
         */
        viewModel.getFeeInfoModel().loadResponse(response);

        /**
         * Request 接口返回后,统计一下时间
         */
        viewModel.getTraceModel().setTimeRoomBookingCheckEnd(System.currentTimeMillis());

        //记录校验信息
        viewModel.getTraceModel().handleRoomReservationInfoResponse(response);
        /**
         * +1
         */
        viewModel.incrementSubmitCount();

        // The submit count is incremented above before any sub-model handles the response, so the
        // first successful response sees a count of 1; the sub-models after this line run in the
        // order listed and may depend on state set by earlier ones.
        viewModel.getBasicInfoModel().handleRoomReservationInfoResponse(response, viewModel);
        // Marks the first page entry only on the first response: count 1 gives true, and any later
        // response gives false.
        viewModel.getCheckInfoModel().setIsFirstEnterPage(viewModel.getSubmitCount() == 1);
        viewModel.getCheckInfoModel().handleRoomReservationInfoResponse(response, viewModel);
        viewModel.getPayModel().handleRoomReservationInfoResponse(response);
        viewModel.getFeeViewModel().handleRoomReservationInfoResponse(response);
        // User, option and pass-through data are stored directly on the view model rather than in
        // a sub-model.
        viewModel.setUserInfo(response.userInfo);
        viewModel.getErrorCodeModel().handleBookingCheckResponse(response);
        viewModel.getPromotionsModel().handleBookingCheckResponse(response, viewModel);
        viewModel.getMemberPointModel().handleBookingCheckResponse(response);
        viewModel.getCancelInsuranceModel().handleBookingCheckResponse(viewModel, response);
        viewModel.getAccidentInsuranceModel().handleBookingCheckResponse(viewModel, response);
        viewModel.getThirdPartInfoModel().handleBookingCheckResponse(response);
        viewModel.setOptionInfo(response.orderOptionInfo);
        viewModel.getInvoiceModel().handleBookingCheckResponse(viewModel, response);
        viewModel.getSpecialRequirementModel().handleRoomReservationInfoResponse(response);
        viewModel.getBedPreferenceModel().handleBookingCheckResponse(response);
        viewModel.getImportantTipModel().handleBookingCheckResponse(response);
        viewModel.getRetainModel().handleBookingCheckResponse(response);
        viewModel.getConsumptionModel().handleRoomReservationInfoResponse(viewModel, response);
        viewModel.getPopUpModel().handleRoomReservationInfoResponse(viewModel, response);
        // The last step stores the data meant for order detail, which later requests do not send
        // back directly.
        viewModel.setPassToOrderDetail(response.passToOrderDetail);
    }

    /**
     * 填充校验接口form的内容
     */
    private void fillRequest(HotelRoomReservationInfoRequest request) {
        // Patch override slot 3; the null check below only guards the request argument.
        if (ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 3) != null) {
            ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 3).accessFunc(3, new Object[]{request}, this);
            return;
        }
        if (request == null) {
            return;
        }
        // Start of the timing pair; handleResponse records the matching end time when the response
        // arrives.
        viewModel.getTraceModel().setTimeRoomBookingCheckStart(System.currentTimeMillis());
        BasicInfoViewModel basicInfoViewModel = viewModel.getBasicInfoModel();
        OrderBookingState orderStateViewModel = viewModel.getFeeInfoModel();
        PayViewModel payViewModel = viewModel.getPayModel();
        // The selected room is read without a null check, so a room must be selected before a
        // request is built.
        HotelRoomInfoWrapper selectedRoom = basicInfoViewModel.getSelectedRoomModel();

        request.bookRatePlanInfo.hotelID = basicInfoViewModel.getHotelID();
        request.bookRatePlanInfo.roomID = selectedRoom.getRoomId();
        request.bookRatePlanInfo.checkAVID = selectedRoom.getCheckAVID();
        request.bookRatePlanInfo.ratePlanID = selectedRoom.getRatePlanId();
        request.bookRatePlanInfo.showPointsModule = selectedRoom.isShowPointsModule();
        request.bookRatePlanInfo.shadowID = selectedRoom.getShadowId();
        request.bookRatePlanInfo.supplierCtx = selectedRoom.getSupplierCtx();
        request.bookRatePlanInfo.isOversea = viewModel.isOverseasOrder();
        request.bookRatePlanInfo.payEType = basicInfoViewModel.getSelectedRoomPayType();
        request.bookRatePlanInfo.subPayType = basicInfoViewModel.getSelectedRoomSubPayType();
        // Rate plan flags are computed from sale, room, pay-type and AB data; see
        // getRatePlanAddInfo for the value mapping.
        request.bookRatePlanAddInfo = getRatePlanAddInfo();
        // The tuple tip is requested only when a tuple check-in date is present, meaning any
        // non-empty string.
        request.bookRatePlanInfo.showTupleTip = !StringUtil.emptyOrNull(basicInfoViewModel.getTupleCheckInDate());

        request.bookRequireInfo.checkInDate = basicInfoViewModel.getCheckInDate();
        request.bookRequireInfo.checkOutDate = basicInfoViewModel.getCheckOutDate();
        request.bookRequireInfo.roomCount = getRoomCount();
        request.bookRequireInfo.roomFilters = basicInfoViewModel.getRoomFilters();
        // True only when the check-in date string equals the city's current date, formatted the
        // same way.
        request.bookRequireInfo.isCurrentDay = isCheckInToday();
        request.bookRequireInfo.isWeeHour = basicInfoViewModel.isTodayBeforeDawn();
        request.bookRequireInfo.promotions = getPromotions();
        // A change order counts as a first modify submit only within one second of the stored
        // request time; for example, 800 ms elapsed gives true and 1200 ms gives false.
        request.bookRequireInfo.isModifyFirstSubmit = viewModel.isChangeOrder() && (CtripTime.getCurrentCalendar().getTimeInMillis() - viewModel.getRequestTimeMillis() < 1000);

        request.bookTraceInfo.minPriceRoomTraceInfo = viewModel.getMinPriceRoomTrace();
        request.bookTraceInfo.sourceFromTag = basicInfoViewModel.getSourceTag();
        request.bookTraceInfo.detailPriceTraceInfo = viewModel.getDetailPriceTrace();
        request.originalOrderID = orderStateViewModel.getOriginOrderId();
        request.bookRequireInfo.specialPaymentSwitch = payViewModel.getSpecialPaymentSwitch();
        // Arrival text and latest time fall back to the first listed arrival item when none is
        // selected, but the guarantee flag on the next lines looks only at the selected item.
        request.bookRequireInfo.arrivalTimeSelect.arrivalTimeTxt = getArrivalTimeText();
        request.bookRequireInfo.arrivalTimeSelect.lastArrivalTime = getLatestArrivalTime();
        request.bookRequireInfo.arrivalTimeSelect.needOverTimeGuarantee = hasArrivalGuarantee();
        request.bookRequireInfo.bookType = getBookType();
        // Appends the configurations to whatever the request's parameter list already holds rather
        // than replacing it.
        request.bookRequireInfo.parameters.addAll(getConfigurations());
        request.bookRequireInfo.memberPointRewardItemList = viewModel.getMemberPointModel().getSelectedMemberPointRewardItems();

        // Once the view model reports a submission, the later-check form is used for every field
        // that depends on this flag.
        boolean hasSubmitted = viewModel != null && viewModel.hasSubmitted();
        boolean isNewCheckApi = hasSubmitted;

        // Page marker sent to the service: 1 for the first check and 3 for later ones.
        request.bookTraceInfo.lastPage = isNewCheckApi ? 3 : 1;
        // The argument is true on the first check, so the room's own price list is sent then;
        // later checks send the price-change amounts kept by the create result model.
        request.bookRatePlanInfo.roomPriceList = buildRoomPriceList(!isNewCheckApi);
        // Quick pass records are sent only on the first check.
        request.bookRequireInfo.lastBookRecords = getLastBookRecords(!isNewCheckApi);
        if (!isNewCheckApi) {
            // Remaining room quantity is taken from the selected room only on the first check.
            request.bookRatePlanInfo.remainRoomQuantity = selectedRoom.getRemainRoomQuantity();
        }
        if (isNewCheckApi) {
            // Later checks send the full rule list held by the promotions model; the first check
            // adds the room's single rule to the request's existing list.
            request.bookRatePlanInfo.pPDiscountRules = viewModel.getPromotionsModel().getPPDiscountRules();
        } else {
            // The room carries a single rule; the request takes a list.
            request.bookRatePlanInfo.pPDiscountRules.add(selectedRoom.getPPDiscountRules());
        }
        // Pass-through data comes from the trace model after a submission and from the selected
        // room before it.
        request.bookTraceInfo.passToOrderInput = isNewCheckApi ? viewModel.getTraceModel().getPassToOrderCreation() : selectedRoom.getPassToOrderInput();
        // The pre-order operation info from the create result model is attached whatever the check
        // form.
        request.preOrderOperationInfo = viewModel.getCreateResultModel().getPreOrderOperationInfo();
    }

    /**
     * 获取到店时间
     *
     * @return
     */
    private String getArrivalTimeText() {
        if (ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 4) != null) {
            return (String) ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 4).accessFunc(4, new Object[0], this);
        }
        // Stays empty when any link in the check info, arrive-time chain is null.
        String arrivalTimeText = "";
        if (viewModel != null && viewModel.getCheckInfoModel() != null && viewModel.getCheckInfoModel().getArriveTime() != null) {
            HotelArrivalTimeItem arrivalTimeItem = viewModel.getCheckInfoModel().getArriveTime().getSelectedArriveTimeItem();
            if (arrivalTimeItem == null) {
                // With no user selection, the first available arrival item is used as the default.
                arrivalTimeItem = viewModel.getCheckInfoModel().getArriveTime().getFirstArriveTimeItem();
            }
            if (arrivalTimeItem == null) {
                // Neither a selected nor a first item exists, so an empty text is sent.
                return "";
            }
            arrivalTimeText = arrivalTimeItem.arrivalTimeText;
        }
        return arrivalTimeText;
    }

    /**
     * 获取最晚到店时间
     *
     * @return
     */
    private String getLatestArrivalTime() {
        if (ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 5) != null) {
            return (String) ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 5).accessFunc(5, new Object[0], this);
        }
        // Same lookup as getArrivalTimeText, but returns the item's latest arrival time instead of
        // its display text.
        String latestArrivalTime = "";
        if (viewModel != null && viewModel.getCheckInfoModel() != null && viewModel.getCheckInfoModel().getArriveTime() != null) {
            HotelArrivalTimeItem arrivalTimeItem = viewModel.getCheckInfoModel().getArriveTime().getSelectedArriveTimeItem();
            if (arrivalTimeItem == null) {
                arrivalTimeItem = viewModel.getCheckInfoModel().getArriveTime().getFirstArriveTimeItem();
            }
            if (arrivalTimeItem == null) {
                return "";
            }
            latestArrivalTime = arrivalTimeItem.latestArrivalTime;
        }
        return latestArrivalTime;
    }

    /**
     * 所选到店时间是否需要超时担保
     *
     * @return
     */
    private boolean hasArrivalGuarantee() {
        if (ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 6) != null) {
            return (boolean) ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 6).accessFunc(6, new Object[0], this);
        }
        boolean needOverTimeGuarantee = false;
        if (viewModel != null && viewModel.getCheckInfoModel() != null && viewModel.getCheckInfoModel().getArriveTime() != null) {
            HotelArrivalTimeItem arrivalTimeItem = viewModel.getCheckInfoModel().getArriveTime().getSelectedArriveTimeItem();
            // A guarantee is needed only when an item is actually selected and its guarantee id is
            // positive; the first-item fallback used for text and time is not applied here.
            needOverTimeGuarantee = arrivalTimeItem != null && arrivalTimeItem.guaranteeId > 0;
        }
        return needOverTimeGuarantee;
    }

    /**
     * 获取订单金额信息
     *
     * @param isFirstSubmit
     * @return
     */
    private ArrayList<HotelTinyPrice> buildRoomPriceList(boolean isFirstSubmit) {
        if (ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 7) != null) {
            return (ArrayList<HotelTinyPrice>) ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 7).accessFunc(7, new Object[]{new Byte(isFirstSubmit ? (byte) 1 : (byte) 0)}, this);
        }
        // Always returns a new list, empty when neither branch adds anything.
        ArrayList<HotelTinyPrice> roomPriceList = new ArrayList<>();
        HotelRoomInfoWrapper selectedRoom = viewModel.getBasicInfoModel().getSelectedRoomModel();
        // First check: copies the selected room's price list; a null room gives an empty list.
        if (isFirstSubmit && selectedRoom != null) {
            roomPriceList.addAll(selectedRoom.getRoomPriceList());
        }
        OrderCreateResultViewModel createResultViewModel = viewModel.getCreateResultModel();
        // Later checks: copies the stored price-change amounts, then clears the source list so the
        // same amounts are not sent again on the next request.
        if (!isFirstSubmit && createResultViewModel != null && (!HotelUtils.isListEmpty(createResultViewModel.getTotalOrderAmountForPriceChange()))) {
            roomPriceList.addAll(createResultViewModel.getTotalOrderAmountForPriceChange());
            createResultViewModel.getTotalOrderAmountForPriceChange().clear();
        }
        return roomPriceList;
    }

    /**
     * 获取酒店订单类型
     *
     * @return
     */
    private int getBookType() {
        if (ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 8) != null) {
            return (int) ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 8).accessFunc(8, new Object[0], this);
        }
        // Maps operation type to book type: 1 gives 1, 3 gives 3, 2 gives 4, and any other value
        // gives 0.
        return viewModel.getOrderOperationType() == 1 ? 1 :
                (viewModel.getOrderOperationType() == 3 ? 3 :
                        (viewModel.getOrderOperationType() == 2 ? 4 : 0));
    }

    /**
     * 主要是通过 AB 处理出的 一些数据
     *
     * @return 处理后的AB值
     */
    private ArrayList<Integer> getRatePlanAddInfo() {
        if (ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 9) != null) {
            return (ArrayList<Integer>) ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 9).accessFunc(9, new Object[0], this);
        }
        // Values are appended in the fixed order of the checks below, so the list order is stable
        // across calls.
        ArrayList<Integer> mRatePlanAddInfo = new ArrayList<>();
        if (viewModel == null) {
            return mRatePlanAddInfo;
        }

        BasicInfoViewModel basicInfoViewModel = viewModel.getBasicInfoModel();
        if (basicInfoViewModel == null) {
            return mRatePlanAddInfo;
        }

        // Each flag adds its own code: sale 1, the room's isBotao flag 2, sub pay type 3 adds 8,
        // the isExpediaHotel flag 9, recommended room 10.
        if (viewModel.getBasicInfoModel().isSale()) {
            mRatePlanAddInfo.add(1);
        }
        if (basicInfoViewModel.getSelectedRoomModel() != null && basicInfoViewModel.getSelectedRoomModel().isBotao()) {
            mRatePlanAddInfo.add(2);
        }
        if (basicInfoViewModel != null && basicInfoViewModel.getSelectedRoomSubPayType() == 3) {
            mRatePlanAddInfo.add(8);
        }
        if (basicInfoViewModel.isExpediaHotel()) {
            mRatePlanAddInfo.add(9);
        }
        if (basicInfoViewModel.getSelectedRoomModel() != null && basicInfoViewModel.getSelectedRoomModel().isRecommendRoom()) {
            mRatePlanAddInfo.add(10);
        }
        // The room's AB dictionary is a comma-separated list of integers that are translated to
        // codes 3 to 7.
        if (basicInfoViewModel.getSelectedRoomModel() != null
                && !StringUtil.isEmpty(basicInfoViewModel.getSelectedRoomModel().getABDictionary())) {
            String ABValueStr = basicInfoViewModel.getSelectedRoomModel().getABDictionary();
            String[] results = ABValueStr.split(",");
            if (results != null) {
                for (String abValue : results) {
                    int abIntValue;
                    if (!StringUtil.isEmpty(abValue)) {
                        abIntValue = HotelUtils.string2Int(abValue);
                        // Mapping: 4 to 3, 5 to 4, 8 to 5, 10 to 6, 11 to 7; other values add
                        // nothing, and a repeated value adds its code again. For example, "4,8,8"
                        // appends 3, 5, 5.
                        if (abIntValue == 4) {
                            mRatePlanAddInfo.add(3);
                        }
                        if (abIntValue == 5) {
                            mRatePlanAddInfo.add(4);
                        }
                        if (abIntValue == 8) {
                            mRatePlanAddInfo.add(5);
                        }
                        if (abIntValue == 10) {
                            mRatePlanAddInfo.add(6);
                        }
                        if (abIntValue == 11) {
                            mRatePlanAddInfo.add(7);
                        }
                    }
                }
            }

        }
        return mRatePlanAddInfo;
    }

    /**
     * 获取预定房间数量
     *
     * @return 预定房间的数量
     */
    private int getRoomCount() {
        if (ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 10) != null) {
            return (int) ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 10).accessFunc(10, new Object[0], this);
        }
        BasicInfoViewModel basicInfoViewModel = viewModel.getBasicInfoModel();
        OrderBookingState orderStateViewModel = viewModel.getFeeInfoModel();
        HotelRoomInfoWrapper selectedRoom = basicInfoViewModel.getSelectedRoomModel();
        // Default of one room, returned as is when no room is selected.
        int roomCount = 1;

        if (selectedRoom == null) {
            return roomCount;
        }
        // New orders always use the chosen quantity. A change order uses it only when the new
        // check-in is not earlier than the original, the new check-out is not later than the
        // original, and, for overseas orders, the room matches the original room; otherwise the
        // count stays at 1.
        if (!viewModel.isChangeOrder()
                || (DateUtil.compareDateStringByLevel(basicInfoViewModel.getCheckInDate(), orderStateViewModel.getCheckInDate(), 2) >= 0
                && DateUtil.compareDateStringByLevel(basicInfoViewModel.getCheckOutDate(), orderStateViewModel.getCheckOutDate(), 2) <= 0
                && (!viewModel.isOverseasOrder() || RoomInfo.equals(selectedRoom.getRoomInfo(), orderStateViewModel.getRoomInfo().getRoomInfo())))) {
            roomCount = viewModel.getCheckInfoModel().getRoomQuantityInfoViewModel().getRoomQuantity();
        }
        // The count never falls below the room's minimum quantity; for example, a change order
        // that fails the checks above with a minimum of 2 sends 2.
        roomCount = Math.max(roomCount, selectedRoom.getMinQuantity());
        return roomCount;
    }

    /**
     * 优惠信息
     *
     * @return
     */
    private ArrayList<HotelBookUsePromotion> getPromotions() {
        if (ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 11) != null) {
            return (ArrayList<HotelBookUsePromotion>) ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 11).accessFunc(11, new Object[0], this);
        }
        BasicInfoViewModel basicInfoViewModel = viewModel.getBasicInfoModel();
        PromotionsViewModel promotionsViewModel = viewModel.getPromotionsModel();
        ArrayList<HotelBookUsePromotion> mPromotions = new ArrayList<>();
        // Each non-null special promotion of the selected room becomes one promotion entry
        // carrying its type, method and display amounts.
        if (!HotelUtils.isListEmpty(basicInfoViewModel.getSelectedRoomModel().getSpecialPromotions())) {
            for (SpecialPromotion specialPromotion : basicInfoViewModel.getSelectedRoomModel().getSpecialPromotions()) {
                if (specialPromotion == null) {
                    continue;
                }
                HotelBookUsePromotion hotelBookUsePromotion = new HotelBookUsePromotion();
                hotelBookUsePromotion.type = specialPromotion.type;
                hotelBookUsePromotion.avgAmount = specialPromotion.avgAmount.getPriceValueForDisplay();
                hotelBookUsePromotion.totalAmount = specialPromotion.totalAmount.getPriceValueForDisplay();
                hotelBookUsePromotion.method = specialPromotion.method;
                mPromotions.add(hotelBookUsePromotion);
            }
        }
        // A selected coupon with detail type 3 is sent as a type 3 entry holding its coupon code.
        boolean isCouponCodePresent = (promotionsViewModel.couponsViewModel() != null
                && promotionsViewModel.couponsViewModel().selectCouponItem != null
                && promotionsViewModel.couponsViewModel().selectCouponItem.couponDetailType == 3);
        if (isCouponCodePresent) {
            HotelBookUsePromotion hotelBookUsePromotion = new HotelBookUsePromotion();
            hotelBookUsePromotion.type = 3;
            hotelBookUsePromotion.specialPromotionId = promotionsViewModel.couponsViewModel().selectCouponItem.couponCode;
            mPromotions.add(hotelBookUsePromotion);
        }
        // A selected room reward with a positive id is sent as a type 4 entry with the id as a
        // string.
        if (promotionsViewModel.getSelectedRoomRewardEntity().rewardId > 0) {
            HotelBookUsePromotion hotelBookUsePromotion = new HotelBookUsePromotion();
            hotelBookUsePromotion.type = 4;
            hotelBookUsePromotion.specialPromotionId = String.valueOf(promotionsViewModel.getSelectedRoomRewardEntity().rewardId);
            mPromotions.add(hotelBookUsePromotion);
        }
        if (viewModel != null) {
            FireflyRedPacketInfo fireflyRedPacketInfo = promotionsViewModel != null ? promotionsViewModel.getFireflyRedPacketInfo() : null;
            // The red packet is sent as type 5 only when its price exists and is positive; the
            // same display amount is used for both the average and total fields.
            if (fireflyRedPacketInfo != null && fireflyRedPacketInfo.redPacketPrice != null && fireflyRedPacketInfo.redPacketPrice.price != null && fireflyRedPacketInfo.redPacketPrice.price.priceValue > 0) {
                HotelBookUsePromotion hotelBookUsePromotion = new HotelBookUsePromotion();
                hotelBookUsePromotion.type = 5;
                hotelBookUsePromotion.specialPromotionId = fireflyRedPacketInfo.redPacketID;
                hotelBookUsePromotion.avgAmount = fireflyRedPacketInfo.redPacketPrice.price.getPriceValueForDisplay();
                hotelBookUsePromotion.totalAmount = fireflyRedPacketInfo.redPacketPrice.price.getPriceValueForDisplay();
                mPromotions.add(hotelBookUsePromotion);
            }
        }

        //滴滴优惠
        SpecialPromotion specialPromotion = promotionsViewModel.getDidiPromotion();
        // This promotion is added only when it has a non-empty title; unlike the entries above,
        // its own type, id and selected state are copied as they are.
        if (specialPromotion != null && !TextUtils.isEmpty(specialPromotion.title)) {
            HotelBookUsePromotion bookPromotion = new HotelBookUsePromotion();
            bookPromotion.avgAmount = specialPromotion.avgAmount.getPriceValueForDisplay();
            bookPromotion.isSelected = specialPromotion.isSelected;
            bookPromotion.method = specialPromotion.method;
            bookPromotion.specialPromotionId = specialPromotion.specialPromotionId;
            bookPromotion.type = specialPromotion.type;
            bookPromotion.totalAmount = specialPromotion.totalAmount.getPriceValueForDisplay();
            mPromotions.add(bookPromotion);
        }
        return mPromotions;
    }

    /**
     * 进入预定页的确认信息
     *
     * @param isFirstSubmit
     * @return
     */
    private ArrayList<HotelLastBookRecord> getLastBookRecords(boolean isFirstSubmit) {
        if (ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 12) != null) {
            return (ArrayList<HotelLastBookRecord>) ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 12).accessFunc(12, new Object[]{new Byte(isFirstSubmit ? (byte) 1 : (byte) 0)}, this);
        }
        BasicInfoViewModel basicInfoViewModel = viewModel.getBasicInfoModel();
        ArrayList<HotelLastBookRecord> lastBookRecords = new ArrayList<>();
        // Only the first check with quick pass available adds a record: type 2 with value 1 when
        // the stored quick pass switch is on and 0 otherwise.
        if (basicInfoViewModel.hasQuickPass() && isFirstSubmit) {
            boolean isPhoneVerifyOpen = SharedUtils.getQuickPassSwitchStatus();
            HotelLastBookRecord bookRecord = new HotelLastBookRecord();
            bookRecord.type = 2;
            bookRecord.recordValue = isPhoneVerifyOpen ? 1 : 0;
            lastBookRecords.add(bookRecord);
        }
        return lastBookRecords;
    }

    private boolean isCheckInToday() {
        if (ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 13) != null) {
            return (boolean) ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 13).accessFunc(13, new Object[0], this);
        }
        BasicInfoViewModel basicInfoViewModel = viewModel.getBasicInfoModel();
        boolean result = false;
        // Today's date is taken for the hotel's city from the cache and formatted with pattern 6,
        // so it can be compared with the check-in date string.
        String today = DateUtil.getCalendarStrBySimpleDateFormat(HotelCacheableDB.instance().getCurrentDateForHotel(basicInfoViewModel.getCityID(), "", ""), 6);
        // An empty or null check-in date is never treated as today.
        if (!StringUtil.emptyOrNull(basicInfoViewModel.getCheckInDate()) && basicInfoViewModel.getCheckInDate().equals(today)) {
            result = true;
        }
        return result;
    }

    /**
     * 添加配置信息
     *
     * @return
     */
    private ArrayList<HotelConfiguration> getConfigurations() {
        if (ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 14) != null) {
            return (ArrayList<HotelConfiguration>) ASMUtils.getInterface("945bbbc4b16b08f314003cb1b708040d", 14).accessFunc(14, new Object[0], this);
        }
        ArrayList<HotelConfiguration> configurations = new ArrayList<>();
        HotelConfiguration configuration = new HotelConfiguration();
        // Exactly one configuration is sent: key 1, with value 2 when the new price display style
        // applies to this order's region and 1 otherwise.
        configuration.configKey = 1;
        configuration.configValue = HotelUtils.isNewPriceDisplayStyle(viewModel.isOverseasOrder()) ? 2 : 1;
        configurations.add(configuration);
        return configurations;
    }
}
