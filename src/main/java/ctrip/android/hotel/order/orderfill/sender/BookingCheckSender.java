/*
 * Builds hotel book-check requests from a ModifyOrderCacheBean, sends them through the inherited
 * senderService, and writes the server's answer back into that same bean. Each send method creates
 * a SenderResultModel, gets its request from buildBookCheckRequest, and registers a SenderCallBack
 * whose success branch hands the HotelBookCheckResponse to applyCheckResponse, either directly or
 * through applyBookingCheckResponse. applyCheckResponse is the shared core: it recomputes price
 * display, passengers per room, guarantees, remarks, invoices, insurance, promotions and status
 * flags on the bean. It also records the room it checked, so the next response can tell whether
 * the room changed. Every method first asks ASMUtils for a replacement under its own key and index
 * and, when one is returned, runs that instead of its own body.
 */
package ctrip.android.hotel.order.orderfill.sender;

import android.text.TextUtils;
import android.util.SparseArray;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.HotelBookCheckRequest;
import ctrip.android.hotel.model.HotelBookCheckResponse;
import ctrip.android.hotel.model.HotelDetailSearchV2Request;
import ctrip.android.hotel.model.HotelDetailSearchV2Response;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.BasicMessageInformation;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.model.model.HotelDisplayInfo;
import ctrip.android.hotel.model.model.HotelInsurancesInformationListItem;
import ctrip.android.hotel.model.model.HotelInsurancesModel;
import ctrip.android.hotel.model.model.HotelInsurancesType;
import ctrip.android.hotel.model.model.HotelInvoiceType;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderInvoiceRef;
import ctrip.android.hotel.model.model.HotelOriOrderInformation;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelSearchSetting;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.model.model.PassengerDetailInfo;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelAccidentInsuranceModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponsSelectorViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelInsurancesInformationViewmModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.orderfill.common.InsurancePassengerUtils;
import ctrip.android.hotel.order.view.invoice.InvoiceUtils;
import ctrip.android.hotel.order.view.option.HotelOptionPriceCalculator;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.view.UI.room.RoomInfo;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelPoliciesViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.citylist.CityModel;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.util.EnumUtil;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/**
 * Held as one lazily created instance reached through getInstance; the state each call changes
 * lives in the order bean passed in, not in the sender.
 */
public class BookingCheckSender extends HotelSender {

    /**
     * Set by the first getInstance call that finds it null, then returned unchanged.
     */
    private static BookingCheckSender instance;

    public static BookingCheckSender getInstance() {
        // When ASMUtils returns an interface for this key and index 1, its accessFunc result
        // replaces the lookup; the same guard, with its own index, opens every method and callback
        // below.
        if (ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 1) != null) {
            return (BookingCheckSender) ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 1).accessFunc(1, new Object[0],
                    null);
        }
        if (instance == null) {
            instance = new BookingCheckSender();
        }
        return instance;
    }

    /**
     * Sends two requests in one task, a hotel detail search and then the book check, and returns
     * the SenderResultModel at once. The callback tells the two answers apart by the response
     * bean's type, not by index. The detail answer fills policies and vendor fields; the
     * book-check answer goes through applyCheckResponse with passengers rebuilt.
     */
    public SenderResultModel sendModifyOrderBookingCheck(final ModifyOrderCacheBean order){
        if(ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 2)!=null)
        return (SenderResultModel)ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff",2).accessFunc(2,new Object[]{order},this);
        SenderResultModel resultModel = createSenderResult("sendRoomBookingCheckForModifyOrder");

        // Built without adjustment, so the request carries order.roomCount as is; bit 0x800000 on
        // checkInfo.controlBitMap is added only on this path in this class.
        HotelBookCheckRequest bookRequest = buildBookCheckRequest(order, false);
        bookRequest.checkInfo.controlBitMap |= 0x800000;
        bookRequest.isJumpToOrderInfo = order.isJumpToOrderInfo;
        BusinessRequestEntity request = BusinessRequestEntity.getInstance();
        request.setRequestBean(bookRequest);


        // The detail search needs only hotel-level data: isNeedRoomInfo is false and roomQuantity
        // is fixed at 1. The hotel id comes from order.guestCount, as in buildBookCheckRequest.
        HotelDetailSearchV2Request detailRequest = new HotelDetailSearchV2Request();
        // 酒店基本信息: 酒店ID，是否获取房间信息,房间数量
        detailRequest.hotelID = order.guestCount;
        detailRequest.isNeedRoomInfo = false;
        detailRequest.roomQuantity = 1;
        // 酒店搜索参数
        detailRequest.hotelDataType = order.roomNum != 2 ? 1 : 2;
        detailRequest.hotelSourceType = 0;
        detailRequest.hotelPriceType = order.roomNum == 4 ? 1 : 0;
        if (order.cardType == 1) {
            detailRequest.hotelPriceType = 4;
        }
        // The filter carries only the stay dates; city and district go out as 0, and the pay-type
        // and control bitmaps below are cleared.
        HotelSearchSetting filter = new HotelSearchSetting();
        filter.checkInDate = order.checkInDate;
        filter.checkOutDate = order.checkOutDate;
        filter.cityID = 0;
        filter.districtID = 0;
        detailRequest.htlBasicFilterParams = filter;

        detailRequest.payTypeBitMap = 0;
        detailRequest.controlBitMap = 0;

        BusinessRequestEntity useMoneyRequstEntiity = BusinessRequestEntity
                .getInstance();
        useMoneyRequstEntiity.setRequestBean(detailRequest);

        // Detail first, book check second; toArray keeps that order, so request index 0 is the
        // detail search and index 1 the book check.
        ArrayList<BusinessRequestEntity> requestList = new ArrayList<>();
        requestList.add(useMoneyRequstEntiity);
        requestList.add(request);

        SenderCallBack senderCallBack = new SenderCallBack() {

            // Receives the index of a finished request and reports success for every response type
            // it handles, including the fallback at the end.
            @Override
            public boolean senderSuccess(SenderTask task, int requesIndex) {
                if(ASMUtils.getInterface("81109eaeccf4cf9df7226db89cfe1176",1)!=null)
                    return (boolean)ASMUtils.getInterface("81109eaeccf4cf9df7226db89cfe1176",1).accessFunc(1,new Object[]{task,requesIndex},this);
                // The response at requesIndex pairs with the request at the same index, which is
                // how the trace id further down is found.
                BusinessResponseEntity responseEntity = task
                        .getResponseEntityArr()[requesIndex];
                if (responseEntity
                        .getResponseBean() instanceof HotelDetailSearchV2Response) {
                    HotelDetailSearchV2Response responseBean = (HotelDetailSearchV2Response) responseEntity
                            .getResponseBean();
                    // A zero time zone is not cached, so whatever HotelCacheableDB already holds
                    // for that city stays.
                    if (responseBean.hotelBasicInfo != null
                            && responseBean.hotelBasicInfo.timeZone != 0) {
                        HotelCacheableDB.instance()
                                .setTimeZoneWithCityID(
                                        responseBean.hotelBasicInfo.cityID,
                                        responseBean.hotelBasicInfo.timeZone);
                    }
                    order.policiesViewModel = HotelPoliciesViewModel
                            .changeToViewModel(responseBean);
                    // Vendor name, URL and binding URL are all derived from vendorCode. They are
                    // skipped when it is empty, which leaves the earlier values in place.
                    if (!StringUtil.emptyOrNull(order.vendorCode)) {
                        order.orderNo = HotelUtil.getVendorName(order.vendorCode);
                        order.vendorUrl = HotelUtil.getVendorURL(order.vendorCode);
                        order.vendorBindingUrl = HotelUtil.getVendorBindingURL(order.vendorCode);
                    }
                    // A missing sparseText falls back to the rate plan id of the current room
                    // model.
                    if (StringUtil.emptyOrNull(order.sparseText)) {
                        order.sparseText = order.roomModel.getRatePlanId();
                    }
                } else if (responseEntity.getResponseBean() instanceof HotelBookCheckResponse) {

                    HotelBookCheckResponse bookCheckResponse = (HotelBookCheckResponse) responseEntity
                            .getResponseBean();

                    // Picks the first non-null type in list order that either has a remark equal
                    // to invoicebody, ignoring case, or has invoiceWay 3. For example, a list of
                    // [way 3, matching remark] selects the way-3 entry. Nothing changes when no
                    // invoice is needed or no entry qualifies.
                    if (order.invoiceInfo !=null && order.invoiceInfo.needInvoice) {
                        for (HotelInvoiceType type : bookCheckResponse.invoiceTypeList) {
                            if (type != null && type.invoiceRemark.equalsIgnoreCase(order.invoiceInfo.invoicebody)) {
                                order.invoiceType = type;
                                break;
                            }else if (type!=null&&type.invoiceWay == 3) {
                                order.invoiceType = type;
                                break;
                            }
                        }
                    }
                    // roomCount and isHotSpringHotel are copied before applyCheckResponse because,
                    // while rebuilding passengers, it splits them by order.roomCount and reads
                    // isHotSpringHotel.
                    order.roomCount = bookCheckResponse.roomCount;
                    order.isHotSpringHotel = bookCheckResponse.isHotSpringHotel;

                    // true rebuilds passengers per room and selects the guarantee whose arrival
                    // time matches the original order's late arrival time.
                    applyCheckResponse(order, bookCheckResponse, true);

                    // The request at the same index supplies the trace id and the real service
                    // code, stored in extraMap under traceId and serviceId.
                    BusinessRequestEntity requstEntity = task
                            .getRequestEntityArr()[requesIndex];
                    if (requstEntity != null) {
                        String bookTraceId = requstEntity.getTraceID();
                        String bookServiceId = requstEntity.getRequestBean()
                                .getRealServiceCode();
                        if (order != null) {
                            order.extraMap.put("traceId", bookTraceId);
                            order.extraMap.put("serviceId", bookServiceId);
                        }
                    }

                    // Written after applyCheckResponse; groupText repeats the value that method
                    // already set from passToOrderCreation.
                    order.isProtocolAgreed = bookCheckResponse.isNewTotalPrice;
                    order.isHotSpringHotel = bookCheckResponse.isHotSpringHotel;
                    order.holdSpecialRemark = bookCheckResponse.holdSpecilRemark;
                    order.groupText = bookCheckResponse.passToOrderCreation;

                    // An applied book-check response is a success, with or without a guarantee
                    // and a selected coupon.
                    if (order.isGuaranteeRequired()) {
                        if (!StringUtil
                                .emptyOrNull(order.couponsSelector.selectCouponItem.itemID)) {
                            return true;
                        }
                    }
                    return true;
                }
                // Reached only for a response that is neither a detail search nor a book check; it
                // goes to CtripPassengerManager for the order page, and the callback still reports
                // success.
                CtripPassengerManager.getInstance()
                        .sendGetPassengerDataByOrderPage(task, requesIndex,
                                false, 0);
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int requesIndex) {
                // Any failing request reports failure. Only a failed book check records its trace
                // and service ids; a failed detail search leaves extraMap untouched.
                if(ASMUtils.getInterface("81109eaeccf4cf9df7226db89cfe1176",2)!=null)
                    return (boolean)ASMUtils.getInterface("81109eaeccf4cf9df7226db89cfe1176",2).accessFunc(2,new Object[]{task,requesIndex},this);
                BusinessRequestEntity requstEntity = task
                        .getRequestEntityArr()[requesIndex];
                BusinessResponseEntity responseEntity = task
                        .getResponseEntityArr()[requesIndex];
                if (responseEntity
                        .getResponseBean() instanceof HotelBookCheckResponse) {
                    if (requstEntity != null) {
                        String bookTraceId = requstEntity.getTraceID();
                        String bookServiceId = requstEntity.getRequestBean()
                                .getRealServiceCode();
                        if (order != null) {
                            order.extraMap.put("traceId", bookTraceId);
                            order.extraMap.put("serviceId", bookServiceId);
                        }
                    }
                }
                return false;
            }
        };
        // senderService takes an array, so the list is copied into one of exactly its size,
        // keeping the request order.
        BusinessRequestEntity[] tmp = new BusinessRequestEntity[requestList.size()];
        requestList.toArray(tmp);
        senderService(resultModel, senderCallBack, tmp);

        return resultModel;
    }


    /**
     * Non-adjusting book check: delegates to sendBookingCheck with isAdjust false. The request
     * therefore keeps order.roomCount, and the response is applied without the minimum-room
     * message.
     */
    public SenderResultModel sendRoomBookingCheck(final ModifyOrderCacheBean order) {
        if(ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 4)!=null)
            return (SenderResultModel)ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 4).accessFunc(4,new Object[]{order},this);
        return sendBookingCheck(order, false);
    }

    /**
     * Applies a book-check response without rebuilding passengers, keeping the current guarantee
     * choice by its arrival-time text where it still exists. With isAdjust, a response room count
     * above the order's turns isAllowBreakfast on and puts a message naming that count into
     * requestId; for example, an order of 1 room and a response of 2 gives the message with 2.
     * order.roomCount is overwritten by the response before applyCheckResponse, so the comparison
     * has to come first.
     */
    public void applyBookingCheckResponse(HotelBookCheckResponse bookCheckResponse
            , ModifyOrderCacheBean order
            , boolean isAdjust
            , String bookTraceId
            , String bookServiceId) {
        if(ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 5)!=null)
           ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 5).accessFunc(5,new Object[]{bookCheckResponse,order,new Byte(isAdjust ? (byte) 1 : (byte) 0),bookTraceId,bookServiceId},this);
        else{
            // Cleared first so a flag from an earlier check does not carry over;
            // applyCheckResponse can still set it again for result code 103.
            order.isAllowBreakfast = false;
            order.isAllowBreakfast = false;
            if (isAdjust) {
                if (bookCheckResponse.roomCount > order.roomCount) {
                    order.isAllowBreakfast = true;
                    order.requestId = String.format(
                            "此房型至少预订%d间",
                            bookCheckResponse.roomCount);
                }
            }
            order.roomCount = bookCheckResponse.roomCount;

            applyCheckResponse(order, bookCheckResponse, false);

            // The ids come from the caller, which passes empty strings when the request entity was
            // absent.
            if (order != null) {
                order.extraMap.put("traceId", bookTraceId);
                order.extraMap.put("serviceId", bookServiceId);
            }

            // Set after applyCheckResponse; since passengers are not rebuilt on this path, that
            // method never read the hot-spring flag during this call.
            order.isHotSpringHotel = bookCheckResponse.isHotSpringHotel;
            order.holdSpecialRemark = bookCheckResponse.holdSpecilRemark;
            order.groupText = bookCheckResponse.passToOrderCreation;
        }
    }

    /**
     * Sends a single book-check request and applies its response through applyBookingCheckResponse
     * on success. Within this class its only caller, sendRoomBookingCheck, passes isAdjust false.
     */
    private SenderResultModel sendBookingCheck(
            final ModifyOrderCacheBean order, final boolean isAdjust
    ) {
        if(ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 6)!=null)
            return (SenderResultModel)ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 6).accessFunc(6,new Object[]{order,new Byte(isAdjust ? (byte) 1 : (byte) 0)},this);
        SenderResultModel resultModel = createSenderResult("sendRoomBookingCheck");
        HotelBookCheckRequest bookRequest = buildBookCheckRequest(order, isAdjust);
        // The real service code follows roomNum: 17020104 for roomNum 1 and 15020104 otherwise,
        // the same choice buildBookCheckRequest makes.
        if(order.roomNum==1){
            bookRequest.setRealServiceCode("17020104");
        } else {
            bookRequest.setRealServiceCode("15020104");
        }
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(bookRequest);
        senderService(resultModel, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int requesIndex) {
                if(ASMUtils.getInterface("8873a0d150bc2407fa8a608e7b0be700",1)!=null)
                   return (boolean) ASMUtils.getInterface("8873a0d150bc2407fa8a608e7b0be700",1).accessFunc(1,new Object[]{task,requesIndex},this);
                else{
                    BusinessResponseEntity responseEntity = task
                            .getResponseEntityArr()[requesIndex];
                    // A success whose response is not a book check changes nothing on the order
                    // but is still reported as success.
                    if (responseEntity.getResponseBean() instanceof HotelBookCheckResponse) {
                        HotelBookCheckResponse bookCheckResponse = (HotelBookCheckResponse) responseEntity
                                .getResponseBean();

                        BusinessRequestEntity requstEntity = task
                                .getRequestEntityArr()[requesIndex];
                        // Empty defaults are passed on when the request entity is absent, so
                        // extraMap still receives both keys.
                        String bookTraceId = "";
                        String bookServiceId = "";
                        if (requstEntity != null) {
                            bookTraceId = requstEntity.getTraceID();
                            bookServiceId = requstEntity.getRequestBean()
                                    .getRealServiceCode();
                        }

                        applyBookingCheckResponse(bookCheckResponse
                                , order
                                , isAdjust
                                , bookTraceId
                                , bookServiceId);
                    }
                    return true;
                }
            }

            @Override
            public boolean senderFail(SenderTask task, int requesIndex) {
                if(ASMUtils.getInterface("8873a0d150bc2407fa8a608e7b0be700",2)!=null)
                    return (boolean)ASMUtils.getInterface("8873a0d150bc2407fa8a608e7b0be700",2).accessFunc(2,new Object[]{task,requesIndex},this);
                BusinessResponseEntity responseEntity = task
                        .getResponseEntityArr()[requesIndex];
                if (responseEntity.getResponseState() == "1"
                        && responseEntity.getErrorCode() == 10001) {
                }
                // A failure records the trace and service ids whatever the response type, then
                // reports failure without touching anything else on the order.
                BusinessRequestEntity requstEntity = task.getRequestEntityArr()[requesIndex];
                if (requstEntity != null) {
                    String bookTraceId = requstEntity.getTraceID();
                    String bookServiceId = requstEntity.getRequestBean().getRealServiceCode();
                    if (order != null) {
                        order.extraMap.put("traceId", bookTraceId);
                        order.extraMap.put("serviceId", bookServiceId);
                    }
                }
                return false;
            }
        }, new BusinessRequestEntity[]{requestEntity});
        return resultModel;
    }

    /**
     * Room count for an adjusted check. roomNum 1 always keeps order.roomCount. Otherwise the
     * count is kept only when three things hold: the new check-in is not earlier than the original
     * order's, the new check-out is not later (both compared at level 2), and the room info equals
     * the original room's. Any other change falls back to 1. For example, an original stay from
     * day 10 to day 15 with 3 rooms, changed to day 11 to day 14 in the same room, keeps 3; moving
     * check-out to day 16 gives 1.
     */
    private int resolveRoomCount(ModifyOrderCacheBean order) {
        if(ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 7)!=null)
            return (int)ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 7).accessFunc(7,new Object[]{order},this);
        int roomCount;
        if (order.roomNum == 1) {
            roomCount = order.roomCount;
        } else {
            if (DateUtil
                    .compareDateStringByLevel(
                            order.checkInDate,
                            order.originalOrder.checkInDate,
                            2) >= 0
                    && DateUtil
                    .compareDateStringByLevel(
                            order.checkOutDate,
                            order.originalOrder.checkOutDate,
                            2) <= 0
                    && RoomInfo.equals(order.roomModel.getRoomInfo(),
                    order.originalOrder.originalRoomModel.getRoomInfo())) {
                roomCount = order.roomCount;
            } else {
                roomCount = 1;
            }
        }
        return roomCount;
    }

    /**
     * Fills a HotelBookCheckRequest from the order's room model, stay dates and original order. It
     * then sets flag bits on the request's controlBitMap and on checkInfo.controlBitMap from order
     * state, the cached location and the quick-pass switch. order.roomModel, order.originalOrder,
     * order.invoiceInfo and order.expensesViewModel are read directly, so they must be set before
     * any send method runs.
     */
    private HotelBookCheckRequest buildBookCheckRequest(
            ModifyOrderCacheBean order, boolean isAdjust
    ) {
        if(ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 8)!=null)
            return (HotelBookCheckRequest)ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 8).accessFunc(8,new Object[]{order,new Byte(isAdjust ? (byte) 1 : (byte) 0)},this);
        HotelBookCheckRequest bookRequest = new HotelBookCheckRequest();
        if(order.roomNum==1){
            bookRequest.setRealServiceCode("17020104");
        } else {
            bookRequest.setRealServiceCode("15020104");
        }
        // The hotel id comes from order.guestCount and the current city from order.discountCount;
        // the same city field later feeds the hotel date lookup.
        bookRequest.hotelID = order.guestCount;
        bookRequest.currentCityId = order.discountCount;
        bookRequest.roomID = order.roomModel.getRoomId();
        bookRequest.checkAVID = order.roomModel.getCheckAVID();
        bookRequest.ratePlanID = order.roomModel.getRatePlanId();
        // The room model's numeric pay type is turned into a HotelPayTypeEnum through EnumUtil.
        bookRequest.payEType = EnumUtil.getEnumByValue(order.roomModel.getPayTypeValue(), HotelPayTypeEnum.class);
        bookRequest.subPayType = order.roomModel.getSubPayType();
        bookRequest.shadowID = order.roomModel.getShadowId();
        bookRequest.supplierCtx = order.roomModel.getSupplierCtx();
        bookRequest.checkInDate = order.checkInDate;
        bookRequest.checkOutDate = order.checkOutDate;
        if(order.roomNum==1){
            bookRequest.setRealServiceCode("17020104");
        }

        // Adjusted checks never ask for fewer rooms than the room's minimum: minQuantity 2 with a
        // resolved count of 1 sends 2, and minQuantity 1 with 3 sends 3. Non-adjusted checks send
        // order.roomCount as is.
        if(isAdjust) {
            int roomCount = resolveRoomCount(order);
            bookRequest.roomCount = Math.max(order.roomModel.getMinQuantity(), roomCount);
        }else{
            bookRequest.roomCount = order.roomCount;
        }
        // isCouponRefund mirrors whether a member is logged in.
        bookRequest.isCouponRefund = CtripLoginManager.isMemberLogin()?true:false;

        // Check types 1 and 3 carry the original order id plus its pay type, sub pay type and
        // guarantee info, and set bit 0x10 or 0x20 respectively. Type 2 sets only 0x800, and any
        // other type adds nothing here.
        if (order.orderCheckType == 1
                || order.orderCheckType == 3) {

            bookRequest.originalOrderID = order.originalOrder.originalOrderID;
            HotelOriOrderInformation orderInfo = new HotelOriOrderInformation();
            orderInfo.payType = order.originalOrder.payEType;
            orderInfo.subPayType = order.originalOrder.subPayType;
            orderInfo.guaranteeInfo = order.originalOrder.guaranteeInfo;
            bookRequest.originalOrderInfo = orderInfo;

            if (order.orderCheckType == 1) {
                bookRequest.controlBitMap |= 0x10;
            } else {
                bookRequest.controlBitMap |= 0x20;
            }

        } else if (order.orderCheckType == 2) {
            bookRequest.controlBitMap |= 0x800;
        }
        // roomNum 4 sets bit 0 of the request bitmap, cardType 1 sets bit 6, and a room model
        // reporting isBotao sets bit 8. These add up: check type 1 with roomNum 4 and cardType 1
        // gives 0x10 | 0x01 | 0x40 = 0x51.
        if(order.roomNum==4){
            bookRequest.controlBitMap |= 1<<0;
        }

        // Only the delivery and reference fields of the order's invoice are copied; the request's
        // other invoice fields keep whatever the new request object started with.
        bookRequest.invoice.deliveryTypeName = order.invoiceInfo.deliveryTypeName;
        bookRequest.invoice.deliveryFee = order.invoiceInfo.deliveryFee;
        bookRequest.invoice.postType = order.invoiceInfo.postType;
        bookRequest.invoice.postPayType = order.invoiceInfo.postPayType;
        bookRequest.invoice.referenceOrderID = order.invoiceInfo.referenceOrderID;
        bookRequest.hotelUserInfo = SharedUtils.getHotelUserInfoModel();
        if(order.cardType==1){
            bookRequest.controlBitMap |= 1<<6;
        }
        if(order.roomModel.isBotao()){
            bookRequest.controlBitMap |= 1<<8;
        }

        bookRequest.isHourRoom = order.roomModel.isHourRoom();
        // The sub-pay-type flag from HotelOrderSubmitBuilder is ORed into checkInfo.controlBitMap
        // first; the date, room and switch bits below are ORed on top of it.
        bookRequest.checkInfo.controlBitMap |= HotelOrderSubmitBuilder.getSubPayTypeFlag(order.roomModel.getRoomInfo());
        // Latest arrival time comes from the original order when the room id is unchanged.
        // Otherwise it comes from the selected guarantee when that has a non-empty time, and
        // otherwise it is an empty string.
        boolean isEqual = order.roomModel.getRoomId() == order.originalOrder.roomID;
        HotelRoomGuranteeViewModel viewModelTmp = order.expensesViewModel.selectGuranteeInformation;
        if (isEqual) {
            bookRequest.checkInfo.latestArrivalTime = order.originalOrder.lateArrTime;
        } else if (viewModelTmp != null && !TextUtils.isEmpty(viewModelTmp.latestArrivalTime)) {
            bookRequest.checkInfo.latestArrivalTime = viewModelTmp.latestArrivalTime;
        } else {
            bookRequest.checkInfo.latestArrivalTime = "";
        }

        // Today's date comes from HotelCacheableDB for city discountCount, formatted by DateUtil
        // with format 6. An exact string match with a non-empty checkInDate sets bit 0x100000.
        Calendar c = HotelCacheableDB.instance().getCurrentDateForHotel(order.discountCount, "", "");
        String dateNow = DateUtil.getCalendarStrBySimpleDateFormat(c, 6);
        if (!StringUtil.emptyOrNull(order.checkInDate) && order.checkInDate.equals(dateNow)) {
            bookRequest.checkInfo.controlBitMap = bookRequest.checkInfo.controlBitMap |
                    0x100000;
        }

        // Bit 0x200000 is set only when a previous room id exists (non-zero) and differs from the
        // current room id.
        if (order.previousRoomId != 0 && order.previousRoomId != order.roomModel.getRoomId()) {
            bookRequest.checkInfo.controlBitMap = bookRequest.checkInfo.controlBitMap |
                    0x200000;
        }
        // Bit 0x400000 needs both the previous and the current check-in dates to be non-empty and
        // different.
        if ((!StringUtil.emptyOrNull(order.previousCheckInDate)) && (!StringUtil.emptyOrNull(order.checkInDate))) {
            if (!order.checkInDate.equals(order.previousCheckInDate)) {
                bookRequest.checkInfo.controlBitMap |= 0x400000;
            }
        }

        // Exactly one of 0x10000 and 0x20000 is set, chosen by the quick-pass switch.
        if (SharedUtils.getQuickPassSwitchStatus()) {
            bookRequest.checkInfo.controlBitMap |= 0x10000;
        } else {
            bookRequest.checkInfo.controlBitMap |= 0x20000;
        }

        // positionIdentifier is filled only for a valid cached coordinate, as
        // latitude|longitude|coordinate type value|flag, where the flag is 1 for an overseas
        // location and 0 otherwise. With no valid coordinate the field keeps its initial value.
        CTCoordinate2D ctCoordinate2D = CTLocationUtil.getCachedCoordinate();
        if (CTLocationUtil.isValidLocation(ctCoordinate2D)) {
            bookRequest.positionIdentifier = String.format("%s|%s|%s|%s",
                    String.valueOf(ctCoordinate2D.latitude),
                    String.valueOf(ctCoordinate2D.longitude),
                    String.valueOf(ctCoordinate2D.coordinateType.getValue()),
                    CTLocationUtil.isOverseaLocation(ctCoordinate2D) ? "1" : "0");
        }
        // 即时促销
        bookRequest.specialPromotions = order.roomModel.getSpecialPromotions();
        // protocolPayment, emailText, groupIndex and messageTitle pass unchanged into the request
        // fields they are assigned to.
        bookRequest.protocolPayment = order.protocolPayment;
        bookRequest.detailPriceTraceInfo = order.emailText;
        bookRequest.remainRoomQuantity = order.groupIndex;

        bookRequest.sourceFromTag = order.messageTitle;

        return bookRequest;
    }

    /**
     * Copies a HotelBookCheckResponse onto the order in a fixed order: room-change test, pay and
     * display flags, passengers, prices, options, coupons, guarantees, remarks, invoices, message
     * texts, insurance, result status, promotions and payment bits. Later steps read fields set by
     * earlier ones; for example, isDisplayPrice chooses which price pairs are taken, and roomNum
     * set from the status bits drives free-cancel and country type. The order of steps therefore
     * matters. reBuildPassenger true also splits passengers per room and selects the guarantee by
     * the original late arrival time; false keeps the current choice by its abbreviated arrival
     * text.
     */
    private void applyCheckResponse(ModifyOrderCacheBean order,
                                    HotelBookCheckResponse bookCheckResponse,
                                    boolean reBuildPassenger) {
        if(ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 14)!=null){
             ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 14).accessFunc(14,new Object[]{order,bookCheckResponse,new Byte(reBuildPassenger ? (byte) 1 : (byte) 0)},this);
        }else {
            // 判断房间信息是否改变
            boolean isRoomChange = true;
            // Without a previously checked room or without a current room, the room counts as
            // changed; this is why the first response resets remarks and invoice further down.
            if (order.lastCheckedRoomModel != null && order.roomModel != null) {
                isRoomChange = !RoomInfo.equals(
                        order.roomModel.getRoomInfo(),
                        order.lastCheckedRoomModel.getRoomInfo());
            }
            // Status bit 2 marks the price ready, and bit 1 chooses roomNum 2 over 1, but roomNum
            // 4 is never replaced. For example, status 3 gives a ready price and roomNum 2, while
            // status 0 gives neither and roomNum 1.
            order.isPriceReady = (bookCheckResponse.status & 2) == 2;
            if (order.roomNum != 4) {
                if ((bookCheckResponse.status & 1) == 1) {
                    order.roomNum = 2;
                } else {
                    order.roomNum = 1;
                }
            }

            order.payType = bookCheckResponse.payEType;
            order.subPayCode = bookCheckResponse.subPayType;
            // isDisplayPrice starts false and stays false whenever the room price list has an RMB
            // price. Otherwise it becomes true only when a ready price or roomNum 2 combines with
            // FG pay, or with PP pay and sub pay type 2.
            order.isDisplayPrice = false;
            if (OrderRequestBuilder.hasRmbPrice(bookCheckResponse.roomPriceList)) {
                order.isDisplayPrice = false;
            } else if ((order.isPriceReady || order.roomNum == 2)
                    && (bookCheckResponse.payEType == HotelPayTypeEnum.FG
                    || (bookCheckResponse.payEType == HotelPayTypeEnum.PP && bookCheckResponse.subPayType == 2))) {
                order.isDisplayPrice = true;
            }
            // A guest maximum of zero or less is raised to 1, so the passenger split below gets at
            // least one page.
            order.pageCount = bookCheckResponse.maxGuestCounts;
            if (order.pageCount <= 0) {
                order.pageCount = 1;
            }
            if (reBuildPassenger) {
                // The split works on the result of Cloner.clone applied to order.passengerList,
                // not on the list itself.
                ArrayList<CtripPassengerModel> ctripPassengerModels
                        = new Cloner()
                        .clone(order.passengerList);

                // A ready price or roomNum 1 collapses the split to one page. Children are
                // included for a ready price, for roomNum 2, or for guest type bit 2. For example,
                // roomNum 2 with pageCount 3 and no ready price splits over 3 pages with children
                // included.
                boolean isWhole = order.isPriceReady || (order.roomNum == 1);
                int pageCount = isWhole ? 1 : order.pageCount;
                boolean isWithChildren = order.isPriceReady || (order.roomNum == 2)
                        || ((bookCheckResponse.guestType & 0x02) == 0x02);
                order.passengerMap = OrderRequestBuilder.splitPassengersByRoom(
                        ctripPassengerModels
                        , order.roomCount
                        , pageCount
                        , isWithChildren);
                // For hot-spring hotels with passenger details, each room key's details (matched
                // by roomIndex) overwrite that room's first passengers in order. This happens only
                // when the room has no more details than passengers. Gender M maps to 1, F to 0,
                // anything else to 2; passengerType takes adultFlag; birthday becomes -1 for type
                // A, otherwise the detail's age as text, so age 7 gives 7.
                if (order.isHotSpringHotel && order.passengerDetailList!=null && order.passengerDetailList.size()>0) {
                    if (order.passengerMap != null && order.passengerMap.size() > 0) {
                        Set<Integer> keys = order.passengerMap.keySet();
                        for (Integer i : keys) {

                            ArrayList<CtripPassengerModel> modelArrayList = order.passengerMap.get(i);
                            if(order.passengerDetailList!=null && order.passengerDetailList.size()>0) {
                                ArrayList<PassengerDetailInfo> list = new ArrayList<>();
                                for (PassengerDetailInfo passengerDetailInfo : order.passengerDetailList) {
                                    if(i == passengerDetailInfo.roomIndex){
                                        list.add(passengerDetailInfo);
                                    }
                                }
                                if(modelArrayList!=null&&modelArrayList.size()>0&&list!=null&&list.size()>0&&list.size()<=modelArrayList.size()){
                                    for(int j=0;j<list.size();j++){
                                        int genderType = "M".equals(list.get(j).gender)?1:"F".equals(list.get(j).gender)?0:2;
                                        modelArrayList.get(j).gender =  genderType;
                                        modelArrayList.get(j).passengerType = list.get(j).adultFlag;
                                        if("A".equals(modelArrayList.get(j).passengerType)){
                                            modelArrayList.get(j).birthday = "-1";
                                        }else{
                                            modelArrayList.get(j).birthday = String.valueOf(list.get(j).age);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Guest type bit 2 wins over bit 1, so a value of 3 sets roomIndex 2; with neither bit
            // set, roomIndex keeps its earlier value.
            if ((bookCheckResponse.guestType & 0x02) == 0x02) {
                //儿童
                order.roomIndex = 2;
            } else if ((bookCheckResponse.guestType & 0x01) == 0x01) {
                //成人
                order.roomIndex = 1;
            }
            // The per-order minimum and maximum quantities are stored in nightCount and
            // adultCount.
            order.nightCount = bookCheckResponse.minQuantityPerOrder;
            order.adultCount = bookCheckResponse.maxQuantityPerOrder;

            order.tinyPriceList = bookCheckResponse.roomPriceList;
            // pickPricePair chooses from the room prices according to isDisplayPrice. Index 0
            // becomes the main total, and index 1 the sub total, which is copied only when prices
            // are displayed.
            ArrayList<HotelTinyPrice> tmpPriceList = OrderRequestBuilder.pickPricePair(
                    bookCheckResponse.roomPriceList,
                    order.isDisplayPrice);

            order.expensesViewModel.mainTotalPrice = HotelTinyPriceViewModel
                    .changeModel(
                            tmpPriceList.get(0));
            if (order.isDisplayPrice) {
                order.expensesViewModel.subTotalPrice = HotelTinyPriceViewModel
                        .changeModel(
                                tmpPriceList.get(1));
            }
            order.optionInfo = bookCheckResponse.orderOptionInfo;
            // The option views are cleared and rebuilt from addOptionList on every response, so
            // options from an earlier response do not pile up.
            order.optionViewList.clear();

            if (bookCheckResponse.orderOptionInfo != null) {

                if (!HotelUtils
                        .isListEmpty(bookCheckResponse.orderOptionInfo.addOptionList)) {
                    for (HotelOptionInformation information : bookCheckResponse.orderOptionInfo.addOptionList) {
                        order.optionViewList
                                .add(HotelOptionViewModel.changeModel(information));
                    }
                }
            }
            // The first calculated option price goes to hotelOptionAmount and the second to
            // hotelOptionCNYAmount; a shorter list leaves the missing field unchanged.
            List<HotelTinyPriceViewModel> priceViewModelList = HotelOptionPriceCalculator.getInstance().getPriceList(order.optionInfo);
            if (priceViewModelList.size() > 0) {
                order.expensesViewModel.hotelOptionAmount = priceViewModelList.get(0);
            }
            if (priceViewModelList.size() > 1) {
                order.expensesViewModel.hotelOptionCNYAmount = priceViewModelList.get(1);
            }

            order.expensesViewModel.dailyPriceList = OrderRequestBuilder
                    .filterDailyPrices(
                            bookCheckResponse.roomDailyPriceList,
                            order.isDisplayPrice);

            // The coupon selector is created or cleaned before handleCouponsInfo fills it, and the
            // expenses view model is then given the same selected item.
            if (order.couponsSelector == null) {
                order.couponsSelector = new HotelCouponsSelectorViewModel();
            } else
                order.couponsSelector.clean();
            order.isSelectedGuarantee = HotelCouponsSelectorViewModel
                    .handleCouponsInfo(order.couponsSelector,
                            bookCheckResponse, true);

            order.expensesViewModel.selectCouponItem = order.couponsSelector.selectCouponItem;

            // Total fees use the same pair choice; index 0 becomes the displayed tax amount and
            // index 1 the sub amount.
            tmpPriceList = OrderRequestBuilder.pickPricePair(
                    bookCheckResponse.totalFeeList, order.isDisplayPrice);
            order.expensesViewModel.displayTaxAmount = HotelTinyPriceViewModel
                    .changeModel(
                            tmpPriceList.get(0));
            order.expensesViewModel.displayTaxSubAmount = HotelTinyPriceViewModel
                    .changeModel(
                            tmpPriceList.get(1));

            // 到店时间list, 选中值, 选中值对应的日期.
            order.lastError = bookCheckResponse.lastArrivalTime;
            // hourSpan goes into roomSelectedIndex, and the guarantee list is rebuilt with
            // isDisplayPrice deciding the prices it carries.
            order.roomSelectedIndex = bookCheckResponse.hourSpan;
            order.guaranteeViewModelList = HotelRoomGuranteeViewModel
                    .transResponseModelToViewModelListresponse(
                            bookCheckResponse.roomGuranteeList,
                            order.isDisplayPrice);
            // With rebuilt passengers, the guarantee whose latest arrival time equals the original
            // order's late arrival time is selected, otherwise the first guarantee. For example, a
            // list of 18:00 and 20:00 with an original 20:00 selects the second.
            if (reBuildPassenger) {
                boolean isNeedSetDefault = true;
                if (order.guaranteeViewModelList != null
                        && order.guaranteeViewModelList.size() > 0) {
                    for (HotelRoomGuranteeViewModel viewModel : order.guaranteeViewModelList) {
                        if (viewModel != null && !StringUtil.emptyOrNull(viewModel.latestArrivalTime)) {
                            if (viewModel.latestArrivalTime.equals(order.originalOrder.lateArrTime)) {
                                order.expensesViewModel.selectGuranteeInformation = viewModel;
                                isNeedSetDefault = false;
                                break;
                            }
                        }
                    }
                }
                if (isNeedSetDefault && order.guaranteeViewModelList != null
                        && order.guaranteeViewModelList.size() > 0) {
                    order.expensesViewModel.selectGuranteeInformation = order.guaranteeViewModelList
                            .get(0);
                }
            } else {
                // Otherwise the current choice is swapped for the new entry with the same
                // abbreviated arrival text, so the choice survives a refresh. When nothing was
                // selected, the text is empty, or no entry matches, the first entry is used. An
                // empty or null list leaves the old choice in place.
                boolean isDataUnchanged = true;
                if (order.expensesViewModel.selectGuranteeInformation != null
                        && order.guaranteeViewModelList != null
                        && order.guaranteeViewModelList.size() > 0) {
                    for (HotelRoomGuranteeViewModel viewModel : order.guaranteeViewModelList) {
                        if (viewModel != null) {
                            if (!StringUtil.emptyOrNull(order.expensesViewModel.selectGuranteeInformation.arrivalTimeAbbrText))
                                if (order.expensesViewModel.selectGuranteeInformation.arrivalTimeAbbrText
                                        .equals(viewModel.arrivalTimeAbbrText)) {
                                    order.expensesViewModel.selectGuranteeInformation = viewModel;
                                    isDataUnchanged = false;
                                    break;
                                }
                        }
                    }
                }
                if (isDataUnchanged && order.guaranteeViewModelList != null
                        && order.guaranteeViewModelList.size() > 0) {
                    order.expensesViewModel.selectGuranteeInformation = order.guaranteeViewModelList
                            .get(0);
                }
            }

            // isGuaranteeEnabled follows isUrgentOrder of the chosen guarantee and keeps its old
            // value when nothing is chosen.
            if (order.expensesViewModel.selectGuranteeInformation != null) {
                order.isGuaranteeEnabled = order.expensesViewModel.selectGuranteeInformation.isUrgentOrder;
            }

            order.promotionList = bookCheckResponse.promotionList;
            order.couponAmount = bookCheckResponse.couponAmount;

            // HotelOrderSubmitBuilder sets the price type from the response at this point, after
            // the promotion list and coupon amount are stored.
            HotelOrderSubmitBuilder.applyPriceTypeFromCheck(order, bookCheckResponse);

            // isSplitPay takes isCanUserRemark, and special remarks are grouped from the full
            // remark list.
            order.isSplitPay = bookCheckResponse.isCanUserRemark;
            order.specialRemarkList = OrderRequestBuilder
                    .groupSpecialRemarks(
                            bookCheckResponse.remarkList);

            // When both the previous remark selections and the new outer remarks exist, the first
            // previous remark titled bedtype, ignoring case, becomes selectedRemark.
            order.remarkList = bookCheckResponse.outerRemarkList;
            if (order.remarkArrayList != null && order.remarkList != null) {
                for (HotelCustomeRemark remark : order.remarkArrayList) {
                    if (remark == null)
                        continue;
                    if ("bedtype".equalsIgnoreCase(remark.title)) {
                        order.selectedRemark = remark;
                        break;
                    }
                }
            }
            // Rebuilding passengers merges the previous selections into the new remarks. Otherwise
            // remarks are collected fresh only on a room change, which also clears contactEmail;
            // an unchanged room keeps the old selections.
            if (reBuildPassenger) {
                order.remarkArrayList = OrderRequestBuilder
                        .collectSelectedRemarks(order.remarkArrayList,
                                bookCheckResponse.remarkList,
                                order.specialRemarkList, 0);
            } else {
                if (isRoomChange) {
                    order.remarkArrayList = OrderRequestBuilder
                            .collectSelectedRemarks(null,
                                    bookCheckResponse.remarkList,
                                    order.specialRemarkList, 0);
                    order.contactEmail = "";
                }
            }

            order.invoiceTypeList = bookCheckResponse.invoiceTypeList;
            order.invoiceList = bookCheckResponse.invoiceInformationList;
            // isFreeCancel is recomputed each time. For roomNum 2 it needs PP pay with a positive
            // sub pay type other than 2; for any other roomNum it needs the first invoice entry to
            // have invoiceWay 2 or 4. For example, roomNum 2 with PP and sub pay type 1 gives
            // true, and sub pay type 2 gives false.
            order.isFreeCancel = false;

            if (order.roomNum == 2) {
                if (bookCheckResponse.payEType == HotelPayTypeEnum.PP) {
                    if (bookCheckResponse.subPayType != 2) {
                        if (bookCheckResponse.subPayType > 0)
                            order.isFreeCancel = true;
                    }
                }
            } else {
                if (order.invoiceList != null && order.invoiceList.size() > 0
                        && (2 == order.invoiceList
                        .get(0).invoiceWay || 4 == order.invoiceList.get(0).invoiceWay)) {
                    order.isFreeCancel = true;
                }
            }
            // isMemberOnly needs a non-null first invoice entry with invoiceWay 3. When true it
            // forces isFreeCancel on and, if no invoice is wanted, replaces invoiceInfo with the
            // response's first invoice entry.
            order.isMemberOnly = order.invoiceList != null
                    && order.invoiceList.size() > 0
                    && order.invoiceList.get(0) != null
                    && 3 == order.invoiceList
                    .get(0).invoiceWay;

            if (order.isMemberOnly) {
                order.isFreeCancel = true;
                if (!order.invoiceInfo.needInvoice)
                    order.invoiceInfo = bookCheckResponse.invoiceInformationList.get(0);
            }
            // The invoice is turned off and isNewOrder cleared. The response's first invoice entry
            // replaces the order's only when the invoice ways differ and that list is not empty.
            if (isRoomChange) {// 房型改变时重置发票
                if (order.invoiceInfo == null) {
                    order.invoiceInfo = new InvoiceInformation();
                }
                order.invoiceInfo.needInvoice = false;
                order.isNewOrder = false;
                if (order.invoiceInfo.invoiceWay != bookCheckResponse.invoiceInfo.invoiceWay) {
                    if (!HotelUtils.isListEmpty(bookCheckResponse.invoiceInformationList)) {
                        order.invoiceInfo = bookCheckResponse.invoiceInformationList.get(0);
                    }
                }
            }
            // The default invoice type is applied unless the order is member-only and still wants
            // an invoice.
            if (!order.isMemberOnly || !order.invoiceInfo.needInvoice) {
                InvoiceUtils.applyDefaultInvoiceType(order, bookCheckResponse.invoiceInformationList);
            }
            // The delivery mode is matched against the order's invoice reference. A mode with
            // postType 1 and postPayType 1 puts its price into invoiceDeliveryAmount as RMB; any
            // other mode leaves that amount as it was.
            HotelOrderInvoiceRef orderInvoiceRef = OrderRequestBuilder.toInvoiceRef(order.invoiceInfo);
            order.deliveryModeList = bookCheckResponse.invoiceDeliveryModeList;
            order.deliveryMode = OrderRequestBuilder.findDeliveryMode(orderInvoiceRef,
                    bookCheckResponse.invoiceDeliveryModeList);
            order.invoiceList = bookCheckResponse.invoiceInformationList;
            if (order.deliveryMode != null
                    && order.deliveryMode.postType == 1
                    && order.deliveryMode.postPayType == 1) {
                order.expensesViewModel.invoiceDeliveryAmount.currency = "RMB";
                order.expensesViewModel.invoiceDeliveryAmount.price.priceValue = order.deliveryMode.value.priceValue;
            }

            // These texts and flags are reset before the message loop, so keys absent from this
            // response leave them empty. taxText, optionCode, contactName, refundText, cardText,
            // protocolText and couponCode are not reset here and keep earlier values when their
            // key is absent.
            order.noticeText = "";
            order.hotelName = "";
            order.hotelAddress = "";
            order.payUrl = "";
            order.couponsSelector.noCouponRemark = "";
            order.optionText = "";
            order.stringList = new ArrayList<String>();
            order.isAgree = false;
            order.policyText = "";
            order.shareCode = "";
            order.sparseStrings = new SparseArray<String>();

            // Only module type 1 entries with a non-empty message are used, each key filling one
            // order field. Unknown keys are ignored, key 3 appends to stringList, keys 48 and 49
            // go into sparseStrings under their own key, and a repeated key overwrites the earlier
            // message.
            if (bookCheckResponse.rCkRoomRefInfoList != null) {
                for (BasicMessageInformation information : bookCheckResponse.rCkRoomRefInfoList) {
                    if (information != null
                            && 1 == information.moduleType
                            && !StringUtil.emptyOrNull(information.message)) {
                        switch (information.key) {
                            case 1:
                                order.hotelName = information.message;
                                break;
                            case 3:
                                order.stringList.add(information.message);
                                break;
                            case 6:
                                order.hotelAddress = information.message;
                                break;
                            case 8:
                                order.noticeText = information.message;
                                break;
                            case 12:
                                order.payUrl = information.message;
                                break;
                            case 13:
                                order.couponsSelector.noCouponRemark = information.message;
                                break;
                            case 14:
                                order.shareCode = information.message;
                                break;
                            case 23:
                                order.taxText = information.message;
                                break;
                            case 24:
                                order.optionText = information.message;
                                break;
                            case 25:
                                order.optionCode = information.message;
                                break;
                            case 26:
                                order.contactName = information.message;
                                break;
                            case 27:
                                // Key 27 also sets isAgree, since its message was already checked
                                // to be non-empty before the switch.
                                order.policyText = information.message;

                                if (!StringUtil.emptyOrNull(order.policyText)) {
                                    order.isAgree = true;
                                }
                                break;
                            case 34:
                                order.refundText = information.message;
                                break;
                            case 48:
                            case 49:
                                order.sparseStrings.put(information.key,
                                        information.message);
                                break;
                            case 50:
                                order.cardText = information.message;
                                break;
                            case 52:
                                order.protocolText = information.message;
                                break;
                            case 58:
                                order.couponCode = information.message;
                                break;
                        }
                    }
                }
            }
            // paymentSettingsBitMap bit 1 sets isPreAuthorization, and a bookingLimit of 2 sets
            // isChecked.
            order.isPreAuthorization = (bookCheckResponse.paymentSettingsBitMap & 1) == 1;
            order.isChecked = bookCheckResponse.bookingLimit == 2;
            order.insuranceText = bookCheckResponse.taxRemark;
            order.isHasLadderGuarantee = false;
            // The policy holder text is read before insuranceViewModel is replaced, so it can be
            // carried into the new model when it is non-empty.
            String policyHolder = order.insuranceViewModel.policyHolders;
            order.insuranceViewModel = new HotelInsurancesInformationViewmModel();
            order.expensesViewModel.insuranceAmount.price.priceValue = 0;
            // The first insurance with type bit 1 fills the view model and ends the loop; its RMB
            // cost sets insuranceAmount and its local cost insuranceLocalAmount. With no such
            // insurance, insuranceAmount stays at the zero set just above and isHasLadderGuarantee
            // stays false.
            if (bookCheckResponse.insurancesList != null
                    && bookCheckResponse.insurancesList.size() > 0) {
                for (HotelInsurancesInformationListItem insurance : bookCheckResponse.insurancesList) {
                    if ((insurance.insurancesType & 1) == 1) {
                        order.isHasLadderGuarantee = true;

                        order.insuranceViewModel.insurancesID = insurance.insurancesID;
                        order.insuranceViewModel.insurancesType = insurance.insurancesType;
                        order.insuranceViewModel.insurancesName = insurance.insurancesName;
                        order.insuranceViewModel.productCode = insurance.productCode;
                        order.insuranceViewModel.companyID = insurance.companyID;
                        order.insuranceViewModel.flag = insurance.flag;
                        order.insuranceViewModel.costList = insurance.costList;
                        order.insuranceViewModel.realCostList = insurance.costList;
                        order.insuranceViewModel.promotionType = insurance.promotionType;
                        order.insuranceViewModel.promotionPriceList = insurance.promotionPriceList;
                        order.insuranceViewModel.typeId = insurance.typeId;

                        for (HotelTinyPrice tinyPrice : insurance.costList) {
                            if (tinyPrice != null) {
                                if (tinyPrice.priceType == BasicCurrencyTypeEnum.RMB) {
                                    order.expensesViewModel.insuranceAmount = HotelTinyPriceViewModel.changeModel(tinyPrice);
                                } else if (tinyPrice.priceType == BasicCurrencyTypeEnum.Local) {
                                    order.expensesViewModel.insuranceLocalAmount = HotelTinyPriceViewModel.changeModel(tinyPrice);
                                }
                            }
                        }

                        order.insuranceViewModel.url = insurance.url;
                        order.insuranceViewModel.iconUrl = insurance.iconUrl;
                        order.insuranceViewModel.insurancesSummary = insurance.insurancesSummary;
                        if (!StringUtil.emptyOrNull(policyHolder))
                            order.insuranceViewModel.policyHolders = policyHolder;
                        order.insuranceViewModel.insurancesSummaryOn = insurance.insurancesSummaryOn;
                        order.insuranceViewModel.insuranceShortDesc = insurance.insuranceShortDesc;
                        order.insuranceViewModel.insuranceReturnInfo = insurance.insuranceReturnInfo;
                        order.insuranceViewModel.detailID = insurance.detailID;
                        break;
                    }
                }
            }

            // 加载第二种意外险
            int insuranceCount = order.insuranceViewModel2.insuranceHolderList.size();
            // insuranceCount, read just above, later becomes the quantity of the rebuilt accident
            // insurance.
            List<HotelInsurancesInformationListItem> tmpInsuranceList = order.insuranceViewModel2.insuranceHolderList;
            if (tmpInsuranceList != null && tmpInsuranceList.size() > 0) {
                // 上次已选好了默认值
                int insuranceID = order.insuranceViewModel2.insuranceHolderList.get(0).insurancesID;
                // With holders chosen earlier, every type-2 insurance is re-flagged so that only
                // the one whose id equals the first holder's insurancesID, compared as trimmed
                // text ignoring case, is default. The model is then rebuilt from that type,
                // opened, and sized to the holder count.
                HotelAccidentInsuranceModel resultFromChache = new HotelAccidentInsuranceModel();
                for (HotelInsurancesType accidentInsuranceType : bookCheckResponse.insuranceTypes) {
                    if (accidentInsuranceType.insuranceType == 2) {
                        // 意外险
                        for (HotelInsurancesModel insurance : accidentInsuranceType.insurances) {
                            insurance.isDefault = false;
                            // 设置默认值
                            if (String.valueOf(insuranceID).trim()
                                    .equalsIgnoreCase(insurance.insurancesID)) {
                                insurance.isDefault = true;
                            }
                        }
                        resultFromChache = HotelAccidentInsuranceModel.transResponseModelToViewModel(
                                accidentInsuranceType, resultFromChache);
                        resultFromChache.isOpened = true;
                        resultFromChache.quantity = insuranceCount;
                    }
                }

                // The insured person list is cleared, the accident amounts are taken from
                // getTotalPrice, and then the list is refilled with one person per holder. A
                // holder with no matching passenger gets one built from the holder record.
                order.accidentInsuranceModel = resultFromChache;
                order.accidentInsuranceModel.insuredPersonList.clear();


                order.expensesViewModel.accidentInsuranceAmount = BaseHotelOrderCacheBean.toTinyPriceViewModel(order.accidentInsuranceModel.getTotalPrice());
                order.expensesViewModel.accidentInsuranceLocalAmount = BaseHotelOrderCacheBean.toTinyPriceViewModel(order.accidentInsuranceModel.getTotalPrice(true));
                // 加入乘客
                for (HotelInsurancesInformationListItem tmp : order.insuranceViewModel2.insuranceHolderList) {
                    // 查找乘客
                    CtripPassengerModel inserPassenger = InsurancePassengerUtils.findMatchingPassenger(tmp);
                    if (inserPassenger != null) {
                        order.accidentInsuranceModel.insuredPersonList.add(inserPassenger);
                    } else {
                        CtripPassengerModel tmpPassenger = InsurancePassengerUtils.buildPassengerFromInsurance(tmp);
                        // 虚拟塞入
                        order.accidentInsuranceModel.insuredPersonList.add(tmpPassenger);
                    }
                }

            } else {
                // Without earlier holders, the model is rebuilt from each type-2 entry, starting
                // from the previous model. With no such entry it stays a fresh empty model.
                HotelAccidentInsuranceModel originalAccient = order.accidentInsuranceModel;
                order.accidentInsuranceModel = new HotelAccidentInsuranceModel();
                // 意外险
                for (HotelInsurancesType insuranceType : bookCheckResponse.insuranceTypes) {
                    if (insuranceType.insuranceType == 2) {
                        order.accidentInsuranceModel = HotelAccidentInsuranceModel.transResponseModelToViewModel(
                                insuranceType, originalAccient);
                    }
                }

            }

            // The held room quantity is formatted into productCode.
            order.productCode = OrderRequestBuilder
                    .formatRemainingRooms(bookCheckResponse.holdRoomQuantity);

            // Recorded last, so the next response compares its room against this one in the
            // room-change test at the top.
            order.lastCheckedRoomModel = order.roomModel;

            // roomNum, as set from the status bits above, picks the country type: 2 gives Global,
            // anything else Domestic.
            if (order.roomNum == 2) {
                order.expensesViewModel.hotelCountryType = CityModel.CountryEnum.Global;
            } else {
                order.expensesViewModel.hotelCountryType = CityModel.CountryEnum.Domestic;
            }
            order.payToken = "";
            order.returnUrl = bookCheckResponse.serverSharedData;
            // refreshOrderPrice runs after the price fields above are set and before the result
            // code is examined.
            order.refreshOrderPrice();
            // Results 101 and 102 set a status change type. 103 turns isAllowBreakfast on with the
            // result message; 111 sets the message with both visibility flags, and 112 and 113
            // with isVisibleA only. Other codes leave these fields as they were.
            switch (bookCheckResponse.result) {
                case 101:
                    order.statusChangeType = BaseHotelOrderCacheBean.HotelStatusChangeType.PriceUp;
                    break;
                case 102:
                    order.statusChangeType = BaseHotelOrderCacheBean.HotelStatusChangeType.MemberPriceChange;
                    break;
                case 103:
                    order.isAllowBreakfast = true;
                    order.requestId = bookCheckResponse.resultMessage;
                    break;
                case 111:
                    order.requestId = bookCheckResponse.resultMessage;
                    order.isVisibleA = true;
                    order.isVisibleB = true;
                    break;
                case 112:
                case 113:
                    order.requestId = bookCheckResponse.resultMessage;
                    order.isVisibleA = true;
                    break;
                default:
                    break;
            }
            // roomName is stored in channelId, oriOrderTotalAmountList in tinyPriceList2, and
            // isSupportPartPay in isOptionChecked.
            order.channelId = bookCheckResponse.roomName;
            order.taxServiceInfo = bookCheckResponse.taxAndServiceInformation;
            order.tinyPriceList2 = bookCheckResponse.oriOrderTotalAmountList;
            order.isOptionChecked = bookCheckResponse.isSupportPartPay;
            // The original order totals use the same pair choice, with both main and sub entries
            // copied.
            tmpPriceList = OrderRequestBuilder.pickPricePair(order.tinyPriceList2,
                    order.isDisplayPrice);
            order.expensesViewModel.originalMainAmount = HotelTinyPriceViewModel
                    .changeModel(tmpPriceList.get(0));
            order.expensesViewModel.originalSubAmount = HotelTinyPriceViewModel
                    .changeModel(tmpPriceList.get(1));
            // The deposit takes the RMB charge, plus the local charge when prices are displayed;
            // hasDeposit is true only for a positive RMB deposit.
            order.expensesViewModel.prePayDepositMainAmount = HotelOrderSubmitBuilder
                    .getRmbChargeViewModel(bookCheckResponse);
            if (order.isDisplayPrice)
                order.expensesViewModel.prePayDepositSubAmount = HotelOrderSubmitBuilder
                        .getLocalChargeViewModel(bookCheckResponse);
            order.expensesViewModel.hasDeposit = order.expensesViewModel.prePayDepositMainAmount.price.priceValue > 0;

            // Response control bit 2 marks the room as room-only.
            order.isRoomOnly = (bookCheckResponse.controlBitMap & (2)) == 2;

            order.orderStatusText = bookCheckResponse.insuranceDescription;
            order.guaranteeCount = bookCheckResponse.roomGuranteeListShowType;
            order.titleDesp = bookCheckResponse.orderTitleDesp;
            // Only the first display info is kept.
            order.displayInfo = getFirstDisplayInfo(bookCheckResponse.displayInfoList);
            order.isNeedCvv = bookCheckResponse.needIdCard;
            order.expensesViewModel.mileageInfo = bookCheckResponse.mileageInfo;
            order.roomEnName = bookCheckResponse.roomEnName;

            // Promotions are cleared and rebuilt: types 1 and 3 keep the last entry of their type,
            // all type 2 entries are collected, and other types are ignored. The response list
            // also replaces the room info's own promotions.
            order.expensesViewModel.specialPromotion = null;
            order.expensesViewModel.primePricePromotion = null;
            order.expensesViewModel.immediatePromotionList.clear();

            if (bookCheckResponse.specialPromotions != null) {
                for (SpecialPromotion promotion : bookCheckResponse.specialPromotions) {
                    if (promotion != null) {
                        if (promotion.type == 1) {
                            order.expensesViewModel.specialPromotion = promotion;
                        } else if (promotion.type == 2) {

                            order.expensesViewModel.immediatePromotionList.add(promotion);

                        } else if (promotion.type == 3) {
                            order.expensesViewModel.primePricePromotion = promotion;
                        }
                    }
                }
            }
            order.roomModel.getRoomInfo().specialPromotions = bookCheckResponse.specialPromotions;

            // Bit 4 of paymentSettingsBitMap locks submit, and isInvoiceOpen then follows sub pay
            // type 4; without the lock it keeps its value. Bit 2 sets isFirstLoad. Bit 8 marks
            // on-sale, which sets isRequestPending for sub pay type 5 and clears it otherwise. For
            // example, a bitmap of 12 with sub pay type 5 gives locked, not first load, on sale
            // and pending.
            order.isSubmitLocked = (bookCheckResponse.paymentSettingsBitMap & (4)) == 4;
            order.isFirstLoad = (bookCheckResponse.paymentSettingsBitMap & (2)) == 2;
            if (order.isSubmitLocked) {
                order.isInvoiceOpen = bookCheckResponse.subPayType == 4;
            }
            order.protocolPayment = bookCheckResponse.protocolPayment;
            order.isOnSale = (bookCheckResponse.paymentSettingsBitMap & (8)) == 8;
            if (order.isOnSale) {
                order.isRequestPending = bookCheckResponse.subPayType == 5;
            } else {
                order.isRequestPending = false;
            }
            order.groupText = bookCheckResponse.passToOrderCreation;

            order.japanHomestayInfo = bookCheckResponse.japanHomestayInfo;
        }
    }

    /**
     * Returns element 0 when HotelUtils.isListEmpty reports the list non-empty, and null
     * otherwise.
     */
    private static HotelDisplayInfo getFirstDisplayInfo(ArrayList<HotelDisplayInfo> list) {
        if(ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 15)!=null)
            return ( HotelDisplayInfo)ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 15).accessFunc(15,new Object[]{list},null);
        HotelDisplayInfo info = null;
        if (!HotelUtils.isListEmpty(list)) {
            info = list.get(0);
        }
        return info;
    }

    /**
     * 延迟到店获取价格
     */
    public SenderResultModel sendRoomBookingCheckForDelayedArrive(final ModifyOrderCacheBean order) {
        // Sends one non-adjusted book check and applies it with passengers rebuilt, like the
        // book-check half of sendModifyOrderBookingCheck but without the detail search or the
        // extra checkInfo bit.
        if (ASMUtils.getInterface("f260ea797378f67366b8ffedc81e9fff", 16) != null) {
            return (SenderResultModel) ASMUtils
                    .getInterface("f260ea797378f67366b8ffedc81e9fff", 16)
                    .accessFunc(16, new Object[]{order}, this);
        }

        SenderResultModel resultModel = createSenderResult("sendRoomBookingCheckForDelayedArrive");
        HotelBookCheckRequest bookRequest = buildBookCheckRequest(order, false);
        if (order.roomNum == 1){
            bookRequest.setRealServiceCode("17020104");
        }else{
            bookRequest.setRealServiceCode("15020104");
        }

        BusinessRequestEntity requestEntity = BusinessRequestEntity
                .getInstance();
        requestEntity.setRequestBean(bookRequest);
        // The trace and service ids are stored before sending. serviceId here is the entity's
        // business id as text, not the real service code that the other paths store.
        String bookTraceId = requestEntity.getTraceID();
        String bookServiceId = String.valueOf(requestEntity.getBusinessID());
        if (order != null) {
            order.extraMap.put("traceId", bookTraceId);
            order.extraMap.put("serviceId", bookServiceId);
        }
        senderService(resultModel, new SenderCallBack() {
            @Override
            public boolean senderSuccess(final SenderTask task, int requesIndex) {
                if (ASMUtils.getInterface("e6be1db52d1e228df292b89204ddc3db", 1) != null) {
                    return (boolean) ASMUtils.getInterface("e6be1db52d1e228df292b89204ddc3db", 1)
                            .accessFunc(1, new Object[]{task, requesIndex}, this);
                } else {
                    BusinessResponseEntity responseEntity = task
                            .getResponseEntityArr()[requesIndex];
                    // Cast without a type test; this task carries only the book-check request.
                    HotelBookCheckResponse bookCheckResponse = (HotelBookCheckResponse) responseEntity
                            .getResponseBean();

                    // The labelled block lets the first remark match end the search; unlike the
                    // modify path, invoiceWay 3 is not used as a fallback here.
                    invoiceMatch:
                    {
                        if (order.invoiceInfo != null && order.invoiceInfo.needInvoice) {
                            for (HotelInvoiceType type : bookCheckResponse.invoiceTypeList) {
                                if (type != null && type.invoiceRemark.equalsIgnoreCase(order.invoiceInfo.invoicebody)) {
                                    order.invoiceType = type;
                                    break invoiceMatch;
                                }
                            }
                        }
                    }

                    // Copied before applyCheckResponse for the same reason as in the modify path:
                    // rebuilding passengers reads roomCount and isHotSpringHotel.
                    order.roomCount = bookCheckResponse.roomCount;
                    order.isHotSpringHotel = bookCheckResponse.isHotSpringHotel;

                    applyCheckResponse(order, bookCheckResponse, true);
                    return true;
                }
            }

            @Override
            public boolean senderFail(final SenderTask task, int requesIndex) {
                if (ASMUtils.getInterface("e6be1db52d1e228df292b89204ddc3db", 2) != null) {
                    return (boolean) ASMUtils.getInterface("e6be1db52d1e228df292b89204ddc3db", 2)
                            .accessFunc(2, new Object[]{task, requesIndex}, this);
                } else {
                    // A failure changes nothing on the order; its ids were already stored before
                    // sending.
                    return false;
                }
            }
        }, new BusinessRequestEntity[]{requestEntity});
        return resultModel;
    }
}
