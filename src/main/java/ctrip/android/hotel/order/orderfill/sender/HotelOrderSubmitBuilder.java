/*
 * Builds the two requests used while filling a hotel order, the book-check request and the
 * order-create request, and writes their responses back into the order cache bean. The cache bean
 * is the state all methods share: applyBookCheckResponse fills it from a check response, then
 * buildOutlandRoomInfo and buildOrderCreateRequest read it to assemble the create request, and
 * applyOrderCreateResult or applyOrderCreateResultToBooking record the outcome. Many request
 * fields are bit maps built by ORing one bit per condition. Every method first asks
 * ASMUtils.getInterface for a handler under a fixed key and its own index; when one exists, the
 * arguments go to accessFunc and the body below is skipped.
 */
package ctrip.android.hotel.order.orderfill.sender;

import android.util.Log;
import android.util.SparseArray;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.HotelBookCheckRequest;
import ctrip.android.hotel.model.HotelBookCheckResponse;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.InvoiceDeliveryFeeMergeCheckResponse;
import ctrip.android.hotel.model.model.AddOptionalItem;
import ctrip.android.hotel.model.model.AdditionalBookInfoEntity;
import ctrip.android.hotel.model.model.AmountType;
import ctrip.android.hotel.model.model.BasicCoordinate;
import ctrip.android.hotel.model.model.BasicCoordinateTypeEnum;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.BasicMessageInformation;
import ctrip.android.hotel.model.model.BasicTravelOwnerType;
import ctrip.android.hotel.model.model.HotelCategoryPriceBaseInformation;
import ctrip.android.hotel.model.model.HotelContentDictionaries;
import ctrip.android.hotel.model.model.HotelDisplayInfo;
import ctrip.android.hotel.model.model.HotelInsurancesBaseInformation;
import ctrip.android.hotel.model.model.HotelInsurancesBaseInformationV2;
import ctrip.android.hotel.model.model.HotelInsurancesInformationListItem;
import ctrip.android.hotel.model.model.HotelInsurancesModel;
import ctrip.android.hotel.model.model.HotelInsurancesType;
import ctrip.android.hotel.model.model.HotelInvoiceType;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderContactInformation;
import ctrip.android.hotel.model.model.HotelOrderInvoiceRef;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelPromotionItem;
import ctrip.android.hotel.model.model.HotelPromotionTypeEnum;
import ctrip.android.hotel.model.model.HotelRewardEntity;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelTagInformation;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.OutlandRoomInfo;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelAccidentInsuranceModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponsSelectorViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelInsurancesInformationViewmModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderResultViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderfill.common.InsurancePassengerUtils;
import ctrip.android.hotel.order.orderfill.common.OrderTraceLog;
import ctrip.android.hotel.order.view.option.OrderOptionCacheUtil;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.handle.PriceType;
import ctrip.business.login.CtripLoginManager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 酒店订单创建请求构建器
 */
public class HotelOrderSubmitBuilder {


    /**
     * 将cacheBean内用户输入的房间相关信息保存到房间预订请求对象中
     */
    public static OutlandRoomInfo buildOutlandRoomInfo(BaseHotelOrderCacheBean cacheBean) {
        // When a handler is registered under index 1, the whole build is delegated and its result
        // is cast to OutlandRoomInfo. Each method below does the same check with its own index,
        // from 1 up to 22.
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 1) != null) {
            return (OutlandRoomInfo) ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 1).accessFunc(1, new Object[]{cacheBean}, null);
        }
        OutlandRoomInfo roomInfo = new OutlandRoomInfo();
        //保存ROOM相关信息
        roomInfo.roomID = cacheBean.roomInfo.getRoomId();
        // The room count, pay type and sub pay type come straight from the cache bean. The sub pay
        // code goes through toZeroBasedIndex before it is stored.
        roomInfo.quantity = cacheBean.roomCount;
        roomInfo.payType = OrderRequestBuilder.getPayTypeFlag(cacheBean.payType);
        roomInfo.subPayType = OrderRequestBuilder.toZeroBasedIndex(cacheBean.subPayCode);
        roomInfo.checkInDate = cacheBean.checkInDate;
        roomInfo.checkOutDate = cacheBean.checkOutDate;
        // earlyArrivalTime is read from lastError and hourSpan from roomSelectedIndex.
        // applyBookCheckResponse stores the check response's lastArrivalTime and hourSpan in those
        // two fields, so a check must be applied first for these values to be current.
        roomInfo.earlyArrivalTime = cacheBean.lastError;
        roomInfo.hourSpan = cacheBean.roomSelectedIndex;
        roomInfo.checkAvID = cacheBean.roomInfo.getCheckAVID();
        //为rateplanId
        roomInfo.ratePlanID = cacheBean.rateCode;
        roomInfo.shadowID = cacheBean.roomInfo.getShadowId();
        roomInfo.supplierCtx = cacheBean.roomInfo.getSupplierCtx();
        // passengers holds the count, and passengerList holds the names joined by commas with the
        // trailing comma removed: passengers named A and B give "A,B". With at least one passenger
        // the builder is never empty, so the deleteCharAt guard always passes here.
        roomInfo.passengers = cacheBean.passengerList.size();
        if (roomInfo.passengers > 0) {
            StringBuilder passengerSequence = new StringBuilder();
            for (CtripPassengerModel passenger : cacheBean.passengerList) {
                passengerSequence.append(passenger.passengerExtendModel.nameFinal + ",");
            }
            if (passengerSequence.length() > 0) {
                passengerSequence.deleteCharAt(passengerSequence.length() - 1);
            }
            roomInfo.passengerList = passengerSequence.toString();
        }
        // Per-passenger details go out only when isProtocolAgreed is set and there is at least one
        // passenger. applyBookCheckResponse sets isProtocolAgreed from the response's
        // isHotSpringHotel. The details are built from passengerMap and the room count.
        if (cacheBean.isProtocolAgreed && cacheBean.passengerList.size() > 0) {
            roomInfo.passengerInfos = OrderRequestBuilder.buildPassengerDetails(cacheBean.passengerMap, cacheBean.roomCount);
        }
        // Only the passengers that HotelUtils reports as newly added are joined, in the same comma
        // format. When that list is null or empty, passengerOfNewList is left unset.
        ArrayList<CtripPassengerModel> srcNewList = HotelUtils.getNewAddCheckInPassengersList(cacheBean.passengerList);
        if (srcNewList != null && srcNewList.size() > 0) {
            StringBuilder newPassengers = new StringBuilder();
            for (CtripPassengerModel item : srcNewList) {
                newPassengers.append(item.passengerExtendModel.nameFinal + ",");
            }
            if (newPassengers.length() > 0) {
                newPassengers.deleteCharAt(newPassengers.length() - 1);
            }
            roomInfo.passengerOfNewList = newPassengers.toString();
        }

        //保存优惠劵相关信息
        roomInfo.ticketGift = OrderRequestBuilder.buildTicketGifts(cacheBean.couponsSelector, cacheBean.promotionList);
        // couponAmount is sent only while isSubmitting is true. applyPriceTypeFromCheck sets that
        // flag when a logged-in member's check response carries a D-type promotion.
        if (cacheBean.isSubmitting) {
            roomInfo.couponAmount = cacheBean.couponAmount;
        }
        //保存可选项
        OrderRequestBuilder.fillOptionTicketInfo(cacheBean.optionInfo, cacheBean.optionViewList);
        OrderRequestBuilder.linkTicketOptions(cacheBean.optionInfo, cacheBean.linkedOptionList);
        roomInfo.addOptionalList = OrderRequestBuilder.buildOptionalItems(cacheBean.optionInfo);
        return roomInfo;
    }


    /**
     * 根据用户输入的Room信息以及Cache信息，构建出订单请求对象
     */
    public static HotelOrderCreateRequest buildOrderCreateRequest(
            BaseHotelOrderCacheBean cacheBean, OutlandRoomInfo roomInfo, boolean isPrePay) {
        // The boolean isPrePay is passed to the handler as a Byte, 1 for true and 0 for false.
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 2) != null) {
            return (HotelOrderCreateRequest) ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 2).accessFunc(2, new Object[]{cacheBean, roomInfo, new Byte(isPrePay ? (byte) 1 : (byte) 0)}, null);
        }
        HotelOrderCreateRequest orderCreateRequest = new HotelOrderCreateRequest();
        //保存城市id
        orderCreateRequest.cityID = cacheBean.discountCount;
        //保存hotelid
        orderCreateRequest.hotelID = cacheBean.guestCount;
        //保存房间预定对象
        orderCreateRequest.roomInfo = roomInfo;
        //保存下单序列号
        orderCreateRequest.sequenceID = cacheBean.specialCode;
        //保存来源标记
        orderCreateRequest.sourceFromTag = cacheBean.messageTitle;
        //保存透传参数
        orderCreateRequest.passToOrderCreation = cacheBean.passToOrderCreation;
        //保存pp立减参数
        orderCreateRequest.pPDiscountRules = cacheBean.ppDiscountRules;
        // The room price list is copied only when roomInfo is present. Otherwise the request keeps
        // its default list.
        if (cacheBean.roomInfo != null) {
            orderCreateRequest.roomPriceList = cacheBean.roomInfo.getRoomPriceList();
        }
        //保存联系人信息
        HotelOrderContactInformation contactInfo = new HotelOrderContactInformation();
        // The contact name is always sent as an empty string. Which phone fields are filled
        // depends on phoneNumType. When it is neither inland nor out-of-inland, only name and
        // possibly idCard are set.
        contactInfo.name = "";
        if (cacheBean.phoneNumType == BaseHotelOrderCacheBean.PhoneNumType.phoneNumTypeInland) {
            contactInfo.confirmType = 1;
            contactInfo.mobilephone = cacheBean.guestName;
            // The inland branch sends an email only when roomNum is 2, or when an invoice is
            // needed and its invoiceType is 1. Otherwise email stays unset.
            if (cacheBean.roomNum == 2
                    || (cacheBean.invoiceInfo.needInvoice && cacheBean.invoiceInfo.invoiceType == 1)) {
                contactInfo.email = cacheBean.guestPhone;
            }


        } else if (cacheBean.phoneNumType == BaseHotelOrderCacheBean.PhoneNumType.phoneNumTypeOutInland) {
            contactInfo.mobilephoneFG = cacheBean.guestName;
            contactInfo.countryCode = cacheBean.insurancePolicy;
            contactInfo.email = cacheBean.guestPhone;
            contactInfo.confirmType = 2;
        }
        // The ID card number is attached when isAgree or isNeedCvv is set. applyBookCheckResponse
        // sets isAgree from a non-empty message with key 27, and sets isNeedCvv from the
        // response's needIdCard.
        if (cacheBean.isAgree || cacheBean.isNeedCvv) {
            contactInfo.idCard = cacheBean.promotionText;
        }

        orderCreateRequest.contactInformation = contactInfo;
        //保存开发票需要的信息
        orderCreateRequest.invoiceInformation = OrderRequestBuilder.buildInvoiceByType(
                cacheBean.invoiceInfo, cacheBean.invoiceType, cacheBean.isNewOrder);
        // Every build also stores the current invoiceInfo in the local database under the
        // logged-in user's ID and the key "invoiceInfo". Building a request therefore has this
        // persistence side effect, even if the request is never sent.
        HotelDBUtils.persistUserRecordObject(CtripLoginManager.getUserModel().userID, "invoiceInfo", cacheBean.invoiceInfo);
        //保存特殊需求
        orderCreateRequest.remarkList = OrderRequestBuilder.toOrderRemarks(cacheBean.remarkArrayList);
        OrderRequestBuilder.appendSelectedRemarks(orderCreateRequest.remarkList, cacheBean.remarkList);
        // customerRemark is filled from contactEmail only on split pay.
        if (cacheBean.isSplitPay) {
            orderCreateRequest.customerRemark = cacheBean.contactEmail;
        }
        //保存报价
        orderCreateRequest.priceInfo = OrderRequestBuilder.buildTotalPrice(cacheBean.tinyPriceList);
        //保存担保信息
        OrderRequestBuilder.fillGuaranteeAmount(orderCreateRequest, cacheBean.expensesViewModel.selectGuranteeInformation);
        //保存是否为匿名登录
        orderCreateRequest.isAnonymous = SharedUtils.isAnonymous();
        //保存坐标信息
        BasicCoordinate destItem = new BasicCoordinate();
        destItem.latitude = cacheBean.latitude;
        destItem.longitude = cacheBean.longitude;
        // roomNum 1 marks coordinates as GD; every other value, including 2 and 4, marks them as
        // GG.
        if (cacheBean.roomNum == 1) {
            destItem.coordinateEType = BasicCoordinateTypeEnum.GD;
        } else {
            destItem.coordinateEType = BasicCoordinateTypeEnum.GG;
        }
        orderCreateRequest.coordinateItem = destItem;
        // Bit 1 of controlBitMap is set for roomNum 4, the one value that applyBookCheckResponse
        // never overwrites from the status bits.
        if (cacheBean.roomNum == 4) {
            orderCreateRequest.controlBitMap |= 1;
        }
        //设置凌晨flag
        if (cacheBean.isTodayBeforeDawn) {
            orderCreateRequest.controlBitMap |= 0x10000;
        }
        //现付且需要担保
        if (cacheBean.payType == HotelPayTypeEnum.FG
                && (cacheBean.expensesViewModel.selectGuranteeInformation == null || cacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee)) {
            // Bit 0x20 is set for pay-at-hotel orders that need a guarantee, and a missing
            // guarantee selection counts as needing one too.
            orderCreateRequest.controlBitMap |= 0x20;
        }
        if (isPrePay) {
            // Worked example: an FG order with no guarantee selected, sent as prepay and placed
            // before dawn, ends here with controlBitMap 0x20 | 0x40 | 0x10000 = 0x10060.
            orderCreateRequest.controlBitMap |= 0x40;
        }
        //设置预订限制信息
        if (cacheBean.isChecked) {
            // When the check reported bookingLimit 2, it is sent back with contactInfo as the
            // limit condition.
            orderCreateRequest.hotelLimitInfo.bookingLimit = 2;
            orderCreateRequest.hotelLimitInfo.limitCondition = cacheBean.contactInfo;
        }
        orderCreateRequest.clientDetailInfo = OrderRequestBuilder.getDeviceInfo();
        orderCreateRequest.hotelCoordinateInfo = OrderRequestBuilder.findCoordinate(cacheBean.coordinateList, cacheBean.roomNum);
        // Bit 0x80 marks a user whose saved passenger list from the passenger manager is null or
        // empty.
        ArrayList<CtripPassengerModel> rawList = CtripPassengerManager.getInstance().getPassengerList();
        if (rawList == null || rawList.size() == 0) {
            orderCreateRequest.controlBitMap |= 0x80;
        }
        orderCreateRequest.allianceInfo = HotelUtil.getAllianceInfo();

        // A ladder insurance entry is added when the expenses view model reports insurance, or
        // when the insurance promotionType is 1. The guarantee must also be required. The entry
        // reuses realCostList and the remembered policyholders, and it never uses points.
        boolean hasLadder = cacheBean.expensesViewModel.hasInsurances || cacheBean.insuranceViewModel.promotionType == 1;
        if (hasLadder && cacheBean.insuranceViewModel != null && cacheBean.isGuaranteeRequired()) {
            HotelInsurancesBaseInformation information = new HotelInsurancesBaseInformation();
            information.insurancesID = cacheBean.insuranceViewModel.insurancesID;
            information.insurancesType = cacheBean.insuranceViewModel.insurancesType;
            information.costList = cacheBean.insuranceViewModel.realCostList;
            information.policyholders = cacheBean.insuranceViewModel.policyHolders;
            information.isUseScore = false;
            information.promotionType = cacheBean.insuranceViewModel.promotionType;
            information.promotionPriceList = cacheBean.insuranceViewModel.promotionPriceList;
            orderCreateRequest.insurancesList.add(information);
        }
        //补充附加控制位
        if (cacheBean.cardType == 1
                || "tejia_teshufangxing".equals(cacheBean.messageTitle)
                || "tejia_tejiaduxiang".equals(cacheBean.messageTitle)) {
            orderCreateRequest.controlBitMap |= 0x200;
        }
        // Bit 0x400 comes from the sale-room check on roomInfo, bit 0x800 from isCouponUsed and
        // bit 0x1000 from isAgree.
        if (cacheBean.roomInfo.isHuazhuSaleRoom()) {
            orderCreateRequest.controlBitMap |= 0x400;
        }
        if (cacheBean.isCouponUsed) {
            orderCreateRequest.controlBitMap |= 0x800;
        }
        if (cacheBean.isAgree) {
            orderCreateRequest.controlBitMap |= 0x1000;
        }
        //同步控制位到支付信息
        cacheBean.paymentInfoViewModel.controlBitMap = orderCreateRequest.controlBitMap;
        //设置订单来源
        orderCreateRequest.sourceType = cacheBean.messageTitle;

        //设置意外险相关信息
        addAccidentInsurance(orderCreateRequest, cacheBean);


        //选中返现房时，将rewardId传给下单
        HotelRewardEntity selectedRoomRewardEntity = cacheBean.expensesViewModel.selectedRoomRewardEntity;
        // roomInfo is the same object already stored in orderCreateRequest.roomInfo, so writing
        // rewardId into it changes the request being built.
        if (selectedRoomRewardEntity != null && selectedRoomRewardEntity.rewardId > 0) {
            if (roomInfo != null) {
                roomInfo.rewardId = selectedRoomRewardEntity.rewardId;
            }
        }

        //将返现房的可选项传给下单
        if (cacheBean.isRewardAvailable && cacheBean.roomReward != null && cacheBean.roomReward.categoryId > 0 && cacheBean.roomReward.optionalId > 0) {
            AddOptionalItem addOptionalItem = new AddOptionalItem();
            addOptionalItem.categoryID = cacheBean.roomReward.categoryId;
            addOptionalItem.optionID = cacheBean.roomReward.optionalId;
            addOptionalItem.quantity = 1;
            if (roomInfo != null && roomInfo.addOptionalList == null) {
                roomInfo.addOptionalList = new ArrayList<>();
            }
            if (roomInfo != null && roomInfo.addOptionalList != null) {
                roomInfo.addOptionalList.add(addOptionalItem);
            }
        }
        boolean isFirefly = cacheBean.roomInfo.isFirefly();
        // The red packet is sent only for rooms where isFirefly() holds and no reward is applied,
        // so a reward and a red packet never go together. applyBookCheckResponse also clears
        // redPacketInfo when a reward is selected.
        if (cacheBean.redPacketInfo != null && isFirefly && roomInfo.rewardId <= 0) {
            orderCreateRequest.redPacketInfo = cacheBean.redPacketInfo;
        }
        // isPartialPayment, isUrgentOrder and hotelFeatureType are copied from isSupportPartPay,
        // isGuaranteeEnabled and displayIndex. applyBookCheckResponse sets isGuaranteeEnabled from
        // the selected guarantee's isUrgentOrder.
        orderCreateRequest.isPartialPayment = cacheBean.isSupportPartPay;
        orderCreateRequest.isUrgentOrder = cacheBean.isGuaranteeEnabled;
        orderCreateRequest.hotelFeatureType = cacheBean.displayIndex;
        if (cacheBean.rePurchaseList != null) {
            orderCreateRequest.rePurchase = cacheBean.rePurchaseList;
        }
        // isPregnantInsurance is true whenever ticketCode is non-empty. applyBookCheckResponse
        // fills ticketCode from the check response's pregnantInsurance.
        orderCreateRequest.isPregnantInsurance = !StringUtil.isEmpty(cacheBean.ticketCode);

        // The deduct price and mileage are sent only when the mileage info exists and is marked
        // isDeduct. Otherwise both request fields keep their defaults.
        if (cacheBean != null && cacheBean.expensesViewModel != null
                && cacheBean.expensesViewModel.mileageInfo != null
                && cacheBean.expensesViewModel.mileageInfo.isDeduct) {
            //里程抵扣信息传给下单
            orderCreateRequest.deductPrice = cacheBean.expensesViewModel.mileageInfo.deductPrice;
            orderCreateRequest.deductMileage = cacheBean.expensesViewModel.mileageInfo.deductMileage;
        }
        // The same trace text from mobileText is also sent by buildBookCheckRequest, so both calls
        // carry the same minimum-price room trace.
        orderCreateRequest.minPriceRoomTraceInfo = cacheBean.mobileText;
        orderCreateRequest.specialPromotions = cacheBean.roomInfo.getSpecialPromotions();
        // The member-registration phone (ContactPhoneSection): country code and number are joined
        // with no separator, "852" and "1234" give "8521234". An empty code sends the number alone.
        orderCreateRequest.groupVipRegistTel = "".equals(cacheBean.contactCountryCode) ? cacheBean.contactPhone : cacheBean.contactCountryCode + cacheBean.contactPhone;

        orderCreateRequest.protocolPayment = cacheBean.protocolPayment;
        if (cacheBean.isLoyaltyOn) {
            orderCreateRequest.controlBitMap |= 0x2000;
            // With loyalty on, oriOrderIdText must be a plain decimal number. Long.parseLong
            // throws NumberFormatException otherwise, which aborts the whole build.
            orderCreateRequest.oriOrderID = Long.parseLong(cacheBean.oriOrderIdText);
        }
        orderCreateRequest.groupVipRegistInfo = cacheBean.groupVipRegist;
        // isReCheckRequired and isNeedReceiptTitle act once: each is cleared right after its bit
        // is set, so the next build does not send it again unless it is raised anew.
        if (cacheBean.isReCheckRequired) {
            orderCreateRequest.controlBitMap |= 0x20000;
            cacheBean.isReCheckRequired = false;
        }
        if (cacheBean.isNeedReceiptTitle) {
            orderCreateRequest.controlBitMap |= 0x40000;
            cacheBean.isNeedReceiptTitle = false;
        }
        // preOrderOperationInfo is read from orderResultViewModel, which applyOrderCreateResult
        // creates when it is missing.
        orderCreateRequest.preOrderOperationInfo = cacheBean.orderResultViewModel.preOrderOperationInfo;
        return orderCreateRequest;
    }

    /**
     * 设置意外险相关信息
     */
    private static void addAccidentInsurance(HotelOrderCreateRequest orderCreateRequest, BaseHotelOrderCacheBean cacheBean) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 3) != null) {
            ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 3).accessFunc(3, new Object[]{orderCreateRequest, cacheBean}, null);
            return;
        }
        HotelAccidentInsuranceModel model = cacheBean.accidentInsuranceModel;
        // A closed accident insurance model adds nothing to the request.
        if (!model.isOpened) {
            return;
        }
        HotelInsurancesBaseInformationV2 information = new HotelInsurancesBaseInformationV2();
        // Type 2 matches the insuranceTypes entry with insuranceType 2 that applyBookCheckResponse
        // turns into accidentInsuranceModel.
        information.insurancesType = 2;
        // The first default item supplies the ID and is recorded as the selected title. With no
        // default item, insurancesID keeps its default and the selected title is not changed.
        for (HotelInsurancesModel insurancesModel : model.insuranceList) {
            if (insurancesModel.isDefault) {
                information.insurancesID = insurancesModel.insurancesID;
                cacheBean.accidentInsuranceModel.insuranceTitleSelected = insurancesModel.insurancesName;
                break;
            }
        }
        information.isUseScore = false;

        // The RMB total is added first and the local-currency total second. Each is skipped when
        // getTotalPrice returns null, so costList ends up with zero, one or two entries.
        addAccidentInsurancePrice(information.costList, model, false);
        addAccidentInsurancePrice(information.costList, model, true);

        for (CtripPassengerModel passengerModel : model.insuredPersonList) {
            BasicTravelOwnerType insured = new BasicTravelOwnerType();
            // A mobile number of "0" is treated as no number, and the field is left unset.
            if (!"0".equals(passengerModel.mobilephone)) {
                insured.mobile = passengerModel.mobilephone;
            }
            // Card type 1 is looked up as the ID card and type 2 as the passport. An ID card wins
            // when both exist; the request then uses card type codes 0 and 1 for the two cases.
            IDCardChildModel idCard = InsurancePassengerUtils.findIdCardByType(passengerModel.iDCardOperateItemList, 1);
            IDCardChildModel passport = InsurancePassengerUtils.findIdCardByType(passengerModel.iDCardOperateItemList, 2);
            if (idCard != null) {
                insured.cardNo = idCard.iDCardNo;
                insured.cardType = 0;
                insured.name = passengerModel.nameCN;
                // With an ID card, sex and birthday are derived from the card number. A gender
                // result of 0 gives "F" and any other value gives "M".
                insured.sex = PersonUtil.getGenderFromIDCard(idCard.iDCardNo) == 0 ? "F" : "M";
                insured.birthday = PersonUtil.getBirthdayFromIDCard(idCard.iDCardNo);
            } else if (passport != null) {
                insured.cardNo = passport.iDCardNo;
                insured.cardType = 1;
                // 中文名和英文名拼接
                insured.name = (passengerModel.nameCN + " " + passengerModel.nameEN).trim();
                insured.sex = passengerModel.gender == 0 ? "F" : "M";
                insured.birthday = passengerModel.birthday;
            }
            // Every insured person is appended, even one with neither card type. That entry
            // carries at most the mobile number.
            information.hotelTravelOwnerList.add(insured);
        }
        orderCreateRequest.insurancesTypes.add(information);
    }

    /**
     * 添加意外险的价格
     */
    private static void addAccidentInsurancePrice(ArrayList<HotelTinyPrice> costList, HotelAccidentInsuranceModel insuranceModel, boolean isLocal) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 4) != null) {
            ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 4).accessFunc(4, new Object[]{costList, insuranceModel, new Byte(isLocal ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // getTotalPrice(isLocal) picks the local or the RMB total. A null total means no price
        // entry for that currency.
        AmountType amountType = insuranceModel.getTotalPrice(isLocal);
        if (amountType == null) {
            return;
        }
        HotelTinyPrice price = new HotelTinyPrice();
        // The price type follows the flag, and currency, price and exchange are copied unchanged
        // from the AmountType.
        price.priceType = isLocal ? BasicCurrencyTypeEnum.Local : BasicCurrencyTypeEnum.RMB;
        price.currency = amountType.currency;
        price.price = amountType.price;
        price.exchange = amountType.exchange;
        costList.add(price);
    }

    /**
     * 根据下单结果更新 cacheBean
     */
    public static boolean applyOrderCreateResult(HotelOrderCreateResponse orderCreateResponse, BaseHotelOrderCacheBean cacheBean) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 5) != null) {
            return (boolean) ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 5).accessFunc(5, new Object[]{orderCreateResponse, cacheBean}, null);
        }
        // isSupportCoupon is cleared first so that only result code 2 leaves it set.
        cacheBean.isSupportCoupon = false;
        if (cacheBean.orderResultViewModel == null) {
            cacheBean.orderResultViewModel = new HotelOrderResultViewModel();
        }
        // setResultInfo receives totalPriceType, which applyPriceTypeFromCheck set during the last
        // check.
        cacheBean.orderResultViewModel.setResultInfo(orderCreateResponse, cacheBean.totalPriceType);
        // Result code 2 records the blacklist info and returns before the order is saved, so no
        // payment info is filled.
        if (orderCreateResponse.resultCode == 2) {
            cacheBean.isSupportCoupon = true;
            cacheBean.blackInfoList = orderCreateResponse.hotelBlackInfoList;
            return true;
        }
        // Result code 7 marks the room restricted and also stops before the order is saved.
        if (orderCreateResponse.resultCode == 7) {
            cacheBean.isRoomRestricted = true;
            return true;
        }
        // Result code 3 sets isPriceUp but still continues to save the order like any other code.
        // Every other code clears isPriceUp.
        cacheBean.isPriceUp = false;
        if (orderCreateResponse.resultCode == 3) {
            cacheBean.isPriceUp = true;
        }
        // The completion notice uses the response's orderId and the cached check-out date.
        OrderRequestBuilder.notifyOrderComplete(orderCreateResponse.orderId, cacheBean.checkOutDate);
        if (cacheBean.paymentInfoViewModel == null) {
            cacheBean.paymentInfoViewModel = new HotelPaymentInfoViewModel();
        }
        // fillPaymentInfo runs only after paymentInfoViewModel is guaranteed to exist, and then
        // the save is written to the trace log.
        cacheBean.fillPaymentInfo(orderCreateResponse);
        OrderTraceLog.logSaveOrder(cacheBean);
        // Without a handler, every path of this method returns true, whatever the result code.
        return true;
    }

    public static void handleOrderCreateResponse(HotelOrderCreateResponse orderCreateResponse){
        if(ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 6) != null){
            ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 6).accessFunc(6, new Object[]{orderCreateResponse}, null);
        }
    }

    /**
     * 将orderCreateResponse中的信息保存到domesticCacheBean中
     */
    public static boolean applyOrderCreateResultToBooking(HotelOrderCreateResponse orderCreateResponse, DomesticOrderCacheBean domesticCacheBean) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 7) != null) {
            return (boolean) ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 7).accessFunc(7, new Object[]{orderCreateResponse, domesticCacheBean}, null);
        }

        // When a red packet was in use on a room where isFirefly() holds, the stored hotel for it
        // is cleared once an order result arrives, whatever the result code.
        boolean isFirefly = domesticCacheBean.roomInfo.isFirefly();
        if (domesticCacheBean.redPacketInfo != null && isFirefly) {
            HotelUtils.clearFireflyHotel();
        }


        //重置部分信息
        domesticCacheBean.isModified = false;
        // These four flags are reset so that only the flag for the current result code stays set.
        domesticCacheBean.isRoomRestricted = false;
        domesticCacheBean.isCouponReady = false;
        domesticCacheBean.isNeedReceipt = false;

        // Codes 3, 309, 7, 8 and 9 are handled here and return true without calling
        // applyOrderCreateResult. Code 3 therefore sets isModified here instead of isPriceUp.
        if (orderCreateResponse.resultCode == 3) {
            domesticCacheBean.isModified = true;
        } else if (orderCreateResponse.resultCode == 309) {
            // Code 309 stores resultMessage as invoiceTitle and converts the response's orderId
            // with StringUtil.toLong.
            domesticCacheBean.isInvoiceRequired = true;
            domesticCacheBean.invoiceTitle = orderCreateResponse.resultMessage;
            domesticCacheBean.orderResultViewModel.orderID = StringUtil.toLong(orderCreateResponse.orderId);
        } else if (orderCreateResponse.resultCode == 7) {
            domesticCacheBean.isRoomRestricted = true;
        } else if (orderCreateResponse.resultCode == 8) {
            // Code 8 keeps the returned room prices in pendingRoomPriceList. The next
            // buildBookCheckRequest sends them once and then clears that list.
            domesticCacheBean.isCouponReady = true;
            domesticCacheBean.pendingRoomPriceList = orderCreateResponse.roomPriceList;
            domesticCacheBean.orderResultMessage = orderCreateResponse.resultMessage;
        } else if (orderCreateResponse.resultCode == 9) {
            domesticCacheBean.isNeedReceipt = true;
            domesticCacheBean.orderResultMessage = orderCreateResponse.resultMessage;
        } else {
            // Every other code is logged to the insurance trace first, and the result of
            // applyOrderCreateResult is returned.
            logInsuranceTrace(domesticCacheBean);
            return applyOrderCreateResult(orderCreateResponse, domesticCacheBean);
        }
        return true;
    }

    private static void logInsuranceTrace(DomesticOrderCacheBean domesticCacheBean) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 8) != null) {
            ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 8).accessFunc(8, new Object[]{domesticCacheBean}, null);
            return;
        }
        // The trace map holds the order ID, the insurance tag title and several 0/1 flags.
        // isclicked_insurance is taken from needRefresh and isbooked_insurance from hasInsurances.
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("orderid", domesticCacheBean.orderResultViewModel.orderID);
        map.put("insurance_type", getInsuranceType(domesticCacheBean));
        map.put("isbookable_insurance", domesticCacheBean.isGuaranteeRequired() ? 1 : 0);
        // Bit 2 of the insurance flag marks the insurance as selected by default, the same bit
        // applyBookCheckResponse uses for isDefaultInsurance.
        map.put("isdefault_insurance", (domesticCacheBean.insuranceViewModel.flag & 2) == 2 ? 1 : 0);
        map.put("isclicked_insurance", domesticCacheBean.needRefresh ? 1 : 0);
        map.put("isbooked_insurance", domesticCacheBean.expensesViewModel.hasInsurances ? 1 : 0);
        map.put("insuranceid", "");
        // roomNum 2 logs under the overseas event name, and every other value logs under the
        // inland one.
        HotelActionLogUtil.logTrace(domesticCacheBean.roomNum == 2 ? "o_hotel_oversea_booking_insurance" : "o_hotel_inland_booking_insurance", map);
    }

    private static String getInsuranceType(DomesticOrderCacheBean domesticCacheBean) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 9) != null) {
            return (String) ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 9).accessFunc(9, new Object[]{domesticCacheBean}, null);
        }

        String tagTitle = "";
        if (domesticCacheBean != null && domesticCacheBean.roomInfo != null) {
            // The insurance type is the main tag title of tag 10580 on the room. It is an empty
            // string when the bean, the room, the tag or any style level is missing.
            HotelTagViewModel viewModel = domesticCacheBean.roomInfo.getTagById(10580);
            if (viewModel != null && viewModel.styleViewModel != null && viewModel.styleViewModel.mainTagViewModel != null) {
                tagTitle = viewModel.styleViewModel.mainTagViewModel.tagTitle;
            }
        }
        return tagTitle;
    }

    public static HotelBookCheckRequest buildBookCheckRequest(BaseHotelOrderCacheBean cacheBean, HotelRoomDataInfo roomDataInfo, int quantity) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 10) != null) {
            return (HotelBookCheckRequest) ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 10)
                    .accessFunc(10, new Object[]{cacheBean, roomDataInfo, new Integer(quantity)}, null);
        }
        HotelBookCheckRequest request = new HotelBookCheckRequest();
        // The service code is chosen by roomNum: 1 selects the domestic code, and every other
        // value selects the overseas code.
        if (cacheBean.roomNum == 1) {
            //若当前国内
            request.setRealServiceCode("17020104");
        } else {
            //若当前海外
            request.setRealServiceCode("15020104");
        }
        request.hotelID = cacheBean.guestCount;
        request.currentCityId = cacheBean.discountCount;
        request.roomID = roomDataInfo.roomID;
        request.checkAVID = roomDataInfo.checkAvID;
        request.ratePlanID = roomDataInfo.ratePlanID;
        request.checkInDate = cacheBean.checkInDate;
        request.checkOutDate = cacheBean.checkOutDate;
        // The room count is raised to the room's minimum booking: quantity 1 with a minimum of 2
        // sends 2, while quantity 3 with a minimum of 2 sends 3.
        request.roomCount = Math.max(quantity, roomDataInfo.bookingRule.minBookingRoom);
        request.payEType = cacheBean.payType;
        request.subPayType = cacheBean.subPayCode;
        // Shadow ID and supplier context come from roomDataInfo.shadow here. buildOutlandRoomInfo
        // reads them from the cached roomInfo instead.
        request.shadowID = roomDataInfo.shadow.shadowID;
        request.supplierCtx = roomDataInfo.shadow.supplierCtx;
        //原订单
        if (cacheBean.originalOrder != null) {
            // The original order ID is sent only when an original order is cached.
            request.originalOrderID = cacheBean.originalOrder.originalOrderID;
        }
        //设置凌晨flag
        if (cacheBean.isTodayBeforeDawn) {
            // The before-dawn bit 0x10000 and the roomNum 4 bit 1 match the bits
            // buildOrderCreateRequest sets for the same conditions.
            request.controlBitMap |= 0x10000;
        }
        if (cacheBean.roomNum == 4) {
            request.controlBitMap |= 1;
        }
        request.isCouponRefund = false;
        long rewardId = cacheBean.expensesViewModel.selectedRoomRewardEntity.rewardId;
        // Non-positive reward IDs are sent as 0, so -1 becomes 0 and 15 stays 15. The local
        // rewardId keeps the raw value for the checks below.
        request.rewardId = (rewardId > 0) ? rewardId : 0;
        //补充当前使用的支付、子支付信息
        if (cacheBean.isFirstLoad || cacheBean.isSubmitLocked) {
            // On first load with the invoice option open, the request is forced to PP with sub pay
            // type 3.
            if (cacheBean.isFirstLoad && cacheBean.isInvoiceOpen) {
                request.payEType = HotelPayTypeEnum.PP;
                request.subPayType = 3;
            } else if (rewardId <= 0 && cacheBean.isSubmitLocked && cacheBean.isInvoiceOpen) {
                request.payEType = HotelUtils.getPayTypeEnum(roomDataInfo.payType);
                request.subPayType = 4;
            } else {
                request.payEType = HotelUtils.getPayTypeEnum(roomDataInfo.payType);
                request.subPayType = cacheBean.roomInfo.getSubPayType();
                // In every other case the room's own pay and sub pay types are used. A locked room
                // with the invoice option closed also sets bit 0x20 on checkInfo.
                if (cacheBean.isSubmitLocked && !cacheBean.isInvoiceOpen) {
                    request.checkInfo.controlBitMap |= 0x20;
                }
            }
        }
        request.hotelUserInfo = SharedUtils.getHotelUserInfoModel();
        if (cacheBean.cardType == 1
                || "tejia_teshufangxing".equals(cacheBean.messageTitle)
                || "tejia_tejiaduxiang".equals(cacheBean.messageTitle)) {
            // The same special-price condition sets bit 0x40 here, while buildOrderCreateRequest
            // sets 0x200 for it.
            request.controlBitMap |= 0x40;
        }
        //判断当前是否使用担保服务
        if (cacheBean.expensesViewModel.selectGuranteeInformation != null && cacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee) {
            // checkInfo bit 4 is set only when a guarantee is selected and it has a guarantee.
            request.checkInfo.controlBitMap |= 4;
        }

        if (rewardId <= 0 && cacheBean.isOnSale) {
            // With no reward and the on-sale setting, sub pay type 5 replaces whatever the branch
            // above chose.
            request.subPayType = 5;
        }

        //用户选择不使用返现，或未处于对应子支付方式时，追加控制位
        if (cacheBean.expensesViewModel.isNotUsedReward || cacheBean.isOnSale && !cacheBean.isRequestPending) {
            request.checkInfo.controlBitMap |= 0x20;
            cacheBean.expensesViewModel.isNotUsedReward = false;
        }
        if (HotelUtils.isCheckInDateIsToday(cacheBean.checkInDate, cacheBean.discountCount)) {
            // checkInfo bit 0x80 marks a check-in date of today in the city from discountCount.
            // getTodayBeforeDawnFlag returns the same value, 128.
            request.checkInfo.controlBitMap |= 0x80;
        }
        // The insurance switches read by HotelUtils are ORed in as given. getSubPayTypeFlag then
        // adds 0x8000 when the room's sub pay type is 3.
        request.checkInfo.controlBitMap |= HotelUtils.readLocalInsuranceWhetherOpenFlag(cacheBean.roomNum, cacheBean.checkInDate, cacheBean.discountCount);
        request.checkInfo.controlBitMap |= HotelUtils.readLocalTravelInsuranceWhetherOpenFlag(cacheBean.roomNum);
        request.checkInfo.controlBitMap |= getSubPayTypeFlag(cacheBean.roomInfo.getRoomInfo());

        HotelRoomGuranteeViewModel guarantee = cacheBean.expensesViewModel.selectGuranteeInformation;
        if (guarantee != null) {
            // The latest arrival time is taken from the selected guarantee, and is left unset when
            // none is selected.
            request.checkInfo.latestArrivalTime = guarantee.latestArrivalTime;
        }

        // Only the first text dictionary with key 301 supplies aBDictionary.
        ArrayList<HotelContentDictionaries> textDicts = roomDataInfo.textDicts;
        if (!HotelUtils.isListEmpty(textDicts)) {
            for (HotelContentDictionaries dict : textDicts) {
                if (301 == dict.key) {
                    request.aBDictionary = dict.value;
                    break;
                }
            }
        }
        request.rewardSwitch = cacheBean.isRewardAvailable;
        CTCoordinate2D coord2D = CTLocationUtil.getCachedCoordinate();
        // For a valid cached location, the position is sent as latitude|longitude|coordinate type
        // value|oversea flag. For example, a domestic point gives "31.2|121.5|" followed by its
        // type value, then "|0".
        if (CTLocationUtil.isValidLocation(coord2D)) {
            request.positionIdentifier = String.format(
                    "%s|%s|%s|%s",
                    String.valueOf(coord2D.latitude),
                    String.valueOf(coord2D.longitude),
                    String.valueOf(coord2D.coordinateType.getValue()),
                    CTLocationUtil.isOverseaLocation(coord2D) ? "1" : "0");
        }
        // The minimum child age comes from selectedIndex.
        request.minChildAge = cacheBean.selectedIndex;
        // The selected coupon code is sent only for a coupon of detail type 3, and only while a
        // request is pending or the invoice option is open.
        boolean supportSelectedCoupon = (cacheBean.couponsSelector != null
                && cacheBean.couponsSelector.selectCouponItem != null
                && cacheBean.couponsSelector.selectCouponItem.couponDetailType == 3)
                && (cacheBean.isRequestPending || cacheBean.isInvoiceOpen);
        if (supportSelectedCoupon) {
            request.selectedCouponCode = cacheBean.couponsSelector.selectCouponItem.couponCode;
        }
        request.minPriceRoomTraceInfo = cacheBean.mobileText;
        request.specialPromotions = roomDataInfo.specialPromotions;

        request.protocolPayment = roomDataInfo.protocolPayment;
        //补传下单返回的房价列表，用后清空
        ArrayList<HotelTinyPrice> tmpPrices = cacheBean.pendingRoomPriceList;
        // The room prices kept by result code 8 are copied into the request first and then the
        // list is cleared in place. This sends them exactly once; a second check in a row sends
        // none.
        if (!HotelUtils.isListEmpty(tmpPrices)) {
            request.roomPriceList.addAll(tmpPrices);
            tmpPrices.clear();
        }

        request.pPDiscountRules = cacheBean.ppDiscountRules;
        request.passToOrderInput = cacheBean.passToOrderCreation;
        request.sourceFromTag = cacheBean.messageTitle;
        return request;
    }

    /**
     * 将发票配送费检查的结果更新到cacheBean中
     */
    public static boolean applyInvoiceDeliveryFee(InvoiceDeliveryFeeMergeCheckResponse response, BaseHotelOrderCacheBean cacheBean) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 11) != null) {
            return (boolean) ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 11).accessFunc(11, new Object[]{response, cacheBean}, null);
        }
        //重置开发票的提示信息
        cacheBean.orderRemark = "";
        cacheBean.hasOpenedOrder = false;

        //设置配送费的币种与金额
        cacheBean.expensesViewModel.invoiceDeliveryAmount.currency = "RMB";
        // The delivery fee is always stored as RMB with the returned amount, whether or not the
        // result is 0.
        cacheBean.expensesViewModel.invoiceDeliveryAmount.price = response.deliveryFee;
        if (response.result == 0) {
            //将promptText中的提示信息赋值给orderRemark
            cacheBean.orderRemark = response.promptText;
            cacheBean.hasOpenedOrder = true;
            //将返回状态更新给开发票信息
            HotelOrderInvoiceRef ref = response.invoicesList.get(0);
            if (ref != null) {
                //复制发票状态
                OrderRequestBuilder.copyRefToInformation(ref, cacheBean.invoiceInfo);
                // The invoice type whose invoiceBody equals the returned invoicebody becomes
                // current. When none matches, the previous type stays.
                for (HotelInvoiceType item : cacheBean.invoiceTypeList) {
                    if (ref.invoicebody == item.invoiceBody) {
                        cacheBean.invoiceType = item;
                        break;
                    }
                }
            }
        }
        // The order price is refreshed on every outcome, so the new delivery fee always reaches
        // the total. This method returns true whatever the result.
        cacheBean.refreshOrderPrice();
        return true;
    }

    /**
     * This follows the same reset-then-fill steps as applyInvoiceDeliveryFee, but against the
     * booking view model's invoice model. It returns true only for result 0 and refreshes no
     * price.
     */
    public static boolean applyInvoiceDeliveryFeeToViewModel(InvoiceDeliveryFeeMergeCheckResponse response, OrderBookingViewModel orderBookingViewModel) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 12) != null) {
            return (boolean) ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 12).accessFunc(12, new Object[]{response, orderBookingViewModel}, null);
        }
        //重置开发票的提示信息
        orderBookingViewModel.getInvoiceModel().prompText = "";

        //设置配送费的币种与金额
        orderBookingViewModel.getInvoiceModel().getFee(false).first.currency = "RMB";
        // The fee currency and amount are written into the first element of the pair returned by
        // getFee(false).
        orderBookingViewModel.getInvoiceModel().getFee(false).first.price = response.deliveryFee;

        if (response.result == 0) {
            orderBookingViewModel.getInvoiceModel().prompText = response.promptText;
            //将返回状态更新给开发票信息
            HotelOrderInvoiceRef ref = response.invoicesList.get(0);
            if (ref != null) {
                //复制发票状态
                OrderRequestBuilder.copyRefToInformation(ref, orderBookingViewModel.getInvoiceModel().secectedInvoiceModel);
            }
            return true;
        }
        return false;
    }

    public static void applyPriceTypeFromCheck(BaseHotelOrderCacheBean cacheBean, HotelBookCheckResponse response) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 13) != null) {
            ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 13).accessFunc(13, new Object[]{cacheBean, response}, null);
            return;
        }
        // totalPriceType always starts as a fresh PriceType, and isSubmitting and bookingCode are
        // reset, so a response without a D promotion clears the previous discount.
        PriceType payType = new PriceType();
        cacheBean.isSubmitting = false;
        cacheBean.bookingCode = "";
        //仅登录会员且有优惠信息时处理
        if (CtripLoginManager.isMemberLogin() && response.promotionList != null && response.promotionList.size() > 0) {
            for (HotelPromotionItem promotion : response.promotionList) {
                // Every D-type promotion sets isSubmitting, and the amount of the last one wins: D
                // promotions of 10 and then 20 leave 20.
                if (promotion.type.getValue() == HotelPromotionTypeEnum.D.getValue()) {
                    cacheBean.isSubmitting = true;
                    payType.priceValue = promotion.amount.priceValue;
                }
            }
            if (cacheBean.isSubmitting) {
                String tipCode = "";
                // The booking code is the first module-1 message with key 10 and a non-empty text.
                // It stays empty when there is none.
                for (BasicMessageInformation info : response.rCkRoomRefInfoList) {
                    if (info != null
                            && info.moduleType == 1
                            && info.key == 10
                            && !StringUtil.emptyOrNull(info.message)) {
                        tipCode = info.message;
                        break;
                    }
                }
                if (cacheBean.isSubmitting) {
                    cacheBean.bookingCode = tipCode;
                }
            }
        }
        // The resulting price type is later passed to setResultInfo by applyOrderCreateResult.
        cacheBean.totalPriceType = payType;
    }

    public static void applyBookCheckResponse(BaseHotelOrderCacheBean cacheBean, HotelBookCheckResponse responseModel) {
        if(ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 14) != null){
            ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 14).accessFunc(14, new Object[]{cacheBean, responseModel}, null);
            return;
        }
        cacheBean.invoiceIndex = 0;
        // Status bit 2 marks the price as ready and bit 1 as overseas. For example, status 3 gives
        // isPriceReady true and roomNum 2, and status 0 gives false and 1.
        cacheBean.isPriceReady = (responseModel.status & 2) == 2;
        if (cacheBean.roomNum != 4) {
            // roomNum 4 is kept as it is, because buildOrderCreateRequest and
            // buildBookCheckRequest rely on it for control bit 1.
            cacheBean.roomNum = (responseModel.status & 1) == 1 ? 2 : 1;
        }
        cacheBean.payType = responseModel.payEType;
        cacheBean.subPayCode = responseModel.subPayType;
        // Prices are shown in two currencies only when no RMB price is present, and when the price
        // is ready or the hotel is overseas, for FG or for PP with sub pay type 2.
        cacheBean.isDisplayPrice = false;
        if(OrderRequestBuilder.hasRmbPrice(responseModel.roomPriceList)) {
            cacheBean.isDisplayPrice = false;
        } else if((cacheBean.isPriceReady || cacheBean.roomNum == 2)
                && (responseModel.payEType == HotelPayTypeEnum.FG
                ||(responseModel.payEType == HotelPayTypeEnum.PP
                && responseModel.subPayType == 2))) {
            cacheBean.isDisplayPrice = true;
        }
        cacheBean.pageCount = responseModel.maxGuestCounts;
        // A non-positive maximum guest count is raised to 1.
        if(cacheBean.pageCount <= 0){
            cacheBean.pageCount = 1;
        }
        // nightCount and adultCount are taken from the minimum and maximum quantity per order.
        cacheBean.nightCount = responseModel.minQuantityPerOrder;
        cacheBean.adultCount = responseModel.maxQuantityPerOrder;
        // When the server requires more rooms than the user picked, roomCount is raised and
        // requestId gets a message holding the minimum. Picking 1 against a minimum of 2 sets
        // roomCount to 2.
        if(cacheBean.roomCount < responseModel.roomCount){
            cacheBean.roomCount = responseModel.roomCount;
            cacheBean.isAllowBreakfast = true;
            cacheBean.requestId = String.format("此房型至少预订%d间", responseModel.roomCount);
        }
        //更新报价
        cacheBean.tinyPriceList = responseModel.roomPriceList;
        // pickPricePair returns the main price at index 0 and the sub price at index 1. The sub
        // price is read only when two currencies are shown.
        ArrayList<HotelTinyPrice> tmpMergePrices = OrderRequestBuilder.pickPricePair(cacheBean.tinyPriceList, cacheBean.isDisplayPrice);
        //总价
        cacheBean.expensesViewModel.mainTotalPrice = HotelTinyPriceViewModel.changeModel(tmpMergePrices.get(0));
        //如有子价，也赋值子价
        if(cacheBean.isDisplayPrice){
            cacheBean.expensesViewModel.subTotalPrice = HotelTinyPriceViewModel.changeModel(tmpMergePrices.get(1));
        }
        //将每日价格信息更新给vm
        cacheBean.expensesViewModel.dailyPriceList = OrderRequestBuilder.filterDailyPrices(responseModel.roomDailyPriceList, cacheBean.isDisplayPrice);

        //更新优惠券信息
        if(cacheBean.couponsSelector == null){
            cacheBean.couponsSelector = new HotelCouponsSelectorViewModel();
        } else{
            cacheBean.couponsSelector.clean();
        }
        cacheBean.reserveInt = responseModel.roomDayCount;
        // handleCouponsInfo fills the selector from the response, and its boolean result is stored
        // in isSelectedGuarantee.
        cacheBean.isSelectedGuarantee = HotelCouponsSelectorViewModel.handleCouponsInfo(cacheBean.couponsSelector, responseModel, false);

        cacheBean.expensesViewModel.selectCouponItem = cacheBean.couponsSelector.selectCouponItem;

        //更新税费信息
        ArrayList<HotelTinyPrice> tmpTaxPrices = OrderRequestBuilder.pickPricePair(responseModel.totalFeeList, cacheBean.isDisplayPrice);
        cacheBean.expensesViewModel.displayTaxAmount = HotelTinyPriceViewModel.changeModel(tmpTaxPrices.get(0));
        cacheBean.expensesViewModel.displayTaxSubAmount = HotelTinyPriceViewModel.changeModel(tmpTaxPrices.get(1));

        //更新最晚到店时间
        cacheBean.lastError = responseModel.lastArrivalTime;
        // lastError and roomSelectedIndex are what buildOutlandRoomInfo later sends as
        // earlyArrivalTime and hourSpan.
        cacheBean.roomSelectedIndex = responseModel.hourSpan;

        //更新担保相关内容
        cacheBean.guaranteeViewModelList = HotelRoomGuranteeViewModel.transResponseModelToViewModelListresponse(
                responseModel.roomGuranteeList, cacheBean.isDisplayPrice);

        //更新当前选中的担保内容：先按到店时间匹配，再取默认选中项，最后取第一项
        boolean isGuaranteeUpdated = false;
        // A match by arrival-time text or by the default flag is tried only when a guarantee was
        // already selected. An empty arrival text skips the first pass.
        if(cacheBean.expensesViewModel.selectGuranteeInformation != null
                && cacheBean.guaranteeViewModelList != null && cacheBean.guaranteeViewModelList.size() > 0){
            for(HotelRoomGuranteeViewModel item: cacheBean.guaranteeViewModelList){
                if(!StringUtil.emptyOrNull(cacheBean.expensesViewModel.selectGuranteeInformation.arrivalTimeAbbrText)
                        && cacheBean.expensesViewModel.selectGuranteeInformation.arrivalTimeAbbrText.equals(item.arrivalTimeAbbrText)){
                    cacheBean.expensesViewModel.selectGuranteeInformation = item;
                    isGuaranteeUpdated = true;
                    break;
                }
            }
            if(!isGuaranteeUpdated){
                for(HotelRoomGuranteeViewModel item: cacheBean.guaranteeViewModelList){
                    if(item.isSelectedModel){
                        isGuaranteeUpdated = true;
                        cacheBean.expensesViewModel.selectGuranteeInformation = item;
                        break;
                    }
                }
            }
        }
        // With no match, the first guarantee becomes the selection. An empty list leaves the old
        // selection in place.
        if(!isGuaranteeUpdated && cacheBean.guaranteeViewModelList != null
                && cacheBean.guaranteeViewModelList.size() > 0){
            cacheBean.expensesViewModel.selectGuranteeInformation = cacheBean.guaranteeViewModelList.get(0);
        }
        if(cacheBean.expensesViewModel.selectGuranteeInformation != null){
            // isGuaranteeEnabled follows the selected guarantee's urgent flag and is sent as
            // isUrgentOrder when the order is created.
            cacheBean.isGuaranteeEnabled = cacheBean.expensesViewModel.selectGuranteeInformation.isUrgentOrder;
        }
        //更新下单优惠相关信息
        cacheBean.promotionList = responseModel.promotionList;
        // The promotion list is stored before applyPriceTypeFromCheck reads the response's own
        // list.
        applyPriceTypeFromCheck(cacheBean, responseModel);
        //更新当前发票信息状态
        cacheBean.invoiceTypeList = responseModel.invoiceTypeList;
        // paymentSettingsBitMap bit 4 locks submission and bit 2 marks first load. Bit 1 and bit 8
        // are read further down as pre-authorization and on-sale.
        cacheBean.isSubmitLocked = (responseModel.paymentSettingsBitMap & 4) == 4;
        cacheBean.isFirstLoad = (responseModel.paymentSettingsBitMap & 2) == 2;
        if(cacheBean.isSubmitLocked){
            // isInvoiceOpen is recomputed only when locked; otherwise it keeps its earlier value.
            cacheBean.isInvoiceOpen = responseModel.subPayType == 4;
        }

        // Overseas hotels set isFreeCancel for PP with a positive sub pay type other than 2.
        // Others set it when the first invoice type's invoiceWay is 2 or 4, and invoiceWay 3 sets
        // it as well.
        cacheBean.isFreeCancel = false;
        if(cacheBean.roomNum == 2){
            boolean isBeforeCheckOut = responseModel.payEType == HotelPayTypeEnum.PP
                    && responseModel.subPayType > 0 && responseModel.subPayType != 2;
            if(isBeforeCheckOut){
                cacheBean.isFreeCancel = true;
            }
        } else{
            boolean isSelfOp = cacheBean.invoiceTypeList != null && cacheBean.invoiceTypeList.size() > 0
                    && (2 == cacheBean.invoiceTypeList.get(0).invoiceWay
                    || 4 == cacheBean.invoiceTypeList.get(0).invoiceWay);
            if(isSelfOp){
                cacheBean.isFreeCancel = true;
            }
        }
        cacheBean.isMemberOnly = cacheBean.invoiceTypeList != null && cacheBean.invoiceTypeList.size() > 0
                && cacheBean.invoiceTypeList.get(0) != null && 3 == cacheBean.invoiceTypeList.get(0).invoiceWay;
        if(cacheBean.isMemberOnly){
            cacheBean.isFreeCancel = true;
        }
        cacheBean.deliveryModeList = responseModel.invoiceDeliveryModeList;

        //重置提示文案
        cacheBean.hotelName = "";
        // These text fields and lists are emptied so that a message missing from this response
        // does not leave the previous one on screen.
        cacheBean.hotelAddress = "";
        cacheBean.payUrl = "";
        cacheBean.couponsSelector.noCouponRemark = "";
        cacheBean.insurancePolicyTip = "";
        cacheBean.stringList = new ArrayList<>();
        cacheBean.childAgeText = "";
        cacheBean.childAge = 0;

        cacheBean.paymentInspire = "";
        cacheBean.basicMessageList = new ArrayList<>();
        cacheBean.sparseStrings = new SparseArray<>();
        cacheBean.shareCode = "";
        cacheBean.insuranceCode = "";
        cacheBean.policyText = "";
        cacheBean.isAgree = false;
        // paymentInspire uses the first module-1 message flagged as payment inspire, with every
        // "|" replaced by a full-width comma, so "A|B" becomes "A，B".
        if (responseModel.rCkRoomRefInfoList != null){
            for(BasicMessageInformation info: responseModel.rCkRoomRefInfoList){
                if(info != null
                        && 1 == info.moduleType
                        && !StringUtil.emptyOrNull(info.message)
                        && info.isPaymentInspire){
                    cacheBean.paymentInspire = info.message.replace("|", "，");
                    break;
                }
            }
        }
        // The coupon warning is cleared before the loop, so key 59 shows only when this response
        // sends it.
        clearImportantTip(cacheBean);
        // Only module-1 messages with text are read. A key that repeats overwrites a single-text
        // field but appends again to basicMessageList.
        if (responseModel.rCkRoomRefInfoList != null){
            for(BasicMessageInformation info: responseModel.rCkRoomRefInfoList){
                if(info != null
                        && 1 == info.moduleType
                        && !StringUtil.emptyOrNull(info.message)){
                    switch (info.key){
                        case 1:
                            cacheBean.hotelName = info.message;
                            break;
                        case 3:
                            cacheBean.stringList.add(info.message);
                            break;
                        case 6:
                            cacheBean.hotelAddress = info.message;
                            break;
                        case 12:
                            cacheBean.payUrl = info.message;
                            break;
                        case 13:
                            cacheBean.couponsSelector.noCouponRemark = info.message;
                            break;
                        case 14:
                            cacheBean.shareCode = info.message;
                            break;
                        case 15:
                            // couponText is not reset above, and isMarketing is only ever set to
                            // true here, never back to false.
                            cacheBean.couponText = info.message;
                            if(!StringUtil.emptyOrNull(cacheBean.couponText)) {
                                cacheBean.isMarketing = true;
                            }
                            break;
                        case 16:
                            cacheBean.sourceId = info.message;
                            break;
                        case 17:
                        case 54:
                            // Keys 17, 18, 19, 28 to 31, 35, 36, 47, 51 and 54 are kept whole in
                            // basicMessageList in the order they arrive.
                            cacheBean.basicMessageList.add(info);
                            break;
                        case 18:
                            cacheBean.basicMessageList.add(info);
                            break;
                        case 19:
                            cacheBean.basicMessageList.add(info);
                            break;
                        case 20:
                            cacheBean.insuranceCode = info.message;
                            break;
                        case 21:
                            cacheBean.travelerName = info.message;
                            break;
                        case 22:
                            cacheBean.travelerCard = info.message;
                            break;
                        case 23:
                            cacheBean.taxText = info.message;
                            break;
                        case 24:
                            cacheBean.insurancePolicyTip = info.message;
                            break;
                        case 26:
                            cacheBean.contactName = info.message;
                            break;
                        case 27:
                            cacheBean.policyText = info.message;
                            if(!StringUtil.emptyOrNull(cacheBean.policyText)) {
                                // isAgree was reset above, so it is true only when this response
                                // has a policy text. buildOrderCreateRequest then sends the ID
                                // card and bit 0x1000.
                                cacheBean.isAgree = true;
                            }
                            break;
                        case 28:
                            cacheBean.basicMessageList.add(info);
                            break;
                        case 29:
                            cacheBean.basicMessageList.add(info);
                            break;
                        case 30:
                            cacheBean.basicMessageList.add(info);
                            break;
                        case 31:
                            cacheBean.basicMessageList.add(info);
                            break;
                        case 32:
                            //格式为 文案|数值，用数值替换文案中的{0}
                            String[] childAgeSplit = info.message.split("\\|");
                            // The message must split into exactly two non-empty parts. For
                            // example, "Under {0}|12" gives the text "Under 12" and childAge 12; a
                            // non-numeric second part makes Integer.parseInt throw.
                            if(childAgeSplit != null && childAgeSplit.length == 2){
                                String childTextTemplate = childAgeSplit[0];
                                String childAgeValue = childAgeSplit[1];
                                if(!childTextTemplate.isEmpty() && !childAgeValue.isEmpty()){
                                    cacheBean.childAgeText = childTextTemplate.replace("{0}", childAgeValue);
                                    cacheBean.childAge = Integer.parseInt(childAgeValue);
                                }
                            }
                            break;
                        case 33:
                            cacheBean.cancelText = info.message;
                            break;
                        case 34:
                            cacheBean.refundText = info.message;
                            break;
                        case 35:
                            cacheBean.basicMessageList.add(info);
                            break;
                        case 36:
                            cacheBean.basicMessageList.add(info);
                            break;
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                        case 46:
                        case 48:
                        case 49:
                        case 55:
                        case 56:
                        case 57:
                        case 60:
                            // These keys are kept by key number in sparseStrings, which was
                            // replaced by an empty array above.
                            cacheBean.sparseStrings.put(info.key, info.message);
                            break;
                        case 47:
                            cacheBean.basicMessageList.add(info);
                            break;
                        case 50:
                            cacheBean.cardText = info.message;
                            break;
                        case 51:
                            cacheBean.basicMessageList.add(info);
                            break;
                        case 52:
                            cacheBean.protocolText = info.message;
                            break;
                        case 53:
                            cacheBean.hotelImportantTip = info.message;
                            // The important tip is also written to the Android error log under the
                            // tag hotelImportantTip.
                            Log.e("hotelImportantTip", " cacheBean.hotelImportantTip" + cacheBean.hotelImportantTip);
                            break;
                        case 58:
                            cacheBean.promotionTip = info.message;
                            break;
                        case 59:
                            cacheBean.couponUseWarning = info.message;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Bit 1 of paymentSettingsBitMap marks pre-authorization. bookingLimit 2 sets isChecked,
        // which buildOrderCreateRequest answers with a limit entry.
        cacheBean.isPreAuthorization = (responseModel.paymentSettingsBitMap & 1) == 1;
        cacheBean.isChecked = responseModel.bookingLimit == 2;
        // The sequence ID kept here is sent back as sequenceID when the order is created.
        cacheBean.specialCode = responseModel.sequenceID;
        cacheBean.taxRemark = responseModel.taxRemark;
        cacheBean.isHasLadderGuarantee = false;
        cacheBean.isDefaultInsurance = false;

        //初始化保险相关信息
        String historyHolders = cacheBean.insuranceViewModel.policyHolders;
        // The insurance view model is replaced each time, but non-empty policyholders from the
        // previous one are carried over.
        cacheBean.insuranceViewModel = new HotelInsurancesInformationViewmModel();
        if (!StringUtil.emptyOrNull(historyHolders)){
            cacheBean.insuranceViewModel.policyHolders = historyHolders;
        }
        // Both insurance amounts are zeroed first, so they stay 0 when no insurance has bit 1 of
        // its type set.
        cacheBean.expensesViewModel.insuranceAmount.price.priceValue = 0;
        cacheBean.expensesViewModel.insuranceLocalAmount.price.priceValue = 0;
        if (responseModel.insurancesList != null && responseModel.insurancesList.size() > 0){
            for(HotelInsurancesInformationListItem information: responseModel.insurancesList){
                // Only the first insurance with type bit 1 is taken; the break stops at it.
                if((information.insurancesType & 1) == 1){
                    //当本次有保险的时候, 启动开关
                    cacheBean.isHasLadderGuarantee = true;
                    cacheBean.insuranceViewModel.insurancesID = information.insurancesID;
                    cacheBean.insuranceViewModel.insurancesType = information.insurancesType;
                    cacheBean.insuranceViewModel.insurancesName = information.insurancesName;
                    cacheBean.insuranceViewModel.companyName = information.companyName;
                    cacheBean.insuranceViewModel.productCode = information.productCode;
                    cacheBean.insuranceViewModel.companyID = information.companyID;
                    cacheBean.insuranceViewModel.flag = information.flag;
                    cacheBean.insuranceViewModel.costList = information.costList;
                    cacheBean.insuranceViewModel.providerId = information.providerId;
                    cacheBean.insuranceViewModel.realCostList = information.costList;
                    cacheBean.insuranceViewModel.promotionType = information.promotionType;
                    cacheBean.insuranceViewModel.promotionPriceList = information.promotionPriceList;
                    cacheBean.insuranceViewModel.typeId = information.typeId;
                    for (HotelTinyPrice tinyPrice: information.costList){
                        if(tinyPrice != null){
                            // An RMB cost becomes the main insurance amount and a local cost the
                            // local amount. Other types and null entries are skipped.
                            if(tinyPrice.priceType == BasicCurrencyTypeEnum.RMB){
                                cacheBean.expensesViewModel.insuranceAmount = HotelTinyPriceViewModel.changeModel(tinyPrice);
                            } else if(tinyPrice.priceType == BasicCurrencyTypeEnum.Local){
                                cacheBean.expensesViewModel.insuranceLocalAmount = HotelTinyPriceViewModel.changeModel(tinyPrice);
                            }
                        }
                    }
                    cacheBean.insuranceViewModel.url = information.url;
                    cacheBean.insuranceViewModel.iconUrl = information.iconUrl;
                    cacheBean.insuranceViewModel.insurancesSummary = information.insurancesSummary;
                    if(!StringUtil.emptyOrNull(historyHolders)){
                        cacheBean.insuranceViewModel.policyHolders = historyHolders;
                    }

                    // Flag bit 2 marks the insurance as chosen by default.
                    if((cacheBean.insuranceViewModel.flag & 2) == 2){
                        cacheBean.isDefaultInsurance = true;
                    }
                    cacheBean.insuranceViewModel.insurancesSummaryOn = information.insurancesSummaryOn;
                    cacheBean.insuranceViewModel.consumerScore = information.consumerScore;
                    cacheBean.insuranceViewModel.insuranceShortDesc = information.insuranceShortDesc;
                    cacheBean.insuranceViewModel.insuranceReturnInfo = information.insuranceReturnInfo;
                    cacheBean.insuranceViewModel.detailID = information.detailID;
                    break;
                }
            }
        }

        // The remark about switching from guarantee to PP is updated only on first load or when
        // locked.
        if (cacheBean.isFirstLoad || cacheBean.isSubmitLocked){
            cacheBean.guaranteeToPPRemark = responseModel.guranteeToPPRemark;
        }
        // productCode holds the formatted count of remaining rooms.
        cacheBean.productCode = OrderRequestBuilder.formatRemainingRooms(responseModel.holdRoomQuantity);
        OrderRequestBuilder.updateTinyPrices(responseModel, cacheBean);
        cacheBean.serverSharedData = responseModel.serverSharedData;

        //初始化意外险
        HotelAccidentInsuranceModel historyInsuranceModel = cacheBean.accidentInsuranceModel;
        // The accident model is rebuilt from the last insurance type equal to 2, with the previous
        // model passed along. Without such a type, it stays a fresh empty model.
        cacheBean.accidentInsuranceModel = new HotelAccidentInsuranceModel();

        for (HotelInsurancesType insurancesType : responseModel.insuranceTypes){
            if(insurancesType.insuranceType == 2){
                cacheBean.accidentInsuranceModel = HotelAccidentInsuranceModel.transResponseModelToViewModel(insurancesType, historyInsuranceModel);
            }
        }

        // Both accident insurance amounts follow the rebuilt model, in RMB and in local currency.
        cacheBean.expensesViewModel.accidentInsuranceAmount = BaseHotelOrderCacheBean.toTinyPriceViewModel(cacheBean.accidentInsuranceModel.getTotalPrice());
        cacheBean.expensesViewModel.accidentInsuranceLocalAmount = BaseHotelOrderCacheBean.toTinyPriceViewModel(cacheBean.accidentInsuranceModel.getTotalPrice(true));

        //设置最终价格
        cacheBean.refreshOrderPrice();

        // Results 101 to 113 store resultMessage in requestId and set their own flags. Any other
        // result leaves statusChangeType and requestId unchanged.
        switch (responseModel.result){
            case 101:
                //当前价格升价
                cacheBean.statusChangeType = BaseHotelOrderCacheBean.HotelStatusChangeType.PriceUp;
                cacheBean.requestId = responseModel.resultMessage;
                break;
            case 102:
                cacheBean.statusChangeType = BaseHotelOrderCacheBean.HotelStatusChangeType.MemberPriceChange;
                cacheBean.requestId = responseModel.resultMessage;
                break;
            case 103:
                // Result 103 replaces roomCount with the server's count, which may even be lower
                // than the user's pick.
                cacheBean.isAllowBreakfast = true;
                cacheBean.roomCount = responseModel.roomCount;
                cacheBean.requestId = responseModel.resultMessage;
                break;
            case 104:
                cacheBean.requestId = responseModel.resultMessage;
                cacheBean.isNewCheckIn = true;
                cacheBean.isCheckedIn = true;
                break;
            case 111:
                cacheBean.requestId = responseModel.resultMessage;
                cacheBean.hasResultNotice = true;
                cacheBean.hasResultNoticeExtra = true;
                break;
            case 112:
            case 113:
                cacheBean.requestId = responseModel.resultMessage;
                cacheBean.hasResultNotice = true;
                break;
        }
        // A positive hotel ID in additionalBookInfo switches the cached hotel, city, room name and
        // domestic/overseas kind for later requests.
        if (responseModel.additionalBookInfo != null && responseModel.additionalBookInfo.hotelID > 0){
            AdditionalBookInfoEntity additionalBookInfoEntity = responseModel.additionalBookInfo;
            cacheBean.guestCount = additionalBookInfoEntity.hotelID;
            cacheBean.defaultPaymentTitle =  additionalBookInfoEntity.hotelName;
            cacheBean.discountCount = additionalBookInfoEntity.cityId;
            cacheBean.checkinText = additionalBookInfoEntity.cityName;
            cacheBean.roomInfo.getRoomInfo().roomName = additionalBookInfoEntity.roomName;
            // hotelDataType 2 sets roomNum 2 and any other value sets 1, which drops an earlier
            // roomNum 4.
            if(additionalBookInfoEntity.hotelDataType == 2){
                //海外
                cacheBean.roomNum = 2;
            } else{
                //国内
                cacheBean.roomNum = 1;
            }
            // The coordinate list is replaced only when new coordinates arrive. The list is
            // created first if it is null.
            if(additionalBookInfoEntity.coordinateItemList != null && !additionalBookInfoEntity.coordinateItemList.isEmpty()){
                if(cacheBean.coordinateList == null){
                    cacheBean.coordinateList = new ArrayList<>();
                }
                cacheBean.coordinateList.clear();
                cacheBean.coordinateList.addAll(additionalBookInfoEntity.coordinateItemList);
            }
        }
        cacheBean.expensesViewModel.hasDeposit = false;
        // The deposit is shown only when the main deposit amount is above 0. getRmbChargeViewModel
        // returns an empty model when no type "1" charge exists.
        cacheBean.expensesViewModel.prePayDepositMainAmount = getRmbChargeViewModel(responseModel);
        if(cacheBean.isDisplayPrice){
            cacheBean.expensesViewModel.prePayDepositSubAmount = getLocalChargeViewModel(responseModel);
        }
        cacheBean.expensesViewModel.hasDeposit = cacheBean.expensesViewModel.prePayDepositMainAmount.price.priceValue > 0;
        cacheBean.shadowIconUrl = responseModel.shadowIconUrl;
        cacheBean.roomName = responseModel.roomName;

        // Bit 8 marks on-sale, and a pending request is assumed only for on-sale responses with
        // sub pay type 5.
        cacheBean.isOnSale = (responseModel.paymentSettingsBitMap & 8) == 8;
        if (cacheBean.isOnSale){
            cacheBean.isRequestPending = responseModel.subPayType == 5;
        } else{
            cacheBean.isRequestPending = false;
        }

        // hasAgreeFlag is bit 1 of agreeFlag.
        cacheBean.hasAgreeFlag = (responseModel.agreeFlag & 1) == 1;
        //更新当前的服务费提示
        cacheBean.taxServiceInfo = responseModel.taxAndServiceInformation;

        // Option prices are filled first, and then names are trimmed for display.
        OrderOptionCacheUtil.fillOptionPrices(cacheBean, responseModel);
        //同一大类只保留第一项的大类名，分组标题只保留第一项
        String lastCategory = "";
        boolean isDisplayTitle = false;
        // Each option keeps its category in categoryName. bigCategoryName stays only on the first
        // of a run: A, A, B gives "A", "", "B".
        for(HotelOptionInformation info: cacheBean.optionInfo.addOptionList){
            info.categoryName = info.bigCategoryName;
            if(StringUtil.isEmpty(lastCategory) || !info.bigCategoryName.equals(lastCategory)){
                lastCategory = info.bigCategoryName;
            } else{
                info.bigCategoryName = "";
            }
            // Among options whose groupType is not 3, only the first keeps its categoryTitle.
            if(info.groupType != 3){
                if(isDisplayTitle){
                    info.categoryTitle = "";
                }
                isDisplayTitle = true;
            }
        }

        // Bits 2, 4 and 8 of the response controlBitMap set isRoomOnly, isDirect and isNeedSign.
        cacheBean.isRoomOnly = (responseModel.controlBitMap & 2) == 2;
        cacheBean.isDirect = (responseModel.controlBitMap & 4) == 4;

        // optionViewList is rebuilt from scratch, so it ends up empty when no options are
        // returned.
        cacheBean.optionViewList.clear();
        if(responseModel.orderOptionInfo != null
                && !HotelUtils.isListEmpty(responseModel.orderOptionInfo.addOptionList)){
            for(HotelOptionInformation info: responseModel.orderOptionInfo.addOptionList){
                // Group-2 options with children take their first child's distance and selling
                // points before they are turned into view models.
                if(info.childOptionInfoList.size() > 0 && info.groupType == 2){
                    copySellingPoints(info);
                }
                cacheBean.optionViewList.add(HotelOptionViewModel.changeModel(info));
            }
        }

        cacheBean.roomReward = responseModel.roomReward;
        //选中返现房时不使用红包与优惠券
        if(cacheBean.expensesViewModel.selectedRoomRewardEntity.rewardId > 0){
            cacheBean.redPacketInfo = null;
            cacheBean.expensesViewModel.selectCouponItem = cacheBean.couponsSelector.noUseCouponItem;
            cacheBean.isRequestPending = false;
            if(!cacheBean.isFirstLoad){
                cacheBean.isInvoiceOpen = false;
            }
        }

        OrderOptionCacheUtil.fillTicketList(cacheBean, responseModel);
        cacheBean.displayInfo = pickDisplayInfo(responseModel.displayInfoList);
        // guestType bit 2 sets roomIndex 2 and wins over bit 1. Bit 1 alone sets roomIndex 1, and
        // neither bit leaves roomIndex as it was.
        cacheBean.isUnlimited = (responseModel.guestType & 2) == 2;
        cacheBean.isNoTax = (responseModel.guestType & 1) == 1;
        if((responseModel.guestType & 2) == 2){
            cacheBean.roomIndex = 2;
        } else if((responseModel.guestType & 1) == 1){
            cacheBean.roomIndex = 1;
        }
        // Invoice info is replaced from the response only when isFreeCancel was set above.
        if(cacheBean.isFreeCancel && responseModel.invoiceInformationList.size() > 0){
            //填充发票信息
            cacheBean.invoiceInfo = responseModel.invoiceInformationList.get(0);
            cacheBean.invoiceList = responseModel.invoiceInformationList;
        }
        cacheBean.customerType = responseModel.customerType;
        cacheBean.timestampL = responseModel.totalAvailablePoint;
        cacheBean.rePurchaseList = responseModel.rePurchase;
        cacheBean.ticketCode = responseModel.pregnantInsurance;
        if (responseModel.orderOptionInfo != null) {
            cacheBean.isNightOnly = responseModel.orderOptionInfo.isOptionFold;
            cacheBean.callbackText = responseModel.orderOptionInfo.optionFoldDisplayText;
        }
        cacheBean.isMultiRoom = responseModel.isInsuranceFold;
        cacheBean.roomTypeText = responseModel.insuranceFoldDisplayText;
        cacheBean.isPriceDisplayed = responseModel.isNewTotalPrice;

        if (responseModel.orderOptionInfo != null) {
            cacheBean.sellingPointFlag = responseModel.orderOptionInfo.sellingPointFlag;
        }
        cacheBean.optionalText = responseModel.freeProvideTip;
        cacheBean.rateCode = responseModel.ratePlanID;
        cacheBean.guaranteeCount = responseModel.roomGuranteeListShowType;
        cacheBean.isNeedCvv = responseModel.needIdCard;
        cacheBean.expensesViewModel.mileageInfo = responseModel.mileageInfo;

        // The three promotion slots are cleared so that only this response's promotions remain.
        cacheBean.expensesViewModel.specialPromotion = null;
        cacheBean.expensesViewModel.primePricePromotion = null;
        cacheBean.expensesViewModel.immediatePromotionList.clear();

        if(responseModel.specialPromotions != null){
            // Type 1 and type 3 keep the last item of their type, type 2 collects every item, and
            // other types are ignored.
            for(SpecialPromotion item: responseModel.specialPromotions){
                if(item != null){
                    if(item.type == 1){
                        cacheBean.expensesViewModel.specialPromotion = item;
                    } else if(item.type == 2){
                        cacheBean.expensesViewModel.immediatePromotionList.add(item);
                    } else if(item.type == 3){
                        cacheBean.expensesViewModel.primePricePromotion = item;
                    }
                }
            }
        }
        cacheBean.roomInfo.getRoomInfo().specialPromotions = responseModel.specialPromotions;

        cacheBean.roomEnName = responseModel.roomEnName;
        cacheBean.isDeferred = responseModel.needRegistGroupVip;
        cacheBean.protocolPayment = responseModel.protocolPayment;
        cacheBean.isProtocolAgreed = responseModel.isHotSpringHotel;
        cacheBean.holdSpecialRemark = responseModel.holdSpecilRemark;
        cacheBean.isNeedSign = (responseModel.controlBitMap & 8) == 8;

        // The insurance title is prefixed with the company name with no separator, so company "X"
        // and title "Y" give "XY".
        cacheBean.accidentInsuranceModel.insuranceTitle = cacheBean.accidentInsuranceModel.companyName.concat(cacheBean.accidentInsuranceModel.insuranceTitle);

        cacheBean.groupMember = responseModel.groupMemberInfo;
        cacheBean.shadowExtensionType = responseModel.shadowExtensionType;
        cacheBean.isSupportPartPay = responseModel.isSupportPartPay;
        cacheBean.passToOrderCreation = responseModel.passToOrderCreation;
        cacheBean.ppDiscountRules = responseModel.pPDiscountRules;
    }

    private static void clearImportantTip(BaseHotelOrderCacheBean bean) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 15) != null) {
            ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 15).accessFunc(15, new Object[]{bean}, null);
            return;
        }
        // A null bean is ignored.
        if (bean != null) {
            bean.couponUseWarning = "";
        }
    }

    /**
     * 取type为"1"的费用项中的第一个价格
     */
    public static HotelTinyPriceViewModel getRmbChargeViewModel(HotelBookCheckResponse responseModel) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 16) != null) {
            return (HotelTinyPriceViewModel) ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 16).accessFunc(16, new Object[]{responseModel}, null);
        }
        // The first charge of type "1" supplies its first price. Without such a charge, an empty
        // view model is returned.
        for(HotelCategoryPriceBaseInformation littleInfo: responseModel.chargeTotalList){
            if(littleInfo != null && "1".equals(littleInfo.type)){
                return HotelTinyPriceViewModel.changeModel(littleInfo.priceInfo.get(0));
            }
        }
        return new HotelTinyPriceViewModel();
    }

    /**
     * 取type为"1"的费用项中的当地货币价格
     */
    public static HotelTinyPriceViewModel getLocalChargeViewModel(HotelBookCheckResponse responseModel) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 17) != null) {
            return (HotelTinyPriceViewModel) ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 17).accessFunc(17, new Object[]{responseModel}, null);
        }
        // Every charge of type "1" is searched for a local-currency price, and the first one found
        // is returned. Otherwise an empty view model is returned.
        for(HotelCategoryPriceBaseInformation littleInfo: responseModel.chargeTotalList){
            if(littleInfo != null && "1".equals(littleInfo.type)){
                for (HotelTinyPrice tinyPrice : littleInfo.priceInfo){
                    if(tinyPrice.priceType == BasicCurrencyTypeEnum.Local){
                        return HotelTinyPriceViewModel.changeModel(tinyPrice);
                    }
                }
            }
        }
        return new HotelTinyPriceViewModel();
    }

    private static void copySellingPoints(HotelOptionInformation targetInfo) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 18) != null) {
            ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 18).accessFunc(18, new Object[]{targetInfo}, null);
            return;
        }
        // The caller checks that childOptionInfoList is not empty. The parent's lists are cleared
        // and then refilled with the first child's items.
        HotelOptionInformation subInfo = targetInfo.childOptionInfoList.get(0);
        targetInfo.distance = subInfo.distance;
        targetInfo.sellingPointList.clear();
        for(HotelTagInformation subSubInfo: subInfo.sellingPointList){
            targetInfo.sellingPointList.add(subSubInfo);
        }
        targetInfo.sellingPointTagList.clear();
        for(HotelTagInformation subSubInfo: subInfo.sellingPointTagList){
            targetInfo.sellingPointTagList.add(subSubInfo);
        }
    }

    private static HotelDisplayInfo pickDisplayInfo(ArrayList<HotelDisplayInfo> array) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 19) != null) {
            return (HotelDisplayInfo) ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 19).accessFunc(19, new Object[]{array}, null);
        }
        // The first display info is returned, and null when the list is empty.
        if(!HotelUtils.isListEmpty(array)) {
            return array.get(0);
        }
        return null;
    }

    public static int getSubPayTypeFlag(HotelRoomDataInfo roomInfo) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 20) != null) {
            return (int) ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 20).accessFunc(20, new Object[]{roomInfo}, null);
        }
        // Sub pay type 3 maps to 32768, which is bit 0x8000 in checkInfo.controlBitMap, and every
        // other type maps to 0.
        if(roomInfo.subPayType == 3){
            return 32768;
        }
        return 0;
    }

    public static int getTodayBeforeDawnFlag(BaseHotelOrderCacheBean cacheBean) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 21) != null) {
            return (int) ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 21).accessFunc(21, new Object[]{cacheBean}, null);
        }
        // 128 is bit 0x80, the same check-in-today bit that buildBookCheckRequest sets directly.
        if(HotelUtils.isCheckInDateIsToday(cacheBean.checkInDate, cacheBean.discountCount)){
            return 128;
        }
        return 0;
    }

    public static int getSpecialPromotionFlag(int clientPlatform, BaseHotelOrderCacheBean cacheBean) {
        if (ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 22) != null) {
            return (int) ASMUtils.getInterface("8fe814525b433537cfa98537a5960e32", 22).accessFunc(22, new Object[]{new Integer(clientPlatform), cacheBean}, null);
        }
        int relatedFlag = 0;
        // 1024 is bit 0x400, returned only for client platform 1 when a red packet is present.
        if (clientPlatform == 1 && cacheBean.redPacketInfo != null) {
            relatedFlag |= 1024;
        }
        return relatedFlag;
    }
}
