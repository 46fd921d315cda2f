/*
 * Turns the state of an order-booking view model into a HotelOrderCreateRequest and routes the
 * create response back into that model. createRequest first builds the room part with
 * buildRoomInfo, then hands it to buildRequest with the temp-order flag off. buildRequest copies
 * fields, ORs flag bits into controlBitMap, and finishes with the fill helpers for guarantee,
 * invoice, remarks, insurance and tuple-room data. The one view model is both the data source and
 * a write target: buildRequest clears two one-shot flags on it and stores the final bitmap back
 * into it.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.request;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.util.NumberUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.model.AmountType;
import ctrip.android.hotel.model.model.BasicCoordinate;
import ctrip.android.hotel.model.model.BasicCoordinateTypeEnum;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.BasicTravelOwnerType;
import ctrip.android.hotel.model.model.FireflyRedPacketInfo;
import ctrip.android.hotel.model.model.HotelArrivalTimeItem;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.model.model.HotelInsurancesBaseInformation;
import ctrip.android.hotel.model.model.HotelInsurancesBaseInformationV2;
import ctrip.android.hotel.model.model.HotelInsurancesModel;
import ctrip.android.hotel.model.model.HotelInsurancesType;
import ctrip.android.hotel.model.model.HotelOrderContactInformation;
import ctrip.android.hotel.model.model.HotelOrderRemark;
import ctrip.android.hotel.model.model.HotelReservationGuaranteeInfo;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.model.model.OutlandRoomInfo;
import ctrip.android.hotel.model.model.TupleRoomInfo;
import ctrip.android.hotel.order.orderbooking.dialog.BookingTraceLogger;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.AccidentInsuranceInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.BasicInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.CancelInsuranceInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderfill.common.InsurancePassengerUtils;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.handle.PriceType;
import ctrip.business.util.EnumUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method first asks ASMUtils.getInterface for an object under the same key and its own index
 * (1 to 17). When one is returned, the call and its arguments go to that object's accessFunc, and
 * the body below is skipped. Boolean arguments are passed as a Byte holding 1 or 0.
 */
public class HotelOrderCreateRequestBuilder {
    /**
     * Set once by the constructor and read by every build step; the builder also writes back into
     * it, so it must be the live model the booking screen uses.
     */
    private OrderBookingViewModel viewModel;
    
    /**
     * Stores the reference only; the model's later changes are seen by each createRequest call.
     */
    public HotelOrderCreateRequestBuilder(OrderBookingViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
    /**
     * Entry point for building an order. The room part is built before the request because
     * buildRequest attaches it as request.roomInfo. A false temp-order flag means bit 6 is set
     * only if the order is a rebook.
     */
    public HotelOrderCreateRequest createRequest(){
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 1) != null) {
            return (HotelOrderCreateRequest)ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 1).accessFunc(1, new Object[0], this);
        }
        // buildRoomInfo reads the arrive-time, pay and promotion sub-models, so each must be
        // non-null by now.
        OutlandRoomInfo roomInfo = buildRoomInfo();
        return buildRequest(roomInfo,false);
    }
    
    /**
     * Applies a successful create response. createResponse and its head must be non-null, because
     * the trace id is read from them first.
     */
    public void handleCreateResponse(HotelOrderCreateResponse createResponse){
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 2) != null) {
            ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 2).accessFunc(2, new Object[]{createResponse}, this);
            return;
        }
        // The trace id is stored before any trace logger receives the view model, so the loggers
        // run with the id of this response.
        viewModel.setServiceTraceLogId(createResponse.head.traceId);
        // 提单保存traceLog
        BookingTraceLogger.traceSaveAction(viewModel);
        // The order id and the check-out date are passed on before the result and pay models
        // handle the response.
        OrderRequestBuilder.notifyOrderComplete(createResponse.orderId, getBasicInfoModel().getCheckOutDate());
        viewModel.getCreateResultModel().handleOrderCreateResponse(createResponse);
        viewModel.getPayModel().handleOrderCreateResponse(createResponse,viewModel);
        BookingTraceLogger.traceInsuranceBooking(viewModel);
        BookingTraceLogger.traceOrderSubmit(viewModel,createResponse);
    }
    
    /**
     * Fills an OutlandRoomInfo from the selected room, check info, arrive time, pay type and
     * promotions. Later steps can overwrite fields set by earlier ones.
     */
    private OutlandRoomInfo buildRoomInfo() {
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 3) != null) {
            return (OutlandRoomInfo)ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 3).accessFunc(3, new Object[0], this);
        }
        OutlandRoomInfo roomInfo = new OutlandRoomInfo();
        roomInfo.roomID = viewModel.getBasicInfoModel().getSelectedRoomModel().getRoomId();
        roomInfo.quantity = viewModel.getCheckInfoModel().getRoomQuantityInfoViewModel().getRoomQuantity();
        // bind basic
        viewModel.getCheckInfoModel().bindOrderCreateRequestData(roomInfo, viewModel.isChangeOrder(), viewModel.getBasicInfoModel().isHotSpringHotel());
        roomInfo.earlyArrivalTime = viewModel.getCheckInfoModel().getArriveTime().getEarlyLastArrivalTime();
        //fillin 钟点房信息
        roomInfo.hourSpan = viewModel.getCheckInfoModel().getArriveTime().getHourSpan();
        // With no selected arrival item the latest arrival time falls back to an empty string
        // rather than null.
        roomInfo.lastArrivalTime = viewModel.getCheckInfoModel().getArriveTime().getSelectedArriveTimeItem() != null ? viewModel.getCheckInfoModel().getArriveTime().getSelectedArriveTimeItem().latestArrivalTime : "";
        // 如果是钟点房 或是温泉房，设置最晚到店时间和钟点房时钟
        if (viewModel.getBasicInfoModel().isHourRoom() || (viewModel.getBasicInfoModel() != null && viewModel.getBasicInfoModel().isHotSpringHotel())) {
            // Runs after the defaults above, so whatever the arrive-time model writes into
            // roomInfo replaces them for hour rooms and hot-spring hotels.
            viewModel.getCheckInfoModel().getArriveTime().setLastArriveTimeAndHourSpan(roomInfo);
        }
        roomInfo.payType = OrderRequestBuilder.getPayTypeFlag(viewModel.getPayModel().getHotelPayTypeEnum());
        roomInfo.subPayType = viewModel.getPayModel().getSubPayType();
        roomInfo.checkInDate = viewModel.getBasicInfoModel().getCheckInDate();
        roomInfo.checkOutDate = viewModel.getBasicInfoModel().getCheckOutDate();
        roomInfo.checkAvID = viewModel.getBasicInfoModel().getSelectedRoomModel().getCheckAVID();
        roomInfo.ratePlanID = viewModel.getBasicInfoModel().getRatePlanID();
        roomInfo.shadowID = viewModel.getBasicInfoModel().getSelectedRoomModel().getShadowId();
        roomInfo.supplierCtx = viewModel.getBasicInfoModel().getSupplierCtx();
        roomInfo.ticketGift = viewModel.getPromotionsModel().getTicketGiftList();
        // A reward is sent only when one is selected and its id is positive; an id of 0 or below
        // leaves roomInfo.rewardId at its default. buildRequest uses the same test to decide
        // whether the red packet is sent instead.
        if(viewModel.getPromotionsModel().getSelectedRoomRewardEntity() != null){
            if(viewModel.getPromotionsModel().getSelectedRoomRewardEntity().rewardId > 0){
                roomInfo.rewardId = viewModel.getPromotionsModel().getSelectedRoomRewardEntity().rewardId ;
            }
        }
        roomInfo.addOptionalList = OrderRequestBuilder.buildOptionalItems(viewModel.getOptionInfo());
        return roomInfo;
    }
    
    /**
     * Copies every order field into a new request. Flags go into controlBitMap by OR, so setting a
     * bit twice is harmless and the order of the flag steps does not change the result. Since `<<`
     * binds tighter than `|`, `x | 1 << 6` means x | 64.
     */
    private HotelOrderCreateRequest buildRequest(OutlandRoomInfo roomInfo,boolean isTempOrder) {
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 4) != null) {
            return (HotelOrderCreateRequest)ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 4).accessFunc(4, new Object[]{roomInfo, new Byte(isTempOrder?(byte)1:(byte)0)}, this);
        }
        HotelOrderCreateRequest request = new HotelOrderCreateRequest();
        // Overseas orders and all other orders are sent with different service codes.
        if (viewModel.isOverseasOrder()) {
            // 海外
            request.setRealServiceCode("15000301");
        } else {
            request.setRealServiceCode("17000301");
        }
        request.cityID = viewModel.getBasicInfoModel().getCityID();
        request.hotelID = viewModel.getBasicInfoModel().getHotelID();
        request.sequenceID = viewModel.getBasicInfoModel().getSequenceId();
        request.passToOrderCreation = viewModel.getTraceModel().getPassToOrderCreation();
        request.roomInfo = roomInfo;
        request.roomPriceList = viewModel.getBasicInfoModel().getRoomPriceList();
        // The fee model's total order amount list is passed in, and the basic info model turns it
        // into request.priceInfo.
        ArrayList<HotelTinyPrice> newPriceInfoList=viewModel.getFeeViewModel().getTotalRoomFee().totalOrderAmount;
        request.priceInfo = viewModel.getBasicInfoModel().getTotalPriceModelInfo(newPriceInfoList);
        HotelOrderContactInformation contactInformation = new HotelOrderContactInformation();
        contactInformation.name = "";
        // A domestic phone number gives confirm type 1 and fills mobilephone. A foreign number
        // gives confirm type 2 and fills mobilephoneFG and countryCode instead.
        if (!viewModel.getCheckInfoModel().getPhoneInfoModel().isForeignPhoneNum()) {
            contactInformation.confirmType = 1;
            contactInformation.mobilephone = viewModel.getCheckInfoModel().getPhoneInfoModel().getPhoneNum();
            InvoiceInformation secectedInvoiceModel = viewModel.getInvoiceModel().secectedInvoiceModel;
            // 海外或需要发票类型1时填写邮箱
            boolean containEmail = (viewModel.isOverseasOrder() || (secectedInvoiceModel != null && secectedInvoiceModel.needInvoice && secectedInvoiceModel.invoiceType == 1));
            // For a domestic phone the email is sent only for overseas orders, or when the
            // selected invoice is needed and has invoiceType 1. Otherwise email keeps its default.
            if (containEmail) {
                contactInformation.email = viewModel.getCheckInfoModel().getEmail();
            }
        } else {
            // For a foreign phone the email is always copied, whatever the invoice choice.
            contactInformation.mobilephoneFG = viewModel.getCheckInfoModel().getPhoneInfoModel().getPhoneNum();
            contactInformation.countryCode = viewModel.getCheckInfoModel().getPhoneInfoModel().getCountryCode();
            contactInformation.email = viewModel.getCheckInfoModel().getEmail();
            contactInformation.confirmType = 2;
        }

        // 填写身份证
        if (viewModel.getThirdPartInfoModel().getThirdPartTypeId() == 3
                || viewModel.getThirdPartInfoModel().getThirdPartTypeId() == 4) {
            // The identity card number is sent only for third-party types 3 and 4; type 4 also
            // sets bit 12 further down.
            contactInformation.idCard = viewModel.getCheckInfoModel().getIdentityCardNum();
        }
        request.contactInformation = contactInformation;
        request.remarkList = OrderRequestBuilder.toOrderRemarks(viewModel.getSpecialRequirementModel().selectSpecialRequireList);
        // 房型偏好remark
        OrderRequestBuilder.appendSelectedRemarks(request.remarkList, viewModel.getBedPreferenceModel().getOuterRemarkList());
        // The free-text remark is copied only while the special-requirement model allows user
        // remarks.
        if (viewModel.getSpecialRequirementModel().isCanUserRemark) {
            request.customerRemark = viewModel.getSpecialRequirementModel().customerRemark;
        }
        // Bit 16 (0x10000 = 65536) is set when the booking is flagged as today before dawn.
        if (viewModel.getBasicInfoModel().isTodayBeforeDawn()) {
            // 凌晨,加标记位
            request.controlBitMap = request.controlBitMap | 0x10000;
        }
        // Bit 6 (64) marks a temp order. createRequest passes false, so in this class this bit is
        // set only by the rebook step below.
        if (isTempOrder) {
            request.controlBitMap = request.controlBitMap | 1 << 6;// 临时订单
        }
        // Bit 11 (2048) follows that hotel flag from the basic info model.
        if (viewModel.getBasicInfoModel().isExpediaHotel()) {
            request.controlBitMap = request.controlBitMap | 1 << 11;// expedia酒店
        }
        // Bit 9 (512) is set when the room is on sale, or when the source tag equals either of the
        // two literal tags.
        if (viewModel.getBasicInfoModel().isSale() || "tejia_teshufangxing".equals(viewModel.getBasicInfoModel().getSourceTag()) || "tejia_tejiaduxiang".equals(viewModel.getBasicInfoModel().getSourceTag())) {
            // 营销或者特价类产品，加标记位
            request.controlBitMap = request.controlBitMap | 1 << 9;
        }
        
        request.clientDetailInfo = OrderRequestBuilder.getDeviceInfo();
        
        BasicCoordinate coordinateItem = new BasicCoordinate();
        coordinateItem.latitude = viewModel.getBasicInfoModel().getLatitude();
        coordinateItem.longitude = viewModel.getBasicInfoModel().getLongitude();
        // Hotel type 1 tags the hotel's own coordinate as GD; every other type tags it as GG.
        if (viewModel.getBasicInfoModel().getHotelType() == 1) {
            coordinateItem.coordinateEType = BasicCoordinateTypeEnum.GD;
        } else {
            coordinateItem.coordinateEType = BasicCoordinateTypeEnum.GG;
        }
        request.coordinateItem = coordinateItem;
        // A second coordinate is taken from the hotel's coordinate list by selectCoordinate; see
        // that method for how the type is chosen.
        request.hotelCoordinateInfo = selectCoordinate(viewModel.getBasicInfoModel().getHotelCoordinateItemList());
        // 旅客列表为空,加标记位
        ArrayList<CtripPassengerModel> passengerList = CtripPassengerManager.getInstance().getPassengerList();
        // Bit 7 (128) is set when the passenger manager has no passengers, either a null list or
        // an empty one.
        if (passengerList == null || passengerList.size() == 0) {
            request.controlBitMap = request.controlBitMap | 1 << 7;
        }
        // Bit 12 (4096) is set for third-party type 4.
        if (viewModel.getThirdPartInfoModel().getThirdPartTypeId() == 4) {
            request.controlBitMap = request.controlBitMap | 1 << 12;
        }
        // 如果是需要创建追单
        if (viewModel.isRebookOperation()) {
            // A rebook sets bits 4 and 6 (16 | 64 = 80); it also needs the origin order id, set
            // further down.
            request.controlBitMap = request.controlBitMap | 1 << 4;
            request.controlBitMap = request.controlBitMap | 1 << 6;
        }
        
        request.allianceInfo = HotelUtil.getAllianceInfo();
        request.specialPromotions = viewModel.getPromotionsModel().getSpecialPromotionArrayList();// 特殊比价
        FireflyRedPacketInfo fireflyRedPacketInfo = viewModel.getPromotionsModel().getFireflyRedPacketInfo();
        // The red packet is attached only if it has a positive price value and no reward with a
        // positive id is selected. The two are mutually exclusive, matching the rewardId rule in
        // buildRoomInfo.
        if(fireflyRedPacketInfo != null && fireflyRedPacketInfo.redPacketPrice != null && fireflyRedPacketInfo.redPacketPrice.price != null && fireflyRedPacketInfo.redPacketPrice.price.priceValue > 0){
            // For example, a red packet worth 10 with a selected reward of id 5 is dropped; with
            // reward id 0 or no reward it is sent.
            if(viewModel.getPromotionsModel().getSelectedRoomRewardEntity() == null || viewModel.getPromotionsModel().getSelectedRoomRewardEntity().rewardId <= 0) {
                request.redPacketInfo = viewModel.getPromotionsModel().getFireflyRedPacketInfo();
            }
        }
        request.isPartialPayment = viewModel.getPayModel().getIsSupportPartPay();
        request.hotelFeatureType = viewModel.getBasicInfoModel().getHotelFeatureType();//填入酒店Type
        request.rePurchase = viewModel.getPromotionsModel().getRePurchase(); // 填入是否是返场订单
        
        // 积分抵扣金额相关信息
        if (null != viewModel.getPromotionsModel().getMileageInfo() && viewModel.getPromotionsModel().getMileageInfo().isDeduct) {
            request.deductPrice = viewModel.getPromotionsModel().getMileageInfo().deductPrice;
            request.deductMileage = viewModel.getPromotionsModel().getMileageInfo().deductMileage;
        }
        // 如果是需要创建审单订单
        if (viewModel.isContinueOrder()) {
            // Bit 13 (8192). The origin order id must parse as a long, or Long.parseLong throws
            // NumberFormatException and no request is returned.
            request.controlBitMap = request.controlBitMap | 1 << 13;// 需要创建审单订单
            request.oriOrderID = Long.parseLong(viewModel.getFeeInfoModel().getOriginOrderId());
            request.auditRoomList = viewModel.getFeeInfoModel().getSelectedAuditRooms();
        }
        // 如果是需要创建满房订单,给orderid
        if (viewModel.isRebookOperation()) {
            // A rebook needs the same parseable origin order id. If both the continue and the
            // rebook flags are true, the same value is written twice.
            request.oriOrderID = Long.parseLong(viewModel.getFeeInfoModel().getOriginOrderId());
        }
        request.minPriceRoomTraceInfo = viewModel.getMinPriceRoomTrace();// 最低价房型信息
         
        // 集团预订，传注册号码
        request.groupVipRegistTel = viewModel.getThirdPartInfoModel().isOverseaCountryCode() ? viewModel.getThirdPartInfoModel().getGroupVipRegCountryCode() + viewModel.getThirdPartInfoModel().getGroupVipRegTel() : viewModel.getThirdPartInfoModel().getGroupVipRegTel();
        request.groupVipRegistInfo = viewModel.getThirdPartInfoModel().getGroupVipRegistInfo();
        request.preOrderOperationInfo = viewModel.getCreateResultModel().getPreOrderOperationInfo();
        
        // Bit 17 (131072) is sent once: the flag is cleared right after it is read, so the next
        // request leaves the bit off unless the flag is set again.
        if (viewModel.getCreateResultModel() != null && viewModel.getCreateResultModel().isSameCityRepeatedOrder()) {
            request.controlBitMap = request.controlBitMap | 1 << 17;// 同城重复下单
            // 将flag置为false
            viewModel.getCreateResultModel().setSameCityRepeatedOrder(false);
        }
        
        // Bit 18 (262144) follows the same one-shot pattern as the flag above.
        if (viewModel.getCreateResultModel() != null && viewModel.getCreateResultModel().isStraightBackPriceChangeContinueBook()) {
            request.controlBitMap = request.controlBitMap | 1 << 18;//价格变化后继续预订
            // 将flag置为false
            viewModel.getCreateResultModel().setIsStraightBackPriceChangeContinueBook(false);
        }
        // Every controlBitMap change is done by this point, so the create-result model receives
        // the final bitmap of this request.
        viewModel.getCreateResultModel().controlBitMap = request.controlBitMap;
        
        request.specialPaymentSwitch = viewModel.getPayModel().getSpecialPaymentSwitch();
        
        // The order is urgent only if a selected arrival item says so; no selection means not
        // urgent.
        HotelArrivalTimeItem hotelArrivalTimeItem = viewModel.getCheckInfoModel().getArriveTime().getSelectedArriveTimeItem();
        if(hotelArrivalTimeItem != null){
            request.isUrgentOrder = hotelArrivalTimeItem.isUrgent;
        }else {
            request.isUrgentOrder = false;
        }
        request.sourceType = viewModel.getBasicInfoModel().getSourceTag();
        // The helpers run in this order, and fillRemarks clears request.remarkList. The final
        // remark list is therefore the one fillRemarks builds, not the one filled earlier from
        // toOrderRemarks and appendSelectedRemarks.
        fillGuarantee(request);
        fillInvoice(request);
        fillRemarks(request);
        fillInsurance(request);
        fillAccidentInsurance(request);
        fillTupleRoomInfo(request);
        request.pPDiscountRules = viewModel.getPromotionsModel().getPPDiscountRules(); //PP抵扣系统
        // The ad trace id is copied only when it is non-empty, so an empty string never overwrites
        // the default.
        if(!TextUtils.isEmpty(viewModel.getBasicInfoModel().getAdHotelTrace())) {
            request.adHotelTraceId = viewModel.getBasicInfoModel().getAdHotelTrace();
        }
        request.valSpecial = viewModel.getInvoiceModel().isSupportSpecialInvoice();
        request.isSuperMemberTrialSelected = viewModel.isNeedRecheck();
        request.memberPointReward = viewModel.getMemberPointModel().getHotelMemberPointReward();
        return request;
    }
    
    /**
     * Fills the guarantee type and the two guarantee amounts from the selected guarantee info.
     * With no selection it sends type 0 and empty amounts.
     */
    private void fillGuarantee(HotelOrderCreateRequest request) {
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 5) != null) {
            ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 5).accessFunc(5, new Object[]{request}, this);
            return;
        }
        // If the view model, the pay model or the guarantee view model is missing, the request's
        // guarantee fields stay untouched.
        if (viewModel == null || viewModel.getPayModel() == null || viewModel.getPayModel().getGuaranteeViewModel() == null) {
            return;
        }
        HotelReservationGuaranteeInfo guaranteeInfo = viewModel.getPayModel().getGuaranteeViewModel().getSelectedGuaranteeInfo();
        // Both amounts start as new PriceType objects, so a currency missing from the list leaves
        // an empty amount instead of null.
        if (guaranteeInfo != null) {
            request.gurantee = guaranteeInfo.guaranteeType;
            request.guranteeAmount = new PriceType();
            request.guranteeAmountCNY = new PriceType();
            // Each entry replaces the amount for its currency type, so the last RMB entry and the
            // last Local entry win. Entries of other types and null entries are skipped.
            for (int i = 0, len = guaranteeInfo.guaranteePriceList.size();i < len;i++) {
                HotelTinyPrice price = guaranteeInfo.guaranteePriceList.get(i);
                if (price != null) {
                    if (price.priceType == BasicCurrencyTypeEnum.RMB) {
                        request.guranteeAmountCNY = price.price;
                    } else if (price.priceType == BasicCurrencyTypeEnum.Local) {
                        request.guranteeAmount = price.price;
                    }
                }
            }
        } else {
            request.gurantee = 0;
            request.guranteeAmount = new PriceType();
            request.guranteeAmountCNY = new PriceType();
        }
    }

    /**
     * Builds the invoice block from the selected invoice and the include-order-detail flag.
     */
    private void fillInvoice(HotelOrderCreateRequest request) {
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 6) != null) {
            ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 6).accessFunc(6, new Object[]{request}, this);
            return;
        }
        // The guard checks the pay model, but the invoice comes from the invoice model.
        if (viewModel == null || viewModel.getPayModel() == null) {
            return;
        }
        request.invoiceInformation = OrderRequestBuilder.buildInvoice(viewModel.getInvoiceModel().secectedInvoiceModel,viewModel.getInvoiceModel().isContainOrderDetail);
    }

    /**
     * Adds the cancel insurance to request.insurancesList when it is both available and switched
     * on, or when its promotionType is 1.
     */
    private void fillInsurance(HotelOrderCreateRequest request) {
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 7) != null) {
            ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 7).accessFunc(7, new Object[]{request}, this);
            return;
        }
        CancelInsuranceInfoViewModel model = viewModel.getCancelInsuranceModel();
        HotelInsurancesType cancelInsuranceModel = model.cancelInsuranceModel;
        HotelInsurancesModel itemModel = model.cancelInsuranceItemModel;
        // With promotionType 1 the insurance is sent even if it is switched off.
        if ((model.isHasInsurance && model.isOpen) || cancelInsuranceModel.promotionType == 1) {
            // An item with a null or empty insurance id is never sent, even when the conditions
            // above hold.
            if (StringUtil.emptyOrNull(itemModel.insurancesID)) {
                return;
            }
            HotelInsurancesBaseInformation insurance = new HotelInsurancesBaseInformation();
            insurance.insurancesID = NumberUtil.filterInt(itemModel.insurancesID);
            insurance.insurancesType = cancelInsuranceModel.insuranceType;
            // The lists are cleared before addAll so they hold only this item's costs and
            // promotion prices.
            insurance.costList.clear();
            List<HotelTinyPrice> costs = buildInsuranceCosts(itemModel);
            insurance.costList.addAll(costs);
            insurance.policyholders = model.policyholders;
            insurance.isUseScore = false;
            insurance.promotionType = cancelInsuranceModel.promotionType;
            insurance.promotionPriceList.clear();
            insurance.promotionPriceList.addAll(cancelInsuranceModel.promotionPriceList);
            // Appends to the request's list, so each call adds one entry.
            request.insurancesList.add(insurance);
        }
    }

    /**
     * Maps each AmountType of the item into a HotelTinyPrice, keeping list order. The numeric
     * priceType is turned into a BasicCurrencyTypeEnum by value; an empty amount list gives an
     * empty cost list.
     */
    private List<HotelTinyPrice> buildInsuranceCosts(HotelInsurancesModel itemModel) {
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 8) != null) {
            return (List<HotelTinyPrice>)ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 8).accessFunc(8, new Object[]{itemModel}, this);
        }
        List<AmountType> amounts = itemModel.amountList;
        List<HotelTinyPrice> costs = new ArrayList<HotelTinyPrice>(amounts.size());
        for (AmountType type : amounts) {
            HotelTinyPrice price = new HotelTinyPrice();
            price.currency = type.currency;
            price.price = type.price;
            price.exchange = type.exchange;
            price.priceType = EnumUtil.getEnumByValue(type.priceType, BasicCurrencyTypeEnum.class);
            costs.add(price);
        }
        return costs;
    }

    /**
     * Adds one accident-insurance entry of type 2 when the accident model is switched on, with one
     * traveller record per insured person.
     */
    private void fillAccidentInsurance(HotelOrderCreateRequest request) {
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 9) != null) {
            ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 9).accessFunc(9, new Object[]{request}, this);
            return;
        }
        AccidentInsuranceInfoViewModel accidentModel = viewModel.getAccidentInsuranceModel();
        HotelInsurancesModel insuranceModel = accidentModel.selectAccidentModel;
        if (accidentModel.isOpen) {
            HotelInsurancesBaseInformationV2 ins = new HotelInsurancesBaseInformationV2();
            ins.insurancesType = 2;
            ins.insurancesID = insuranceModel.insurancesID;
            ins.isUseScore = false;
            // The RMB total is added first and the local total second; each is skipped when
            // HotelUtil returns null.
            addAccidentPrice(ins.costList,accidentModel,false);
            addAccidentPrice(ins.costList,accidentModel,true);
            for (CtripPassengerModel passenger : accidentModel.insuredPersonList) {
                BasicTravelOwnerType owner = new BasicTravelOwnerType();
                // A mobile number equal to "0" is left out.
                if (!"0".equals(passenger.mobilephone)) {
                    owner.mobile = passenger.mobilephone;
                }
                // The type-1 card is preferred, and the type-2 card is used only when no type-1
                // card exists.
                IDCardChildModel idCard = InsurancePassengerUtils.findIdCardByType(passenger.iDCardOperateItemList,1);
                IDCardChildModel passport = InsurancePassengerUtils.findIdCardByType(passenger.iDCardOperateItemList,2);
                // With an ID card, card type 0 is sent, and gender and birthday come from the card
                // number: gender code 0 gives "F", anything else "M".
                if (idCard != null) {
                    owner.cardNo = idCard.iDCardNo;
                    owner.cardType = 0 ;
                    owner.name = passenger.nameCN;
                    owner.sex = PersonUtil.getGenderFromIDCard(idCard.iDCardNo) == 0 ? "F" : "M";
                    owner.birthday = PersonUtil.getBirthdayFromIDCard(idCard.iDCardNo);
                } else if (passport != null) {
                    owner.cardNo = passport.iDCardNo;
                    owner.cardType = 1 ;
                    // The trimmed join handles empty parts: nameCN "" and nameEN "LI LEI" give "
                    // LI LEI", trimmed to "LI LEI".
                    owner.name = (passenger.nameCN + " " + passenger.nameEN).trim();
                    owner.sex = passenger.gender == 0 ? "F" : "M";
                    owner.birthday = passenger.birthday;
                }
                // A passenger with neither card is still added, carrying at most the mobile
                // number.
                ins.hotelTravelOwnerList.add(owner);
            }
            request.insurancesTypes.add(ins);
        }
    }

    /**
     * request.tupleRoomInfo is never left null: it gets an empty TupleRoomInfo when the view model
     * or basic info is missing, or when the tuple check-in date is null or empty.
     */
    private void fillTupleRoomInfo(HotelOrderCreateRequest request) {
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 10) != null) {
            ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 10).accessFunc(10, new Object[]{request}, this);
            return;
        }
        if (viewModel == null || viewModel.getBasicInfoModel() == null) {
            request.tupleRoomInfo = new TupleRoomInfo();
            return;
        }
        BasicInfoViewModel basicInfoModel = viewModel.getBasicInfoModel();
        // The check-in date alone decides; the check-out date and filters are copied without their
        // own check.
        if (StringUtil.emptyOrNull(basicInfoModel.getTupleCheckInDate())) {
            request.tupleRoomInfo = new TupleRoomInfo();
            return;
        }
        TupleRoomInfo info = new TupleRoomInfo();
        info.tupleCheckinDate = basicInfoModel.getTupleCheckInDate();
        info.tupleCheckoutDate = basicInfoModel.getTupleCheckOutDate();
        info.roomFilters = basicInfoModel.getRoomFilters();
        request.tupleRoomInfo = info;
    }

    /**
     * Static helper, so the dispatch call above passes null as the target. It adds one total price
     * to costList for the chosen currency.
     */
    private static void addAccidentPrice(ArrayList<HotelTinyPrice> costList, AccidentInsuranceInfoViewModel accidentModel,boolean isLocal) {
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 11) != null) {
            ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 11).accessFunc(11, new Object[]{costList, accidentModel, new Byte(isLocal?(byte)1:(byte)0)}, null);
            return;
        }
        // The flag, the selected plan's amount list and accidentModel.quantity go to
        // HotelUtil.getTotalPrice; a null result adds nothing.
        AmountType amount = HotelUtil.getTotalPrice(isLocal,accidentModel.selectAccidentModel.amountList,accidentModel.quantity);
        if (amount != null) {
            HotelTinyPrice price = new HotelTinyPrice();
            // isLocal true tags the price as Local, false as RMB; currency, price and exchange are
            // copied from the total.
            price.priceType = isLocal ? BasicCurrencyTypeEnum.Local : BasicCurrencyTypeEnum.RMB;
            price.currency = amount.currency;
            price.price = amount.price;
            price.exchange = amount.exchange;
            costList.add(price);
        }
    }

    /**
     * Rebuilds the remark list in place: bed-preference remarks first, then special requirements.
     */
    private void fillRemarks(HotelOrderCreateRequest request) {
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 12) != null) {
            ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 12).accessFunc(12, new Object[]{request}, this);
            return;
        }
        ArrayList<HotelOrderRemark> remarkList = request.remarkList;
        // Clearing the list drops everything put there before, so the remarks are not duplicated.
        remarkList.clear();
        addCustomRemarks(remarkList);
        addSpecialRemarks(remarkList);
    }

    /**
     * Copies the bed-preference items that are selected and whose key and remarkId are both
     * different from "-1".
     */
    private void addCustomRemarks(ArrayList<HotelOrderRemark> remarkList) {
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 13) != null) {
            ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 13).accessFunc(13, new Object[]{remarkList}, this);
            return;
        }
        for (HotelCustomeRemark remark : viewModel.getBedPreferenceModel().getItemList()) {
            if (remark != null && remark.isSelected && !"-1".equals(remark.key) && !"-1".equals(remark.remarkId) && !remarkList.contains(remark)) {
                HotelOrderRemark orderRemark = new HotelOrderRemark();
                orderRemark.remarkId  = remark.remarkId;
                orderRemark.key  = remark.key;
                orderRemark.title = remark.title;
                remarkList.add(orderRemark);
            }
        }
    }

    /**
     * Copies every special requirement whose key and remarkId differ from "-1". No selection check
     * is made because the list is already the selected one, and a null list adds nothing.
     */
    private void addSpecialRemarks(ArrayList<HotelOrderRemark> remarkList) {
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 14) != null) {
            ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 14).accessFunc(14, new Object[]{remarkList}, this);
            return;
        }
        ArrayList<HotelCustomeRemark> specialRemarks = viewModel.getSpecialRequirementModel().selectSpecialRequireList;
        if (specialRemarks != null) {
            for (HotelCustomeRemark remark : specialRemarks) {
                if (remark != null && !"-1".equals(remark.key) && !"-1".equals(remark.remarkId)) {
                    HotelOrderRemark orderRemark = new HotelOrderRemark();
                    orderRemark.remarkId  = remark.remarkId;
                    orderRemark.key  = remark.key;
                    orderRemark.title = remark.title;
                    remarkList.add(orderRemark);
                }
            }
        }
    }

    /**
     * Picks the first non-null coordinate in the list whose type matches the wanted type, copied
     * into a new object. With no match, a new BasicCoordinate with default fields is returned.
     */
    private BasicCoordinate selectCoordinate(List<BasicCoordinate> hotelCoordinateItemList) {
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 15) != null) {
            return (BasicCoordinate)ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 15).accessFunc(15, new Object[]{hotelCoordinateItemList}, this);
        }
        BasicCoordinate coordinate = new BasicCoordinate();
        // The wanted type is GD for hour rooms, else GG for overseas orders, else NULL. Hour rooms
        // are checked first, so an overseas hour room wants GD.
        BasicCoordinateTypeEnum coordinateType = BasicCoordinateTypeEnum.NULL;
        if (viewModel.getBasicInfoModel().isHourRoom()) {
            coordinateType = BasicCoordinateTypeEnum.GD;
        } else if (viewModel.isOverseasOrder()) {
            coordinateType = BasicCoordinateTypeEnum.GG;
        }
        // The list must be non-null; the break stops at the first match, so later entries of the
        // same type are ignored.
        for (BasicCoordinate item : hotelCoordinateItemList) {
            if (item != null && item.coordinateEType == coordinateType) {
                if (item.coordinateEType == BasicCoordinateTypeEnum.GD) {
                    coordinate = copyCoordinate(coordinate, item);
                } else {
                    coordinate = copyCoordinate(coordinate, item);
                }
                break;
            }
        }
        return coordinate;
    }
    
    /**
     * Copies the type, latitude and longitude onto the target and returns that same target object.
     */
    private BasicCoordinate copyCoordinate(BasicCoordinate targetCoordinate,BasicCoordinate originCoordinate) {
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 16) != null) {
            return (BasicCoordinate)ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 16).accessFunc(16, new Object[]{targetCoordinate, originCoordinate}, this);
        }
        targetCoordinate.coordinateEType = originCoordinate.coordinateEType;
        targetCoordinate.latitude = originCoordinate.latitude;
        targetCoordinate.longitude = originCoordinate.longitude;
        return targetCoordinate;
    }

    /**
     * Returns the basic info model of the view model; handleCreateResponse uses it for the
     * check-out date.
     */
    private BasicInfoViewModel getBasicInfoModel() {
        if (ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 17) != null) {
            return (BasicInfoViewModel)ASMUtils.getInterface("74954f1e71ceccbbb448b9c702a3574f", 17).accessFunc(17, new Object[0], this);
        }
        return viewModel.getBasicInfoModel();
    }
}
