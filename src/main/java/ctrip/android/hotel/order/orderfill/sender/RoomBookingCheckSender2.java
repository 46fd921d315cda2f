/*
 * Sends a hotel book-check request for an existing order and writes the response into the
 * DelayOrderCacheBean that the caller passes in. There are two entry points.
 * checkRoomBookingFromOrderDetail always sends one room with isCouponRefund true. checkRoomBooking
 * counts the selected audit rooms and either clears the price fields without sending, when none
 * are selected, or sends a request with that count. Both build the request with
 * buildBookCheckRequest and pass it to senderService, and on a HotelBookCheckResponse they call
 * applyBookCheckResponse. That method fills the payment, price, room, guarantee, promotion,
 * invoice, coupon and message fields and calls applyPriceAndPromotion partway through. The bean is
 * changed only inside the success and failure callbacks, so its response-derived fields reflect
 * the last completed request.
 */
package ctrip.android.hotel.order.orderfill.sender;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.HotelBookCheckRequest;
import ctrip.android.hotel.model.HotelBookCheckResponse;
import ctrip.android.hotel.model.model.BasicMessageInformation;
import ctrip.android.hotel.model.model.HotelAuditPassengerInformation;
import ctrip.android.hotel.model.model.HotelAuditRoomInformation;
import ctrip.android.hotel.model.model.HotelOrderInvoiceRef;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelPromotionItem;
import ctrip.android.hotel.model.model.HotelPromotionTypeEnum;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.order.bean.DelayOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.AuditRoomViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponsSelectorViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.view.invoice.InvoiceUtils;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.handle.PriceType;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.util.EnumUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class RoomBookingCheckSender2 extends HotelSender {
    private static RoomBookingCheckSender2 instance;

    public static RoomBookingCheckSender2 getInstance() {
        // A non-null dispatcher for this class key and index replaces the whole method body; each
        // method below opens with the same check under its own index.
        if (ASMUtils.getInterface("a52510186a6d8fcf88b8d38eda82a8d6", 1) != null) {
            return (RoomBookingCheckSender2) ASMUtils.getInterface("a52510186a6d8fcf88b8d38eda82a8d6", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new RoomBookingCheckSender2();
        }
        return instance;
    }

    /**
     * Sends a one-room check with isCouponRefund true. On a book-check response it copies
     * couponAmount and then applies the response with fromOrderDetail true, which also rebuilds
     * auditRoomList from the response.
     */
    public SenderResultModel checkRoomBookingFromOrderDetail(final DelayOrderCacheBean orderBean) {
        if (ASMUtils.getInterface("a52510186a6d8fcf88b8d38eda82a8d6", 2) != null) {
            return (SenderResultModel) ASMUtils.getInterface("a52510186a6d8fcf88b8d38eda82a8d6", 2).accessFunc(2, new Object[]{orderBean}, this);
        }
        SenderResultModel createSenderResult = createSenderResult("sendRoomBookingCheckFromOrderDetail");
        HotelBookCheckRequest buildBookCheckRequest = buildBookCheckRequest(orderBean, 1, true);
        // A roomNum of 1 selects 17020104 and any other value selects 15020104;
        // buildBookCheckRequest applies the same rule, so both places must change together.
        if (orderBean.roomNum == 1) {
            buildBookCheckRequest.setRealServiceCode("17020104");
        } else {
            buildBookCheckRequest.setRealServiceCode("15020104");
        }
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(buildBookCheckRequest);
        senderService(createSenderResult, new SenderCallBack() {
            public boolean senderSuccess(SenderTask senderTask, int index) {
                if (ASMUtils.getInterface("9424bf40ea2d4986cce83cab551ced57", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("9424bf40ea2d4986cce83cab551ced57", 1).accessFunc(1, new Object[]{senderTask, new Integer(index)}, this)).booleanValue();
                } else if (index == 0) {
                    BusinessResponseEntity businessResponseEntity = senderTask.getResponseEntityArr()[index];
                    if (businessResponseEntity.getResponseBean() instanceof HotelBookCheckResponse) {
                        HotelBookCheckResponse hotelBookCheckResponse = (HotelBookCheckResponse) businessResponseEntity.getResponseBean();
                        orderBean.couponAmount = hotelBookCheckResponse.couponAmount;
                        RoomBookingCheckSender2.this.applyBookCheckResponse(orderBean, hotelBookCheckResponse, true);
                        // An applied book-check response is a success, with or without a guarantee
                        // and a selected coupon.
                        return true;
                    }
                    // Any other response is a success only when a guarantee is required and a
                    // coupon item with a non-empty itemID is selected.
                    return orderBean.isGuaranteeRequired() && !StringUtil.emptyOrNull(orderBean.couponsSelector.selectCouponItem.itemID);
                } else {
                    BusinessResponseEntity businessResponseEntity2 = senderTask.getResponseEntityArr()[index];
                    return true;
                }
            }

            public boolean senderFail(SenderTask senderTask, int index) {
                return ASMUtils.getInterface("9424bf40ea2d4986cce83cab551ced57", 2) != null ? ((Boolean) ASMUtils.getInterface("9424bf40ea2d4986cce83cab551ced57", 2).accessFunc(2, new Object[]{senderTask, new Integer(index)}, this)).booleanValue() : false;
            }
        }, requestEntity);
        return createSenderResult;
    }

    /**
     * Counts the rooms in auditRoomList that are non-null and selected, e.g. [selected, null,
     * unselected, selected] gives 2, and uses that count as the request's roomCount.
     */
    public SenderResultModel checkRoomBooking(final DelayOrderCacheBean orderBean) {
        int selectedCount;
        if (ASMUtils.getInterface("a52510186a6d8fcf88b8d38eda82a8d6", 3) != null) {
            return (SenderResultModel) ASMUtils.getInterface("a52510186a6d8fcf88b8d38eda82a8d6", 3).accessFunc(3, new Object[]{orderBean}, this);
        }
        SenderResultModel createSenderResult = createSenderResult("sendRoomBookingCheck");
        Iterator<AuditRoomViewModel> it = orderBean.auditRoomList.iterator();
        int countSoFar = 0;
        while (true) {
            // selectedCount is copied before the hasNext test, so once the loop breaks it holds
            // the final count.
            selectedCount = countSoFar;
            if (!it.hasNext()) {
                break;
            }
            AuditRoomViewModel room = it.next();
            countSoFar = (room == null || !room.isSelected) ? selectedCount : selectedCount + 1;
        }
        // With no room selected nothing is sent: orderPriceText, bookingCode and guaranteeRemark
        // are cleared, the main total is zeroed, and the sub total is zeroed only when
        // isDisplayPrice is set.
        if (selectedCount <= 0) {
            orderBean.orderPriceText = "";
            orderBean.expensesViewModel.mainTotalPrice.price.priceValue = 0;
            if (orderBean.isDisplayPrice) {
                orderBean.expensesViewModel.subTotalPrice.price.priceValue = 0;
            }
            orderBean.bookingCode = "";
            orderBean.guaranteeRemark = "";
            createSenderResult.setUnSync(false);
        } else {
            HotelBookCheckRequest buildBookCheckRequest = buildBookCheckRequest(orderBean, selectedCount, false);
            if (orderBean.roomNum == 1) {
                buildBookCheckRequest.setRealServiceCode("17020104");
            } else {
                buildBookCheckRequest.setRealServiceCode("15020104");
            }
            BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
            requestEntity.setRequestBean(buildBookCheckRequest);
            senderService(createSenderResult, new SenderCallBack() {
                public boolean senderSuccess(SenderTask senderTask, int index) {
                    if (ASMUtils.getInterface("927d546e0daa0afe7b1fba0634cbfb20", 1) != null) {
                        return ((Boolean) ASMUtils.getInterface("927d546e0daa0afe7b1fba0634cbfb20", 1).accessFunc(1, new Object[]{senderTask, new Integer(index)}, this)).booleanValue();
                    }
                    BusinessResponseEntity businessResponseEntity = senderTask.getResponseEntityArr()[index];
                    // Responses of any other type are ignored but still count as success.
                    if (businessResponseEntity.getResponseBean() instanceof HotelBookCheckResponse) {
                        RoomBookingCheckSender2.this.applyBookCheckResponse(orderBean, (HotelBookCheckResponse) businessResponseEntity.getResponseBean(), false);
                    }
                    return true;
                }

                public boolean senderFail(SenderTask senderTask, int index) {
                    if (ASMUtils.getInterface("927d546e0daa0afe7b1fba0634cbfb20", 2) != null) {
                        return ((Boolean) ASMUtils.getInterface("927d546e0daa0afe7b1fba0634cbfb20", 2).accessFunc(2, new Object[]{senderTask, new Integer(index)}, this)).booleanValue();
                    }
                    // Failure clears isPpForbidden, so the next buildBookCheckRequest no longer
                    // forces PP payment with subPayType 3.
                    orderBean.isPpForbidden = false;
                    return false;
                }
            }, requestEntity);
        }
        return createSenderResult;
    }

    /**
     * Builds the request from fields of delayOrderCacheBean plus the cached location and shared
     * user info; it reads the bean but does not write to it.
     */
    public HotelBookCheckRequest buildBookCheckRequest(DelayOrderCacheBean delayOrderCacheBean, int roomCount, boolean isCouponRefund) {
        String overseasFlag;
        if (ASMUtils.getInterface("a52510186a6d8fcf88b8d38eda82a8d6", 4) != null) {
            return (HotelBookCheckRequest) ASMUtils.getInterface("a52510186a6d8fcf88b8d38eda82a8d6", 4).accessFunc(4, new Object[]{delayOrderCacheBean, new Integer(roomCount), new Byte(isCouponRefund ? (byte) 1 : (byte) 0)}, this);
        }
        HotelBookCheckRequest hotelBookCheckRequest = new HotelBookCheckRequest();
        if (delayOrderCacheBean.roomNum == 1) {
            hotelBookCheckRequest.setRealServiceCode("17020104");
        } else {
            hotelBookCheckRequest.setRealServiceCode("15020104");
        }
        hotelBookCheckRequest.hotelID = delayOrderCacheBean.guestCount;
        hotelBookCheckRequest.checkInDate = delayOrderCacheBean.checkInDate;
        hotelBookCheckRequest.checkOutDate = delayOrderCacheBean.checkOutDate;
        hotelBookCheckRequest.roomCount = roomCount;
        hotelBookCheckRequest.originalOrderID = delayOrderCacheBean.orderId;
        // Within this class, only checkRoomBookingFromOrderDetail passes true here.
        hotelBookCheckRequest.isCouponRefund = isCouponRefund;
        // controlBitMap starts at 8 and gains bit 64 when cardType is 1, giving 72.
        hotelBookCheckRequest.controlBitMap = 8;
        hotelBookCheckRequest.hotelUserInfo = SharedUtils.getHotelUserInfoModel();
        if (delayOrderCacheBean.cardType == 1) {
            hotelBookCheckRequest.controlBitMap |= 64;
        }
        // Pay type comes from roomInfo unless PP is both supported and forbidden on the bean, in
        // which case the request asks for PP with subPayType 3.
        hotelBookCheckRequest.payEType = EnumUtil.getEnumByValue(delayOrderCacheBean.roomInfo.getPayTypeValue(), HotelPayTypeEnum.class);
        if (delayOrderCacheBean.isPpSupported && delayOrderCacheBean.isPpForbidden) {
            hotelBookCheckRequest.payEType = HotelPayTypeEnum.PP;
            hotelBookCheckRequest.subPayType = 3;
        }
        // positionIdentifier is set only for a valid cached coordinate, formatted as
        // latitude|longitude|t|flag where t is coordinateType.getValue() and flag is 1 overseas or
        // 0 otherwise, e.g. 31.2|121.4|t|0; without a valid coordinate it is left unset.
        CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
        if (CTLocationUtil.isValidLocation(cachedCoordinate)) {
            Object[] positionParts = new Object[4];
            positionParts[0] = String.valueOf(cachedCoordinate.latitude);
            positionParts[1] = String.valueOf(cachedCoordinate.longitude);
            positionParts[2] = String.valueOf(cachedCoordinate.coordinateType.getValue());
            if (CTLocationUtil.isOverseaLocation(cachedCoordinate)) {
                overseasFlag = "1";
            } else {
                overseasFlag = "0";
            }
            positionParts[3] = overseasFlag;
            hotelBookCheckRequest.positionIdentifier = String.format("%s|%s|%s|%s", positionParts);
        }
        // protocolPayment is the value that applyBookCheckResponse copied from the previous
        // response, if any.
        hotelBookCheckRequest.protocolPayment = delayOrderCacheBean.protocolPayment;
        hotelBookCheckRequest.detailPriceTraceInfo = delayOrderCacheBean.emailText;
        hotelBookCheckRequest.remainRoomQuantity = delayOrderCacheBean.groupIndex;
        return hotelBookCheckRequest;
    }

    /**
     * Resets bookingCode and promotionPrice on every call. For a logged-in member whose response
     * carries a non-empty promotion list, the amount of a type-D item becomes promotionPrice. When
     * such an item exists and rCkRoomRefInfoList is present, bookingCode also takes the first
     * matching message. In every other case promotionPrice becomes a fresh PriceType.
     */
    private static void applyPriceAndPromotion(DelayOrderCacheBean delayOrderCacheBean, HotelBookCheckResponse hotelBookCheckResponse) {
        if (ASMUtils.getInterface("a52510186a6d8fcf88b8d38eda82a8d6", 5) != null) {
            ASMUtils.getInterface("a52510186a6d8fcf88b8d38eda82a8d6", 5).accessFunc(5, new Object[]{delayOrderCacheBean, hotelBookCheckResponse}, null);
            return;
        }
        PriceType priceType = new PriceType();
        delayOrderCacheBean.bookingCode = "";
        if (CtripLoginManager.isMemberLogin() && hotelBookCheckResponse.promotionList != null && hotelBookCheckResponse.promotionList.size() > 0) {
            boolean hasPromotion = false;
            // The loop never stops early, so the last type-D item wins; e.g. items of 20 and 30
            // give 30.
            for (HotelPromotionItem item : hotelBookCheckResponse.promotionList) {
                if (item.type.getValue() == HotelPromotionTypeEnum.D.getValue()) {
                    priceType.priceValue = item.amount.priceValue;
                    hasPromotion = true;
                }
            }
            if (hasPromotion && hotelBookCheckResponse.rCkRoomRefInfoList != null) {
                // first non-empty message of module 1 with key 10, or empty
                String message = "";
                for (BasicMessageInformation information : hotelBookCheckResponse.rCkRoomRefInfoList) {
                    if (information != null && information.moduleType == 1 && information.key == 10 && !StringUtil.emptyOrNull(information.message)) {
                        message = information.message;
                        break;
                    }
                }
                delayOrderCacheBean.bookingCode = message;
            }
        }
        delayOrderCacheBean.promotionPrice = priceType;
    }

    /**
     * Copies the response into the bean in an order that later steps depend on. isDisplayPrice
     * feeds the price pair, the guarantee list and the daily prices. invoiceInfo is read by
     * toInvoiceRef after applyDefaultInvoiceType has run, and only afterwards is it replaced by
     * the first response invoice. Moving a step can therefore change what later steps see.
     */
    public void applyBookCheckResponse(DelayOrderCacheBean delayOrderCacheBean, HotelBookCheckResponse hotelBookCheckResponse, boolean fromOrderDetail) {
        if (ASMUtils.getInterface("a52510186a6d8fcf88b8d38eda82a8d6", 6) != null) {
            ASMUtils.getInterface("a52510186a6d8fcf88b8d38eda82a8d6", 6).accessFunc(6, new Object[]{delayOrderCacheBean, hotelBookCheckResponse, new Byte(fromOrderDetail ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        delayOrderCacheBean.payType = hotelBookCheckResponse.payEType;
        delayOrderCacheBean.subPayCode = hotelBookCheckResponse.subPayType;
        delayOrderCacheBean.tinyPriceList = hotelBookCheckResponse.roomPriceList;
        delayOrderCacheBean.groupText = hotelBookCheckResponse.passToOrderCreation;
        // Bit 2 of status marks the price as ready; e.g. status 3 gives true and status 1 gives
        // false.
        delayOrderCacheBean.isPriceReady = (hotelBookCheckResponse.status & 2) == 2;
        // Two-price display needs a non-empty price list, a ready price, and either FG payment or
        // PP with subPayType 2.
        delayOrderCacheBean.isDisplayPrice = !HotelUtils.isListEmpty(hotelBookCheckResponse.roomPriceList) && delayOrderCacheBean.isPriceReady && (hotelBookCheckResponse.payEType == HotelPayTypeEnum.FG || (hotelBookCheckResponse.payEType == HotelPayTypeEnum.PP && hotelBookCheckResponse.subPayType == 2));
        ArrayList<HotelTinyPrice> totalPriceList = OrderRequestBuilder.pickPricePair(delayOrderCacheBean.tinyPriceList, delayOrderCacheBean.isDisplayPrice);
        // An empty pair leaves both totals as they were; in display mode the second entry becomes
        // the sub total.
        if (totalPriceList.size() > 0) {
            delayOrderCacheBean.expensesViewModel.mainTotalPrice = HotelTinyPriceViewModel.changeModel(totalPriceList.get(0));
            if (delayOrderCacheBean.isDisplayPrice) {
                delayOrderCacheBean.expensesViewModel.subTotalPrice = HotelTinyPriceViewModel.changeModel(totalPriceList.get(1));
            }
        }
        // Only order-detail calls rebuild auditRoomList, marking every non-null room as selected.
        // A room whose passengers all have empty names takes nameCN from passengerInfoList at the
        // same response index, when that index exists.
        if (fromOrderDetail) {
            ArrayList<AuditRoomViewModel> auditRooms = new ArrayList<>();
            for (int i = 0; i < hotelBookCheckResponse.auditRoomList.size(); i++) {
                HotelAuditRoomInformation hotelAuditRoomInformation = hotelBookCheckResponse.auditRoomList.get(i);
                if (hotelAuditRoomInformation != null) {
                    AuditRoomViewModel auditRoomViewModel = new AuditRoomViewModel();
                    auditRoomViewModel.fgid = hotelAuditRoomInformation.fGID;
                    auditRoomViewModel.roomNumber = hotelAuditRoomInformation.roomNumber;
                    Iterator<HotelAuditPassengerInformation> it = hotelAuditRoomInformation.passengerList.iterator();
                    while (it.hasNext()) {
                        HotelAuditPassengerInformation passenger = it.next();
                        if (passenger != null && !StringUtil.emptyOrNull(passenger.passengerName)) {
                            auditRoomViewModel.passengerList.add(passenger.passengerName);
                        }
                    }
                    int size = delayOrderCacheBean.passengerInfoList.size();
                    if (auditRoomViewModel.passengerList.size() == 0 && size != 0 && i < size) {
                        auditRoomViewModel.passengerList.add(delayOrderCacheBean.passengerInfoList.get(i).nameCN);
                    }
                    auditRoomViewModel.isSelected = true;
                    auditRooms.add(auditRoomViewModel);
                }
            }
            delayOrderCacheBean.auditRoomList = auditRooms;
        }
        delayOrderCacheBean.nightCount = hotelBookCheckResponse.minQuantityPerOrder;
        delayOrderCacheBean.adultCount = hotelBookCheckResponse.maxQuantityPerOrder;
        // adultCount was just set from maxQuantityPerOrder. More audit rooms than that sets the
        // over-limit flag and text with the limit, e.g. 3 rooms against a limit of 2 puts 2 in the
        // text; otherwise both are cleared.
        if (delayOrderCacheBean.auditRoomList.size() > delayOrderCacheBean.adultCount) {
            delayOrderCacheBean.isOverAuditLimit = true;
            delayOrderCacheBean.overLimitText = "仅" + delayOrderCacheBean.adultCount + "间房间可延住";
        } else {
            delayOrderCacheBean.isOverAuditLimit = false;
            delayOrderCacheBean.overLimitText = "";
        }
        delayOrderCacheBean.guaranteeViewModelList = HotelRoomGuranteeViewModel.transResponseModelToViewModelListresponse(hotelBookCheckResponse.roomGuranteeList, delayOrderCacheBean.isDisplayPrice);
        // guaranteeRemark changes only when the new list is non-empty; otherwise it keeps its
        // previous value.
        if (delayOrderCacheBean.guaranteeViewModelList != null && delayOrderCacheBean.guaranteeViewModelList.size() > 0) {
            delayOrderCacheBean.guaranteeRemark = delayOrderCacheBean.guaranteeViewModelList.get(0).guranteeRemark;
        }
        // Keeps the earlier guarantee choice by matching its non-empty arrivalTimeAbbrText against
        // the new list and storing the new object. With no match, or no earlier choice, the first
        // guarantee is selected.
        boolean matched = false;
        if (delayOrderCacheBean.expensesViewModel.selectGuranteeInformation != null && delayOrderCacheBean.guaranteeViewModelList != null && delayOrderCacheBean.guaranteeViewModelList.size() > 0) {
            Iterator<HotelRoomGuranteeViewModel> guaranteeIterator = delayOrderCacheBean.guaranteeViewModelList.iterator();
            while (true) {
                if (!guaranteeIterator.hasNext()) {
                    break;
                }
                HotelRoomGuranteeViewModel guarantee = guaranteeIterator.next();
                if (guarantee != null && !StringUtil.emptyOrNull(delayOrderCacheBean.expensesViewModel.selectGuranteeInformation.arrivalTimeAbbrText) && delayOrderCacheBean.expensesViewModel.selectGuranteeInformation.arrivalTimeAbbrText.equals(guarantee.arrivalTimeAbbrText)) {
                    delayOrderCacheBean.expensesViewModel.selectGuranteeInformation = guarantee;
                    matched = true;
                    break;
                }
            }
        }
        if (!matched && delayOrderCacheBean.guaranteeViewModelList != null && delayOrderCacheBean.guaranteeViewModelList.size() > 0) {
            delayOrderCacheBean.expensesViewModel.selectGuranteeInformation = delayOrderCacheBean.guaranteeViewModelList.get(0);
        }
        // isGuaranteeEnabled follows isUrgentOrder of the selected guarantee and stays unchanged
        // when nothing is selected.
        if (delayOrderCacheBean.expensesViewModel.selectGuranteeInformation != null) {
            delayOrderCacheBean.isGuaranteeEnabled = delayOrderCacheBean.expensesViewModel.selectGuranteeInformation.isUrgentOrder;
        }
        applyPriceAndPromotion(delayOrderCacheBean, hotelBookCheckResponse);
        delayOrderCacheBean.promotionList = hotelBookCheckResponse.promotionList;
        delayOrderCacheBean.buildRoomDescription();
        // PP support is bit 2 of paymentSettingsBitMap and is overridden to false by
        // isPpForbidden; the PP guarantee remark is copied only when support remains.
        delayOrderCacheBean.isPpSupported = (hotelBookCheckResponse.paymentSettingsBitMap & 2) == 2;
        if (delayOrderCacheBean.isPpForbidden) {
            delayOrderCacheBean.isPpSupported = false;
        }
        if (delayOrderCacheBean.isPpSupported) {
            delayOrderCacheBean.ppGuaranteeRemark = hotelBookCheckResponse.guranteeToPPRemark;
        }
        delayOrderCacheBean.invoiceTypeList = hotelBookCheckResponse.invoiceTypeList;
        // For roomNum 2, free cancel needs PP with a subPayType above 0 other than 2 (e.g. 1 or
        // 3). For any other roomNum it needs the first invoice type to have invoiceWay 2. A first
        // invoiceWay of 3 sets isMemberOnly, which also forces free cancel.
        delayOrderCacheBean.isFreeCancel = false;
        if (delayOrderCacheBean.roomNum == 2) {
            if (hotelBookCheckResponse.payEType == HotelPayTypeEnum.PP && hotelBookCheckResponse.subPayType > 0 && hotelBookCheckResponse.subPayType != 2) {
                delayOrderCacheBean.isFreeCancel = true;
            }
        } else if (delayOrderCacheBean.invoiceTypeList != null && delayOrderCacheBean.invoiceTypeList.size() > 0 && 2 == delayOrderCacheBean.invoiceTypeList.get(0).invoiceWay) {
            delayOrderCacheBean.isFreeCancel = true;
        }
        delayOrderCacheBean.isMemberOnly = false;
        delayOrderCacheBean.isMemberOnly = delayOrderCacheBean.invoiceTypeList != null && delayOrderCacheBean.invoiceTypeList.size() > 0 && delayOrderCacheBean.invoiceTypeList.get(0) != null && 3 == delayOrderCacheBean.invoiceTypeList.get(0).invoiceWay;
        if (delayOrderCacheBean.isMemberOnly) {
            delayOrderCacheBean.isFreeCancel = true;
        }
        // Default invoice type is applied from the response invoices, then needInvoice is forced
        // to false on the current invoiceInfo.
        InvoiceUtils.applyDefaultInvoiceType(delayOrderCacheBean, hotelBookCheckResponse.invoiceInformationList);
        delayOrderCacheBean.invoiceInfo.needInvoice = false;
        delayOrderCacheBean.deliveryModeList = hotelBookCheckResponse.invoiceDeliveryModeList;
        // The selector is cleaned when present, or created when null, so handleCouponsInfo always
        // fills an empty one. Its result is stored as isSelectedGuarantee, and its selected item
        // is mirrored into expensesViewModel.
        if (delayOrderCacheBean.couponsSelector == null) {
            delayOrderCacheBean.couponsSelector = new HotelCouponsSelectorViewModel();
        } else {
            delayOrderCacheBean.couponsSelector.clean();
        }
        delayOrderCacheBean.isSelectedGuarantee = HotelCouponsSelectorViewModel.handleCouponsInfo(delayOrderCacheBean.couponsSelector, hotelBookCheckResponse, false);
        delayOrderCacheBean.expensesViewModel.selectCouponItem = delayOrderCacheBean.couponsSelector.selectCouponItem;
        // Daily prices are filtered with the same isDisplayPrice flag used for the totals.
        delayOrderCacheBean.expensesViewModel.dailyPriceList = OrderRequestBuilder.filterDailyPrices(hotelBookCheckResponse.roomDailyPriceList, delayOrderCacheBean.isDisplayPrice);
        // Pre-authorization is bit 1 of the same paymentSettingsBitMap whose bit 2 decides PP
        // support.
        delayOrderCacheBean.isPreAuthorization = (hotelBookCheckResponse.paymentSettingsBitMap & 1) == 1;
        delayOrderCacheBean.returnUrl = hotelBookCheckResponse.serverSharedData;
        // Called only after the totals, guarantee, coupon and daily price fields have been
        // replaced.
        delayOrderCacheBean.refreshOrderPrice();
        HotelOrderInvoiceRef invoiceRef = OrderRequestBuilder.toInvoiceRef(delayOrderCacheBean.invoiceInfo);
        delayOrderCacheBean.deliveryModeList = hotelBookCheckResponse.invoiceDeliveryModeList;
        // The delivery mode is looked up with the invoice reference built before invoiceInfo is
        // swapped for the first response invoice.
        delayOrderCacheBean.deliveryMode = OrderRequestBuilder.findDeliveryMode(invoiceRef, hotelBookCheckResponse.invoiceDeliveryModeList);
        delayOrderCacheBean.invoiceList = hotelBookCheckResponse.invoiceInformationList;
        if (delayOrderCacheBean.invoiceList.size() > 0) {
            delayOrderCacheBean.invoiceInfo = hotelBookCheckResponse.invoiceInformationList.get(0);
        }
        // The delivery fee is set in RMB only for postType 1 with postPayType 1; otherwise
        // invoiceDeliveryAmount keeps its previous value.
        if (delayOrderCacheBean.deliveryMode != null && delayOrderCacheBean.deliveryMode.postType == 1 && delayOrderCacheBean.deliveryMode.postPayType == 1) {
            delayOrderCacheBean.expensesViewModel.invoiceDeliveryAmount.currency = "RMB";
            delayOrderCacheBean.expensesViewModel.invoiceDeliveryAmount.price.priceValue = delayOrderCacheBean.deliveryMode.value.priceValue;
        }
        // mainRemark and stringList are reset, then filled from moduleType 1 messages with
        // non-empty text. Key 1 sets mainRemark, with the last one winning; key 3 appends to
        // stringList; key 23 sets taxText; key 58 sets couponCode. taxText and couponCode are not
        // reset, so they keep their old values when absent.
        delayOrderCacheBean.mainRemark = "";
        delayOrderCacheBean.stringList = new ArrayList<>();
        if (hotelBookCheckResponse.rCkRoomRefInfoList != null) {
            Iterator<BasicMessageInformation> messageIterator = hotelBookCheckResponse.rCkRoomRefInfoList.iterator();
            while (messageIterator.hasNext()) {
                BasicMessageInformation messageInfo = messageIterator.next();
                if (messageInfo != null && messageInfo.moduleType == 1 && messageInfo.key == 1 && !StringUtil.emptyOrNull(messageInfo.message)) {
                    delayOrderCacheBean.mainRemark = messageInfo.message;
                } else if (messageInfo != null && messageInfo.moduleType == 1 && messageInfo.key == 3 && !StringUtil.emptyOrNull(messageInfo.message)) {
                    delayOrderCacheBean.stringList.add(messageInfo.message);
                } else if (messageInfo != null && messageInfo.moduleType == 1 && messageInfo.key == 23 && !StringUtil.emptyOrNull(messageInfo.message)) {
                    delayOrderCacheBean.taxText = messageInfo.message;
                } else if (!(messageInfo == null || messageInfo.moduleType != 1 || messageInfo.key != 58 || StringUtil.emptyOrNull(messageInfo.message))) {
                    delayOrderCacheBean.couponCode = messageInfo.message;
                }
            }
        }
        delayOrderCacheBean.taxServiceInfo = hotelBookCheckResponse.taxAndServiceInformation;
        // isRoomOnly is bit 2 of the response controlBitMap. protocolPayment is stored so that the
        // next buildBookCheckRequest sends it back.
        delayOrderCacheBean.isRoomOnly = (hotelBookCheckResponse.controlBitMap & 2) == 2;
        delayOrderCacheBean.protocolPayment = hotelBookCheckResponse.protocolPayment;
    }
}
