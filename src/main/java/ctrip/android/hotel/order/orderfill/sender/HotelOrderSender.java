/*
 * Builds a hotel order-create request from one of four cache-bean kinds, sends it, and writes the
 * server's answer back into the same bean. sendOrder picks a builder by the bean's runtime type,
 * sets a service code from roomNum, and hands the request with a callback to the inherited
 * senderService. The callback picks the matching result handler using the same type checks. The
 * bean is shared state: builders read it, and handlers and the failure path write into it.
 * OrderTraceLog records the submit on success and on any failure that comes back with a response.
 */
package ctrip.android.hotel.order.orderfill.sender;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.model.HotelAuditPassengerInformation;
import ctrip.android.hotel.model.model.HotelAuditRoomInformation;
import ctrip.android.hotel.model.model.HotelOrderContactInformation;
import ctrip.android.hotel.model.model.OutlandRoomInfo;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.DelayOrderCacheBean;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.bean.GlobalOrderCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.AuditRoomViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderResultViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.orderfill.common.OrderTraceLog;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.login.CtripLoginManager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * Singleton sender whose only public work is sendOrder; the other methods are private helpers that
 * sendOrder reaches directly or through its callback.
 */
public class HotelOrderSender extends HotelSender {
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static HotelOrderSender instance;

    private HotelOrderSender() {}

    public static HotelOrderSender getInstance() {
        // When ASMUtils returns a handler for this key and index, the call is forwarded to it and
        // its result is returned instead of running the body below. Every method and callback
        // method in this class begins with the same check, each under its own key and index.
        if (ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 1) != null)
            return (HotelOrderSender) ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 1).accessFunc(1, new Object[0], null);
        if (instance == null) {
            instance = new HotelOrderSender();
        }
        return instance;
    }

    public SenderResultModel sendOrder(final BaseHotelOrderCacheBean cacheBean) {
        if (ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 2) != null)
            return (SenderResultModel) ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 2).accessFunc(2, new Object[]{cacheBean}, this);
        // Every path returns this same model; request results reach cacheBean through the callback
        // below rather than through the model's construction here.
        SenderResultModel model = createSenderResult("sendMakeHotelOrder");

        HotelOrderCreateRequest request = null;
        // The builder is chosen by runtime type in the order Global, Modify, Delay, Domestic. If
        // one of these classes extends another, the first match wins, so reordering the checks can
        // change which builder runs.
        if (cacheBean instanceof GlobalOrderCacheBean) {
            request = buildRequestFromGlobal((GlobalOrderCacheBean) cacheBean);

        } else if (cacheBean instanceof ModifyOrderCacheBean) {
            request = buildRequestFromModify((ModifyOrderCacheBean) cacheBean);

        } else if (cacheBean instanceof DelayOrderCacheBean) {
            request = buildRequestFromDelay((DelayOrderCacheBean) cacheBean);

        } else if (cacheBean instanceof DomesticOrderCacheBean) {
            request = buildRequestFromDomestic((DomesticOrderCacheBean) cacheBean);

        } else {
            // A bean of any other type gets the fresh model back with nothing sent and no callback
            // registered.
            return model;
        }

        // The service code depends only on roomNum: 2 selects 15000301, and every other value
        // selects 17000301.
        if (cacheBean.roomNum == 2) {
            request.setRealServiceCode("15000301");

        } else {
            request.setRealServiceCode("17000301");
        }

        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        entity.setMarketTrack(true);

        // The callback captures cacheBean, so the success and failure paths update the very bean
        // the request was built from.
        SenderCallBack callBack = new SenderCallBack() {

            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                if (ASMUtils.getInterface("9510e4ab0dca8a57a6fc434456734a1e", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("9510e4ab0dca8a57a6fc434456734a1e", 1).accessFunc(1, new Object[]{task, index}, this);
                }
                HotelOrderCreateResponse response = (HotelOrderCreateResponse) task.getResponseEntityArr()[index].getResponseBean();

                boolean isSuccess = true;
                // The type checks match the order used in sendOrder. Global is handled by
                // handleInlandResult, Modify by handleModifyResult, Delay by handleCreateResult
                // and Domestic by handleOutlandResult.
                if (cacheBean instanceof GlobalOrderCacheBean) {
                    isSuccess = handleInlandResult((GlobalOrderCacheBean) cacheBean, task, response, index);

                } else if (cacheBean instanceof ModifyOrderCacheBean) {
                    isSuccess = handleModifyResult((ModifyOrderCacheBean) cacheBean, task, response, index);

                } else if (cacheBean instanceof DelayOrderCacheBean) {
                    isSuccess = handleCreateResult((DelayOrderCacheBean) cacheBean, task, response, index);

                } else if (cacheBean instanceof DomesticOrderCacheBean) {
                    isSuccess = handleOutlandResult((DomesticOrderCacheBean) cacheBean, task, response, index);
                }

                // Logged after the handler, so the trace sees the bean as the handler left it.
                OrderTraceLog.logOrderSubmit(cacheBean, response);

                return isSuccess;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                if (ASMUtils.getInterface("9510e4ab0dca8a57a6fc434456734a1e", 2) != null) {
                    return (Boolean) ASMUtils.getInterface("9510e4ab0dca8a57a6fc434456734a1e", 2).accessFunc(2, new Object[]{task, index}, this);
                }
                HotelOrderCreateResponse response = (HotelOrderCreateResponse) task.getResponseEntityArr()[index].getResponseBean();
                // Without a response body there is nothing to copy or log, so the failure is
                // reported at once.
                if (response == null) {
                    return false;
                }

                // Copies the server's isReturnLatestPageForError flag onto the bean so it outlives
                // this callback.
                cacheBean.cardSaved = response.isReturnLatestPageForError;
                // Forcing result to false makes the trace log record this response as a failure,
                // whatever the server put there.
                response.result = false;

                OrderTraceLog.logOrderSubmit(cacheBean, response);

                return false;
            }
        };
        // Hands the model, callback and request entity to the inherited senderService; the model
        // returned below is the one passed here.
        senderService(model, callBack, entity);

        return model;
    }

    /**
     * Global orders use the shared room-info builder. Early arrival time is filled from the
     * selected guarantee only when the protocol has been agreed; otherwise roomInfo keeps what
     * buildOutlandRoomInfo set. Global and Domestic both pass false as the last argument, and only
     * buildRequestFromModify passes true.
     */
    private HotelOrderCreateRequest buildRequestFromGlobal(GlobalOrderCacheBean globalBean) {
        if (ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 3) != null) {
            return (HotelOrderCreateRequest) ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 3).accessFunc(3, new Object[]{globalBean}, this);
        }
        OutlandRoomInfo roomInfo = HotelOrderSubmitBuilder.buildOutlandRoomInfo(globalBean);
        if (globalBean.isProtocolAgreed) {
            OrderRequestBuilder.fillEarlyArrivalTime(roomInfo, globalBean.expensesViewModel.selectGuranteeInformation);
        }

        return HotelOrderSubmitBuilder.buildOrderCreateRequest(globalBean, roomInfo, false);
    }

    /**
     * Same as the Global path, except that early arrival time is always filled, with no protocol
     * check.
     */
    private HotelOrderCreateRequest buildRequestFromDomestic(DomesticOrderCacheBean domesticBean) {
        if (ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 4) != null) {
            return (HotelOrderCreateRequest) ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 4).accessFunc(4, new Object[]{domesticBean}, this);
        }
        OutlandRoomInfo roomInfo = HotelOrderSubmitBuilder.buildOutlandRoomInfo(domesticBean);
        OrderRequestBuilder.fillEarlyArrivalTime(roomInfo, domesticBean.expensesViewModel.selectGuranteeInformation);

        return HotelOrderSubmitBuilder.buildOrderCreateRequest(domesticBean, roomInfo, false);
    }

    /**
     * Delay orders build the request field by field from delayBean instead of going through
     * HotelOrderSubmitBuilder.
     */
    private HotelOrderCreateRequest buildRequestFromDelay(DelayOrderCacheBean delayBean) {
        if (ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 5) != null) {
            return (HotelOrderCreateRequest) ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 5).accessFunc(5, new Object[]{delayBean}, this);
        }
        HotelOrderCreateRequest orderCreateRequest = new HotelOrderCreateRequest();
        orderCreateRequest.cityID = delayBean.discountCount;
        orderCreateRequest.hotelID = delayBean.guestCount;
        orderCreateRequest.sourceFromTag = delayBean.messageTitle;
        orderCreateRequest.passToOrderCreation = delayBean.groupText;

        OutlandRoomInfo roomInfo = new OutlandRoomInfo();
        roomInfo.roomID = delayBean.roomId;
        roomInfo.quantity = delayBean.roomCount;
        roomInfo.payType = OrderRequestBuilder.getPayTypeFlag(delayBean.payType);
        roomInfo.subPayType = OrderRequestBuilder.toZeroBasedIndex(delayBean.subPayCode);
        roomInfo.checkInDate = delayBean.checkInDate;
        roomInfo.checkOutDate = delayBean.checkOutDate;
        roomInfo.checkAvID = delayBean.checkAvId;
        roomInfo.ratePlanID = delayBean.sparseText;
        // roomPriceList keeps its default when the bean has no roomInfo.
        if (delayBean.roomInfo != null) {
            orderCreateRequest.roomPriceList = delayBean.roomInfo.getRoomPriceList();
        }

        // Only the first guarantee model is used. With a null or empty list, null is passed to
        // both fillEarlyArrivalTime and fillGuaranteeAmount below.
        HotelRoomGuranteeViewModel guaranteeViewModel = null;
        if (delayBean.guaranteeViewModelList != null && delayBean.guaranteeViewModelList.size() > 0) {
            guaranteeViewModel = delayBean.guaranteeViewModelList.get(0);
        }
        OrderRequestBuilder.fillEarlyArrivalTime(roomInfo, guaranteeViewModel);

        // guestNames must be non-null. It is a comma-separated string whose piece count becomes
        // the passenger count, so "A,B,C" gives 3, while the raw string goes into passengerList.
        roomInfo.passengers = delayBean.guestNames.split(",").length;
        roomInfo.passengerList = delayBean.guestNames;
        roomInfo.ticketGift = OrderRequestBuilder.buildTicketGifts(delayBean.couponsSelector, delayBean.promotionList);

        // The coupon amount is sent only while the bean is marked as submitting; otherwise
        // couponAmount keeps its default.
        if (delayBean.isSubmitting) {
            roomInfo.couponAmount = delayBean.couponAmount;
        }

        orderCreateRequest.roomInfo = roomInfo;

        // A null or empty remark leaves customerRemark at its default.
        if (!StringUtil.emptyOrNull(delayBean.specialRemark)) {
            orderCreateRequest.customerRemark = delayBean.specialRemark;
        }

        // name is always blank, and the other fields depend on phoneNumType. Inland numbers set
        // confirmType 1 and mobilephone. Out-of-inland numbers set confirmType 2, mobilephoneFG,
        // countryCode and always email. Any other phoneNumType leaves only the blank name.
        HotelOrderContactInformation contactInformation = new HotelOrderContactInformation();
        contactInformation.name = "";
        if (delayBean.phoneNumType == BaseHotelOrderCacheBean.PhoneNumType.phoneNumTypeInland) {
            contactInformation.confirmType = 1;
            contactInformation.mobilephone = delayBean.contactPhone;
            // Email is added only for roomNum 2 or for a needed invoice of type 1. invoiceInfo
            // must be non-null here, because its fields are read directly.
            if (delayBean.roomNum == 2 || (delayBean.invoiceInfo.needInvoice && delayBean.invoiceInfo.invoiceType == 1)) {
                contactInformation.email = delayBean.contactEmail;
            }
        } else if (delayBean.phoneNumType == BaseHotelOrderCacheBean.PhoneNumType.phoneNumTypeOutInland) {
            contactInformation.mobilephoneFG = delayBean.contactPhone;
            contactInformation.countryCode = delayBean.countryCode;
            contactInformation.email = delayBean.contactEmail;
            contactInformation.confirmType = 2;
        }
        orderCreateRequest.contactInformation = contactInformation;

        orderCreateRequest.invoiceInformation = OrderRequestBuilder.buildInvoiceByType(
                delayBean.invoiceInfo,
                delayBean.invoiceType,
                delayBean.isNewOrder);

        orderCreateRequest.priceInfo = OrderRequestBuilder.buildTotalPrice(delayBean.tinyPriceList);
        OrderRequestBuilder.fillGuaranteeAmount(orderCreateRequest, guaranteeViewModel);

        orderCreateRequest.isAnonymous = SharedUtils.isAnonymous() ? true : false;
        orderCreateRequest.oriOrderID = StringUtil.toLong(delayBean.orderId);

        // Only rooms that are non-null and selected are sent, and each passenger name in a room
        // becomes its own entry. delayBean.auditRoomList and each selected room's passengerList
        // must be non-null, because both are iterated directly. When no room is selected, an empty
        // list is still set.
        ArrayList<HotelAuditRoomInformation> auditRoomList = new ArrayList<HotelAuditRoomInformation>();
        for (AuditRoomViewModel roomViewModel : delayBean.auditRoomList) {
            if (roomViewModel != null && roomViewModel.isSelected) {
                HotelAuditRoomInformation roomInformation = new HotelAuditRoomInformation();
                roomInformation.fGID = roomViewModel.fgid;
                roomInformation.roomNumber = roomViewModel.roomNumber;
                ArrayList<HotelAuditPassengerInformation> passengerList = new ArrayList<HotelAuditPassengerInformation>();
                for (String passengerName : roomViewModel.passengerList) {
                    HotelAuditPassengerInformation passengerInformation = new HotelAuditPassengerInformation();
                    passengerInformation.passengerName = passengerName;
                    passengerList.add(passengerInformation);
                }
                roomInformation.passengerList = passengerList;

                auditRoomList.add(roomInformation);
            }
        }
        orderCreateRequest.auditRoomList = auditRoomList;
        // Bits 3, 5 and 6 are OR-ed on top of any bits already set, adding 8 + 32 + 64; a starting
        // value of 0 ends as 104. Because OR is used, repeating or reordering these steps gives
        // the same map.
        orderCreateRequest.controlBitMap = orderCreateRequest.controlBitMap | (1 << 3);
        orderCreateRequest.controlBitMap = orderCreateRequest.controlBitMap | (1 << 5);
        orderCreateRequest.controlBitMap = orderCreateRequest.controlBitMap | (1 << 6);
        orderCreateRequest.clientDetailInfo = OrderRequestBuilder.getDeviceInfo();

        orderCreateRequest.hotelCoordinateInfo = OrderRequestBuilder.findCoordinate(delayBean.coordinateList, 1);
        orderCreateRequest.allianceInfo = HotelUtil.getAllianceInfo();
        // cardType 1 also sets bit 9 (512), so a map that was 104 becomes 616.
        if (delayBean.cardType == 1) {
            orderCreateRequest.controlBitMap = orderCreateRequest.controlBitMap | (1 << 9);
        }
        // messageTitle fills sourceType as well as the sourceFromTag set above.
        orderCreateRequest.sourceType = delayBean.messageTitle;
        // A null rePurchaseList leaves rePurchase at its default.
        if (delayBean.rePurchaseList != null) {
            orderCreateRequest.rePurchase = delayBean.rePurchaseList;
        }
        orderCreateRequest.protocolPayment = delayBean.protocolPayment;

        return orderCreateRequest;
    }

    /**
     * Modify orders start from the shared room-info builder and pass true to
     * buildOrderCreateRequest.
     */
    private HotelOrderCreateRequest buildRequestFromModify(ModifyOrderCacheBean modifyBean) {
        if (ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 6) != null) {
            return (HotelOrderCreateRequest) ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 6).accessFunc(6, new Object[]{modifyBean}, this);
        }
        OutlandRoomInfo roomInfo = HotelOrderSubmitBuilder.buildOutlandRoomInfo(modifyBean);
        // For roomNum 2 without protocol agreement, earlyArrivalTime and hourSpan are copied
        // straight from lastError and roomSelectedIndex. Every other case calls
        // fillEarlyArrivalTime with the selected guarantee.
        if (modifyBean.roomNum == 2) {
            if (!modifyBean.isProtocolAgreed) {
                roomInfo.earlyArrivalTime = modifyBean.lastError;
                roomInfo.hourSpan = modifyBean.roomSelectedIndex;
            } else {
                OrderRequestBuilder.fillEarlyArrivalTime(roomInfo, modifyBean.expensesViewModel.selectGuranteeInformation);
            }
        } else {
            OrderRequestBuilder.fillEarlyArrivalTime(roomInfo, modifyBean.expensesViewModel.selectGuranteeInformation);
        }

        // passengerList must be non-null. Its size is the passenger count, so an empty list sends
        // 0 and an empty name string.
        ArrayList<CtripPassengerModel> passengerModels = modifyBean.passengerList;
        roomInfo.passengers = passengerModels.size();

        // Each name is appended with a comma and the last comma is then cut, so names A and B give
        // "A,B," and then "A,B". The length check skips the cut when the list is empty.
        StringBuilder builder = new StringBuilder();
        for (CtripPassengerModel passengerModel : passengerModels) {
            builder.append(passengerModel.passengerExtendModel.nameFinal + ",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        roomInfo.passengerList = builder.toString();

        // Names of passengers newly added to the check-in list
        ArrayList<CtripPassengerModel> allList = HotelUtils.getNewAddCheckInPassengersList(modifyBean.passengerList);
        // passengerOfNewList is set only when at least one newly added passenger exists, using the
        // same join-and-trim as above; otherwise it keeps its default.
        if (allList != null && allList.size() > 0) {
            StringBuilder allSB = new StringBuilder();
            for (CtripPassengerModel passengerModel : allList) {
                allSB.append(passengerModel.passengerExtendModel.nameFinal + ",");
            }
            if (allSB.length() > 0) {

                allSB.deleteCharAt(allSB.length() - 1);
            }
            roomInfo.passengerOfNewList = allSB.toString();
        }
        HotelOrderCreateRequest orderCreateRequest = HotelOrderSubmitBuilder.buildOrderCreateRequest(modifyBean, roomInfo,
                true);

        // Only modifyType 1 and 3 add a bit and carry the original order id: type 1 ORs bit 4 (16)
        // and type 3 ORs bit 8 (256). For these types originalOrder must be non-null. Other types
        // keep controlBitMap and oriOrderID as buildOrderCreateRequest left them.
        if (modifyBean.modifyType == 1) {
            orderCreateRequest.controlBitMap = orderCreateRequest.controlBitMap | (1 << 4);
            orderCreateRequest.oriOrderID = StringUtil.toLong(modifyBean.originalOrder.originalOrderID);
        } else if (modifyBean.modifyType == 3) {
            orderCreateRequest.controlBitMap = orderCreateRequest.controlBitMap | (1 << 8);
            orderCreateRequest.oriOrderID = StringUtil.toLong(modifyBean.originalOrder.originalOrderID);
        }

        orderCreateRequest.protocolPayment = modifyBean.protocolPayment;

        return orderCreateRequest;
    }

    /**
     * Handles Global-bean results: it may start a passenger-list fetch, then returns
     * applyOrderCreateResult's verdict as the callback's success value.
     */
    private boolean handleInlandResult(GlobalOrderCacheBean globalBean, SenderTask task,
                                       HotelOrderCreateResponse response, int index) {
        if (ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 7) != null) {
            return (Boolean) ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 7).accessFunc(7, new Object[]{globalBean, task, response, index}, this);
        }
        ensurePassengersLoaded(task, index);
        return HotelOrderSubmitBuilder.applyOrderCreateResult(response, globalBean);
    }

    /**
     * Handles Domestic-bean results like handleInlandResult, with an extra
     * handleOrderCreateResponse pass over the response before it is applied to the bean.
     */
    private boolean handleOutlandResult(DomesticOrderCacheBean domesticBean, SenderTask task,
                                        HotelOrderCreateResponse response, int index) {
        if (ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 8) != null) {
            return (Boolean) ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 8).accessFunc(8, new Object[]{domesticBean, task, response, index}, this);
        }
        ensurePassengersLoaded(task, index);
        HotelOrderSubmitBuilder.handleOrderCreateResponse(response);
        return HotelOrderSubmitBuilder.applyOrderCreateResult(response, domesticBean);
    }

    /**
     * Resets isSupportCoupon on every call, so it is true only after a response with resultCode 2.
     * Codes 2 and 5 store their data and stop early, skipping completion and the view models,
     * while any other code is treated as a finished order. response must be non-null, and every
     * path returns true.
     */
    private boolean handleCreateResult(DelayOrderCacheBean delayBean, SenderTask task,
                                       HotelOrderCreateResponse response, int index) {
        if (ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 9) != null) {
            return (Boolean) ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 9).accessFunc(9, new Object[]{delayBean, task, response, index}, this);
        }
        delayBean.isSupportCoupon = false;

        if (response.resultCode == 2) {
            delayBean.isSupportCoupon = true;
            delayBean.blackInfoList = response.hotelBlackInfoList;
            return true;
        }

        if (response.resultCode == 5) {
            delayBean.guaranteeCode = response.resultMessage;
            return true;
        }

        OrderRequestBuilder.notifyOrderComplete(response.orderId, delayBean.checkOutDate);

        // Both view models are created only when missing and are otherwise kept. This ensures each
        // exists before setResultInfo and fillPaymentInfo run.
        if (delayBean.orderResultViewModel == null) {
            delayBean.orderResultViewModel = new HotelOrderResultViewModel();
        }
        delayBean.orderResultViewModel.setResultInfo(response, delayBean.totalPriceType);

        if (delayBean.paymentInfoViewModel == null) {
            delayBean.paymentInfoViewModel = new HotelPaymentInfoViewModel();
        }
        delayBean.fillPaymentInfo(response);

        return true;
    }

    /**
     * applyOrderCreateResult runs first and its return value is ignored, so this handler returns
     * true on every path. resultCode 4 stores resultMessage as guaranteeCode and skips the operate
     * check.
     */
    private boolean handleModifyResult(ModifyOrderCacheBean modifyBean, SenderTask task,
                                       HotelOrderCreateResponse response, int index) {
        if (ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 10) != null) {
            return (Boolean) ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 10).accessFunc(10, new Object[]{modifyBean, task, response, index}, this);
        }
        HotelOrderSubmitBuilder.applyOrderCreateResult(response, modifyBean);

        if (response.resultCode == 4) {
            modifyBean.guaranteeCode = response.resultMessage;
            return true;
        }

        // When coupons are not supported, isOperateAllowed mirrors bit 1 of orderOperateType: 6
        // (binary 110) gives true and 5 (101) gives false. With coupon support, the flag keeps its
        // earlier value.
        if (!modifyBean.isSupportCoupon) {
            modifyBean.isOperateAllowed = (response.orderOperateType & (1 << 1)) == (1 << 1);
        }
        return true;
    }

    /**
     * Requests passenger data only for a logged-in member whose cached list is empty, reusing the
     * current task and index. getPassengerList must return non-null, because isEmpty is called on
     * it. The handlers' return values do not depend on this call.
     */
    private void ensurePassengersLoaded(SenderTask task, int index) {
        if (ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 11) != null) {
            ASMUtils.getInterface("bda4fe0ddf3038b8fb1cce85a5db7dd6", 11).accessFunc(11, new Object[]{task, index}, this);
            return;
        }
        ArrayList<?> passengerList = CtripPassengerManager.getInstance().getPassengerList();
        if (CtripLoginManager.isMemberLogin() && passengerList.isEmpty()) {
            CtripPassengerManager.getInstance().sendGetPassengerDataByOrderPage(task, index, false, 0L);
        }
    }
}
