/*
 * Builds and sends the hotel booking-check request, then copies the server's answer into the order
 * cache bean that the order-fill page reads. Every public entry point funnels into
 * sendCheckRequest. With isJumpToOrderInfo set, it assembles a full request through
 * createBookCheckRequest and its helpers, which OR flags into the control bit maps. Otherwise it
 * takes a default request from HotelOrderSubmitBuilder. sendBookingCheck sends the request, and
 * its callback picks one of three response handlers that write into the same bean. Each method
 * first checks ASMUtils for an interface under its own index and, when one is returned, delegates
 * the call to it and skips its own body.
 */
package ctrip.android.hotel.order.orderfill.sender;

import android.net.Uri;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelBookCheckRequest;
import ctrip.android.hotel.model.HotelBookCheckResponse;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.bean.GlobalOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.storage.cookie.HotelCookieBusiness;
import ctrip.android.hotel.view.UI.room.RoomInfo;
import ctrip.android.hotel.view.common.tools.HotelPerformanceStatisticsHelper;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.filter.room.HotelRoomFilterRoot;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.util.EnumUtil;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sender for the booking check, used as a single shared instance; results go back through the
 * SenderResultModel and the mutated cache bean, not through return values of the handlers.
 */
public class RoomBookingCheckSender extends HotelSender {
    /**
     * Lazily filled by getInstance on the first call and then returned on every later call.
     */
    private static RoomBookingCheckSender sInstance;

    /**
     * Private so that callers obtain the instance through getInstance.
     */
    private RoomBookingCheckSender() {
    }

    /**
     * Returns the dispatcher's object when ASMUtils yields an interface for index 1; otherwise
     * creates sInstance once and reuses it.
     */
    public static RoomBookingCheckSender getInstance() {
        if (ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 1) != null) {
            return (RoomBookingCheckSender) ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 1).accessFunc(1, new Object[0], null);
        } else {
            if (sInstance == null) {
                sInstance = new RoomBookingCheckSender();
            }
            return sInstance;
        }
    }

    /**
     * Full domestic check: sets isJumpToOrderInfo to true and forwards every argument unchanged,
     * including the room filter root that applyControlBits later receives.
     */
    public SenderResultModel sendDomesticRoomQuery(DomesticOrderCacheBean domesticOrderCacheBean, int bizType, int hotelId, HotelRoomDataInfo hotelRoomDataInfo, String checkInDate, String checkOutDate, boolean isTodayBeforeDawn, int roomCount, boolean couponRefund, HotelRoomFilterRoot hotelRoomFilterRoot) {
        return ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 2) != null ? (SenderResultModel) ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 2).accessFunc(2, new Object[]{domesticOrderCacheBean, new Integer(bizType), new Integer(hotelId), hotelRoomDataInfo, checkInDate, checkOutDate, new Byte(isTodayBeforeDawn ? (byte) 1 : (byte) 0), new Integer(roomCount), new Byte(couponRefund ? (byte) 1 : (byte) 0), hotelRoomFilterRoot}, this) : sendCheckRequest(true, domesticOrderCacheBean, bizType, hotelId, hotelRoomDataInfo, checkInDate, checkOutDate, isTodayBeforeDawn, roomCount, couponRefund, hotelRoomFilterRoot);
    }

    /**
     * Lighter check that takes its values from the bean: it passes roomNum as bizType, guestCount
     * as hotelId and the bean's own dates and isTodayBeforeDawn, with isJumpToOrderInfo false,
     * couponRefund false and no filter root. With the flag false, sendCheckRequest builds through
     * buildDefaultRequest, so most of these forwarded values are not used.
     */
    public SenderResultModel sendCheckByCacheBean(BaseHotelOrderCacheBean baseHotelOrderCacheBean, HotelRoomDataInfo hotelRoomDataInfo, int roomCount) {
        return ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 3) != null ? (SenderResultModel) ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 3).accessFunc(3, new Object[]{baseHotelOrderCacheBean, hotelRoomDataInfo, new Integer(roomCount)}, this) : sendCheckRequest(false, baseHotelOrderCacheBean, baseHotelOrderCacheBean.roomNum, baseHotelOrderCacheBean.guestCount, hotelRoomDataInfo, baseHotelOrderCacheBean.checkInDate, baseHotelOrderCacheBean.checkOutDate, baseHotelOrderCacheBean.isTodayBeforeDawn, roomCount, false, null);
    }

    /**
     * Overseas variant of sendDomesticRoomQuery; the bizType given by the caller decides the
     * service code later, and no room filter root is passed.
     */
    public SenderResultModel sendOverseaRoomQuery(GlobalOrderCacheBean globalOrderCacheBean, int bizType, int hotelId, HotelRoomDataInfo hotelRoomDataInfo, String checkInDate, String checkOutDate, boolean isTodayBeforeDawn, int roomCount, boolean couponRefund) {
        return ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 4) != null ? (SenderResultModel) ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 4).accessFunc(4, new Object[]{globalOrderCacheBean, new Integer(bizType), new Integer(hotelId), hotelRoomDataInfo, checkInDate, checkOutDate, new Byte(isTodayBeforeDawn ? (byte) 1 : (byte) 0), new Integer(roomCount), new Byte(couponRefund ? (byte) 1 : (byte) 0)}, this) : sendCheckRequest(true, globalOrderCacheBean, bizType, hotelId, hotelRoomDataInfo, checkInDate, checkOutDate, isTodayBeforeDawn, roomCount, couponRefund, null);
    }

    /**
     * Fills a domestic order bean from query parameters c1 through c19 of a URI and then runs the
     * check with the room info stored in that bean. The bean must be a DomesticOrderCacheBean,
     * otherwise the cast below throws ClassCastException.
     */
    public SenderResultModel sendCheckFromUri(BaseHotelOrderCacheBean baseHotelOrderCacheBean, Uri uri, boolean isGlobal) {
        if (ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 6) != null) {
            return (SenderResultModel) ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 6).accessFunc(6, new Object[]{baseHotelOrderCacheBean, uri, new Byte(isGlobal ? (byte) 1 : (byte) 0)}, this);
        }
        DomesticOrderCacheBean domesticOrderCacheBean = (DomesticOrderCacheBean) baseHotelOrderCacheBean;
        // Order parameters arrive as the query values c1..c19
        HashMap<String, String> valueMap = CtripURLUtil.getValueMap(uri);
        int parsedHotelId = StringUtil.toInt(valueMap.get("c1"));
        // Whatever StringUtil.toInt returns for c1, a negative result becomes 0; the value is
        // stored both as guestCount and as the room info's hotelID.
        int hotelId = parsedHotelId < 0 ? 0 : parsedHotelId;
        domesticOrderCacheBean.guestCount = hotelId;
        domesticOrderCacheBean.defaultPaymentTitle = valueMap.get("c2");
        // c3 is clamped the same way and kept in discountCount, which createBookCheckRequest later
        // sends as currentCityId and uses to look up the hotel's current date.
        int cityId = StringUtil.toInt(valueMap.get("c3"));
        if (cityId < 0) {
            cityId = 0;
        }
        domesticOrderCacheBean.discountCount = cityId;
        domesticOrderCacheBean.checkinText = valueMap.get("c4");
        // Negative c5 values become 0 before being written as the room ID.
        int roomId = StringUtil.toInt(valueMap.get("c5"));
        if (roomId < 0) {
            roomId = 0;
        }
        domesticOrderCacheBean.roomInfo.getRoomInfo().roomID = roomId;
        domesticOrderCacheBean.roomInfo.getRoomInfo().hotelID = hotelId;
        domesticOrderCacheBean.roomInfo.getRoomInfo().roomName = valueMap.get("c6");
        domesticOrderCacheBean.checkInDate = valueMap.get("c7");
        domesticOrderCacheBean.checkOutDate = valueMap.get("c8");
        // Room count from c9 has a floor of 1, so a missing or zero value still books one room;
        // this count is also passed on to sendCheckWithFlag.
        int roomCount = StringUtil.toInt(valueMap.get("c9"));
        if (roomCount < 1) {
            roomCount = 1;
        }
        domesticOrderCacheBean.roomCount = roomCount;
        // c10 chooses the pay type: 0 gives PP and 1 gives FG, and anything outside 0..1 is reset
        // to 0 and treated as PP. Example: c10 "5" becomes code 0 with PP, so the sub pay code is
        // then read from c11.
        int payTypeCode = StringUtil.toInt(valueMap.get("c10"));
        HotelPayTypeEnum hotelPayTypeEnum = HotelPayTypeEnum.NULL;
        if (payTypeCode < 0 || payTypeCode > 1) {
            payTypeCode = 0;
            hotelPayTypeEnum = HotelPayTypeEnum.PP;
        } else if (payTypeCode == 0) {
            hotelPayTypeEnum = HotelPayTypeEnum.PP;
        } else if (payTypeCode == 1) {
            hotelPayTypeEnum = HotelPayTypeEnum.FG;
        }
        domesticOrderCacheBean.payType = hotelPayTypeEnum;
        // FG (code 1) always gets subPayCode 0. The other path reads c11, and any value outside
        // 1..3 falls back to 1; for example, c11 "7" stores 1.
        if (1 == payTypeCode) {
            domesticOrderCacheBean.subPayCode = 0;
        } else {
            int subPayCode = StringUtil.toInt(valueMap.get("c11"));
            if (subPayCode < 1 || subPayCode > 3) {
                subPayCode = 1;
            }
            domesticOrderCacheBean.subPayCode = subPayCode;
        }
        // Mirrors the enum onto the room info as 0 for PP and 1 for FG, which
        // createBookCheckRequest later turns back into payEType through EnumUtil.
        if (domesticOrderCacheBean.payType == HotelPayTypeEnum.PP) {
            domesticOrderCacheBean.roomInfo.getRoomInfo().payType = 0;
        } else if (domesticOrderCacheBean.payType == HotelPayTypeEnum.FG) {
            domesticOrderCacheBean.roomInfo.getRoomInfo().payType = 1;
        }
        domesticOrderCacheBean.roomInfo.getRoomInfo().subPayType = domesticOrderCacheBean.subPayCode;
        // c13 and c14 fill the shadow ID and supplier context that createBookCheckRequest copies
        // into the request; the supplier context is sent only on the domestic path.
        domesticOrderCacheBean.roomInfo.getRoomInfo().shadow.shadowID = StringUtil.toInt(valueMap.get("c13"));
        domesticOrderCacheBean.roomInfo.getRoomInfo().shadow.supplierCtx = valueMap.get("c14");
        domesticOrderCacheBean.contactName2 = valueMap.get("c15");
        domesticOrderCacheBean.specialRemark = valueMap.get("c16");
        // Only the exact value 1 in c17 counts as before dawn; the flag is stored on the bean and
        // also passed straight to the check.
        boolean isTodayBeforeDawn = StringUtil.toInt(valueMap.get("c17")) == 1;
        domesticOrderCacheBean.isTodayBeforeDawn = isTodayBeforeDawn;
        String subChannel = valueMap.get("c18");
        // A non-empty c18 becomes both messageTitle, which is later sent as sourceFromTag, and the
        // sub-channel. Two specific values, compared case-insensitively, also set cardType to 1,
        // which makes applyControlBitFlags OR in 64.
        if (!StringUtil.emptyOrNull(subChannel)) {
            domesticOrderCacheBean.messageTitle = subChannel;
            baseHotelOrderCacheBean.setSubChannel(subChannel);
            if (domesticOrderCacheBean.messageTitle.equalsIgnoreCase("tejia_teshufangxing") || domesticOrderCacheBean.messageTitle.equalsIgnoreCase("tejia_tejiaduxiang")) {
                domesticOrderCacheBean.cardType = 1;
            }
        }
        // isPrepaid is true exactly when c19 is non-empty, because XOR with true negates the
        // emptiness test.
        domesticOrderCacheBean.isPrepaid = true ^ StringUtil.emptyOrNull(valueMap.get("c19"));
        return sendCheckWithFlag(isGlobal, domesticOrderCacheBean, domesticOrderCacheBean.roomInfo.getRoomInfo(), roomCount, isTodayBeforeDawn);
    }

    /**
     * Routes by isGlobal: true casts the bean to GlobalOrderCacheBean and sends bizType 2, false
     * sends bizType 1. Either way guestCount is used as the hotel ID and couponRefund is forced to
     * true. Passing true with a bean that is not a GlobalOrderCacheBean throws ClassCastException.
     */
    public SenderResultModel sendCheckWithFlag(boolean isGlobal, DomesticOrderCacheBean domesticOrderCacheBean, HotelRoomDataInfo hotelRoomDataInfo, int roomCount, boolean isTodayBeforeDawn) {
        return ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 7) != null ? (SenderResultModel) ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 7).accessFunc(7, new Object[]{new Byte(isGlobal ? (byte) 1 : (byte) 0), domesticOrderCacheBean, hotelRoomDataInfo, new Integer(roomCount), new Byte(isTodayBeforeDawn ? (byte) 1 : (byte) 0)}, this) : isGlobal ? sendOverseaRoomQuery((GlobalOrderCacheBean) domesticOrderCacheBean, 2, ((GlobalOrderCacheBean) domesticOrderCacheBean).guestCount, hotelRoomDataInfo, domesticOrderCacheBean.checkInDate, domesticOrderCacheBean.checkOutDate, isTodayBeforeDawn, roomCount, true) : sendDomesticRoomQuery(domesticOrderCacheBean, 1, domesticOrderCacheBean.guestCount, hotelRoomDataInfo, domesticOrderCacheBean.checkInDate, domesticOrderCacheBean.checkOutDate, isTodayBeforeDawn, roomCount, true, null);
    }

    /**
     * Chooses how to build the request and then always goes through sendBookingCheck. The full
     * builder is used only when jumping to order info; the default path relies on
     * HotelOrderSubmitBuilder and may yield null, which is why the flag is set only under a null
     * check.
     */
    public SenderResultModel sendCheckRequest(boolean isJumpToOrderInfo, BaseHotelOrderCacheBean baseHotelOrderCacheBean, int bizType, int hotelId, HotelRoomDataInfo hotelRoomDataInfo, String checkInDate, String checkOutDate, boolean isTodayBeforeDawn, int roomCount, boolean couponRefund, HotelRoomFilterRoot hotelRoomFilterRoot) {
        if (ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 8) != null) {
            return (SenderResultModel) ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 8).accessFunc(8, new Object[]{new Byte(isJumpToOrderInfo ? (byte) 1 : (byte) 0), baseHotelOrderCacheBean, new Integer(bizType), new Integer(hotelId), hotelRoomDataInfo, checkInDate, checkOutDate, new Byte(isTodayBeforeDawn ? (byte) 1 : (byte) 0), new Integer(roomCount), new Byte(couponRefund ? (byte) 1 : (byte) 0), hotelRoomFilterRoot}, this);
        }
        HotelBookCheckRequest hotelBookCheckRequest;
        if (isJumpToOrderInfo) {
            hotelBookCheckRequest = newBookCheckRequest(baseHotelOrderCacheBean, bizType, hotelId, hotelRoomDataInfo, checkInDate, checkOutDate, isTodayBeforeDawn, roomCount, couponRefund, hotelRoomFilterRoot);
            hotelBookCheckRequest.isJumpToOrderInfo = true;
        } else {
            hotelBookCheckRequest = buildDefaultRequest(baseHotelOrderCacheBean, hotelRoomDataInfo, roomCount);
        }
        if (hotelBookCheckRequest != null) {
            hotelBookCheckRequest.isJumpToOrderInfo = isJumpToOrderInfo;
        }
        return sendBookingCheck(baseHotelOrderCacheBean, hotelBookCheckRequest, isJumpToOrderInfo);
    }

    /**
     * Stamps createTime, wraps the request in a BusinessRequestEntity and sends it with one
     * callback. It returns the SenderResultModel immediately; the bean is updated later, when the
     * callback runs.
     */
    public SenderResultModel sendBookingCheck(final BaseHotelOrderCacheBean baseHotelOrderCacheBean, HotelBookCheckRequest hotelBookCheckRequest, final boolean isJumpToOrderInfo) {
        if (ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 9) != null) {
            return (SenderResultModel) ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 9).accessFunc(9, new Object[]{baseHotelOrderCacheBean, hotelBookCheckRequest, new Byte(isJumpToOrderInfo ? (byte) 1 : (byte) 0)}, this);
        }
        SenderResultModel createSenderResult = createSenderResult("sendRoomBookingCheck");
        baseHotelOrderCacheBean.createTime = System.currentTimeMillis();
        BusinessRequestEntity businessRequestEntity = BusinessRequestEntity.getInstance();
        businessRequestEntity.setRequestBean(hotelBookCheckRequest);
        // The callback reads the final parameters baseHotelOrderCacheBean and isJumpToOrderInfo,
        // so every handler writes into the same bean that was passed to sendBookingCheck.
        SenderCallBack senderCallBack = new SenderCallBack() {

            @Override
            public boolean senderSuccess(SenderTask senderTask, int index) {
                if (ASMUtils.getInterface("874c7ef91a33d661437e1de8d507499c", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("874c7ef91a33d661437e1de8d507499c", 1).accessFunc(1, new Object[]{senderTask, new Integer(index)}, this)).booleanValue();
                } else if (index != 0) {
                    BusinessResponseEntity businessResponseEntity = senderTask.getResponseEntityArr()[index];
                    return false;
                }
                // Picks the handler. Jump requests for a GlobalOrderCacheBean use
                // applyCheckResponse, other jump requests use handleCheckSuccess, which also
                // splits passengers, and non-jump requests only apply the response through
                // handleCheckResponse.
                if (isJumpToOrderInfo) {
                    if (baseHotelOrderCacheBean instanceof GlobalOrderCacheBean) {
                        RoomBookingCheckSender.this.applyCheckResponse(baseHotelOrderCacheBean, senderTask, index);
                    } else {
                        RoomBookingCheckSender.this.handleCheckSuccess(baseHotelOrderCacheBean, senderTask, index);
                    }
                } else {
                    RoomBookingCheckSender.this.handleCheckResponse(baseHotelOrderCacheBean, senderTask, index);
                }
                // After a handler has run, the trace ID and real service code of the request are
                // saved in extraMap under traceId and serviceId. The null check skips this when
                // the task has no request entity at that index.
                BusinessRequestEntity requestEntity = senderTask.getRequestEntityArr()[index];
                if (requestEntity != null) {
                    String traceID = requestEntity.getTraceID();
                    String realServiceCode = requestEntity.getRequestBean().getRealServiceCode();
                    baseHotelOrderCacheBean.extraMap.put("traceId", traceID);
                    baseHotelOrderCacheBean.extraMap.put("serviceId", realServiceCode);
                }
                return true;
            }

            @Override
            public boolean senderFail(SenderTask senderTask, int index) {
                if (ASMUtils.getInterface("874c7ef91a33d661437e1de8d507499c", 2) != null) {
                    return ((Boolean) ASMUtils.getInterface("874c7ef91a33d661437e1de8d507499c", 2).accessFunc(2, new Object[]{senderTask, new Integer(index)}, this)).booleanValue();
                }
                // On failure, responseTime is still recorded and the same trace keys are written
                // to extraMap, so both outcomes leave these values on the bean. Returning false
                // reports the failure to the sender task.
                baseHotelOrderCacheBean.responseTime = System.currentTimeMillis();
                BusinessRequestEntity requestEntity = senderTask.getRequestEntityArr()[index];
                if (requestEntity != null) {
                    String traceID = requestEntity.getTraceID();
                    String realServiceCode = requestEntity.getRequestBean().getRealServiceCode();
                    baseHotelOrderCacheBean.extraMap.put("traceId", traceID);
                    baseHotelOrderCacheBean.extraMap.put("serviceId", realServiceCode);
                }
                return false;
            }
        };
        // Marks service_send on the detail-to-order statistics helper; the response handlers later
        // add service_receive and sender_parse on the same helper name.
        HotelPerformanceStatisticsHelper.getInstance("o_hotel_detail_to_order").addEvent("service_send");
        senderService(createSenderResult, senderCallBack, new BusinessRequestEntity[]{businessRequestEntity});
        return createSenderResult;
    }

    /**
     * Applies the response for overseas jump requests. It matches handleCheckSuccess, except that
     * remark selection uses the bean's invoiceIndex rather than 0, and it does not set remarkList
     * or responseTime or split passengers.
     */
    private void applyCheckResponse(BaseHotelOrderCacheBean baseHotelOrderCacheBean, SenderTask senderTask, int index) {
        if (ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 10) != null) {
            ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 10).accessFunc(10, new Object[]{baseHotelOrderCacheBean, senderTask, new Integer(index)}, this);
            return;
        }
        HotelPerformanceStatisticsHelper.getInstance("o_hotel_detail_to_order").addEvent("service_receive");
        // Takes the response bean at the given index as a HotelBookCheckResponse; the callback
        // calls this only for index 0.
        HotelBookCheckResponse hotelBookCheckResponse = (HotelBookCheckResponse) senderTask.getResponseEntityArr()[index].getResponseBean();
        baseHotelOrderCacheBean.couponAmount = hotelBookCheckResponse.couponAmount;
        baseHotelOrderCacheBean.isSplitPay = hotelBookCheckResponse.isCanUserRemark;
        // Special remarks are grouped first, because collectSelectedRemarks needs the grouped list
        // together with the raw remarkList and the previously selected remarks.
        baseHotelOrderCacheBean.specialRemarkList = OrderRequestBuilder.groupSpecialRemarks(hotelBookCheckResponse.remarkList);
        baseHotelOrderCacheBean.remarkArrayList = OrderRequestBuilder.collectSelectedRemarks(baseHotelOrderCacheBean.remarkArrayList, hotelBookCheckResponse.remarkList, baseHotelOrderCacheBean.specialRemarkList, baseHotelOrderCacheBean.invoiceIndex);
        HotelOrderSubmitBuilder.applyBookCheckResponse(baseHotelOrderCacheBean, hotelBookCheckResponse);
        baseHotelOrderCacheBean.remarkOne = hotelBookCheckResponse.hotelLogoImageUrl;
        baseHotelOrderCacheBean.orderStatusText = hotelBookCheckResponse.insuranceDescription;
        baseHotelOrderCacheBean.roomReward = hotelBookCheckResponse.roomReward;
        baseHotelOrderCacheBean.titleDesp = hotelBookCheckResponse.orderTitleDesp;
        // The passenger request is started from the same task and index, so passenger data for the
        // order page is loaded once the check has succeeded.
        CtripPassengerManager.getInstance().sendGetPassengerDataByOrderPage(senderTask, index, false, 0L);
        HotelPerformanceStatisticsHelper.getInstance("o_hotel_detail_to_order").addEvent("sender_parse");
    }

    /**
     * Thin wrapper over createBookCheckRequest with an extra dispatcher index; every argument is
     * passed through unchanged.
     */
    private HotelBookCheckRequest newBookCheckRequest(BaseHotelOrderCacheBean baseHotelOrderCacheBean, int bizType, int hotelId, HotelRoomDataInfo hotelRoomDataInfo, String checkInDate, String checkOutDate, boolean isTodayBeforeDawn, int roomCount, boolean couponRefund, HotelRoomFilterRoot hotelRoomFilterRoot) {
        return ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 11) != null ? (HotelBookCheckRequest) ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 11).accessFunc(11, new Object[]{baseHotelOrderCacheBean, new Integer(bizType), new Integer(hotelId), hotelRoomDataInfo, checkInDate, checkOutDate, new Byte(isTodayBeforeDawn ? (byte) 1 : (byte) 0), new Integer(roomCount), new Byte(couponRefund ? (byte) 1 : (byte) 0), hotelRoomFilterRoot}, this) : createBookCheckRequest(baseHotelOrderCacheBean, bizType, hotelId, hotelRoomDataInfo, checkInDate, checkOutDate, isTodayBeforeDawn, roomCount, couponRefund, hotelRoomFilterRoot);
    }

    /**
     * The default request comes entirely from HotelOrderSubmitBuilder.buildBookCheckRequest using
     * only the bean, room data and room count.
     */
    private HotelBookCheckRequest buildDefaultRequest(BaseHotelOrderCacheBean baseHotelOrderCacheBean, HotelRoomDataInfo hotelRoomDataInfo, int roomCount) {
        return ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 12) != null ? (HotelBookCheckRequest) ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 12).accessFunc(12, new Object[]{baseHotelOrderCacheBean, hotelRoomDataInfo, new Integer(roomCount)}, this) : HotelOrderSubmitBuilder.buildBookCheckRequest(baseHotelOrderCacheBean, hotelRoomDataInfo, roomCount);
    }

    /**
     * Applies the response for domestic jump requests, records responseTime, and then rebuilds
     * passengerMap from a Cloner-produced version of passengerList. It always returns true; the
     * callback ignores this result.
     */
    private boolean handleCheckSuccess(BaseHotelOrderCacheBean baseHotelOrderCacheBean, SenderTask senderTask, int index) {
        if (ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 13) != null) {
            return ((Boolean) ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 13).accessFunc(13, new Object[]{baseHotelOrderCacheBean, senderTask, new Integer(index)}, this)).booleanValue();
        }
        HotelPerformanceStatisticsHelper.getInstance("o_hotel_detail_to_order").addEvent("service_receive");
        HotelBookCheckResponse hotelBookCheckResponse = (HotelBookCheckResponse) senderTask.getResponseEntityArr()[index].getResponseBean();
        baseHotelOrderCacheBean.couponAmount = hotelBookCheckResponse.couponAmount;
        baseHotelOrderCacheBean.isSplitPay = hotelBookCheckResponse.isCanUserRemark;
        baseHotelOrderCacheBean.specialRemarkList = OrderRequestBuilder.groupSpecialRemarks(hotelBookCheckResponse.remarkList);
        // Remark selection starts at index 0 here, unlike the invoiceIndex used by
        // applyCheckResponse.
        baseHotelOrderCacheBean.remarkArrayList = OrderRequestBuilder.collectSelectedRemarks(baseHotelOrderCacheBean.remarkArrayList, hotelBookCheckResponse.remarkList, baseHotelOrderCacheBean.specialRemarkList, 0);
        baseHotelOrderCacheBean.remarkList = hotelBookCheckResponse.outerRemarkList;
        HotelOrderSubmitBuilder.applyBookCheckResponse(baseHotelOrderCacheBean, hotelBookCheckResponse);
        baseHotelOrderCacheBean.remarkOne = hotelBookCheckResponse.hotelLogoImageUrl;
        baseHotelOrderCacheBean.orderStatusText = hotelBookCheckResponse.insuranceDescription;
        baseHotelOrderCacheBean.roomReward = hotelBookCheckResponse.roomReward;
        baseHotelOrderCacheBean.titleDesp = hotelBookCheckResponse.orderTitleDesp;
        CtripPassengerManager.getInstance().sendGetPassengerDataByOrderPage(senderTask, index, false, 0L);
        baseHotelOrderCacheBean.responseTime = System.currentTimeMillis();
        ArrayList clonedPassengers = (ArrayList) new Cloner().clone(baseHotelOrderCacheBean.passengerList);
        // One page is used when the price is ready or roomNum is 1; otherwise the bean's pageCount
        // stays.
        boolean useSinglePage = baseHotelOrderCacheBean.isPriceReady || baseHotelOrderCacheBean.roomNum == 1;
        int pageCount = baseHotelOrderCacheBean.pageCount;
        if (useSinglePage) {
            pageCount = 1;
        }
        // Passengers are split by room when the price is ready, roomNum is 2, or bit 2 of
        // guestType is set. Example: roomNum 3, isPriceReady false and guestType 3 keep the bean's
        // pageCount and give splitByRoom true, because 3 & 2 equals 2.
        boolean splitByRoom = baseHotelOrderCacheBean.isPriceReady || baseHotelOrderCacheBean.roomNum == 2 || (hotelBookCheckResponse.guestType & 2) == 2;
        baseHotelOrderCacheBean.passengerMap = OrderRequestBuilder.splitPassengersByRoom(clonedPassengers, baseHotelOrderCacheBean.roomCount, pageCount, splitByRoom);
        HotelPerformanceStatisticsHelper.getInstance("o_hotel_detail_to_order").addEvent("sender_parse");
        return true;
    }

    /**
     * Non-jump path: only HotelOrderSubmitBuilder applies the response to the bean, with no
     * remark, passenger or timing updates.
     */
    private boolean handleCheckResponse(BaseHotelOrderCacheBean baseHotelOrderCacheBean, SenderTask senderTask, int index) {
        if (ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 14) != null) {
            return ((Boolean) ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 14).accessFunc(14, new Object[]{baseHotelOrderCacheBean, senderTask, new Integer(index)}, this)).booleanValue();
        }
        HotelOrderSubmitBuilder.applyBookCheckResponse(baseHotelOrderCacheBean, (HotelBookCheckResponse) senderTask.getResponseEntityArr()[index].getResponseBean());
        return true;
    }

    /**
     * Assembles the full check request from the room data and the bean. bizType 1 counts as
     * domestic and picks the first service code; every other bizType picks the second one.
     */
    private HotelBookCheckRequest createBookCheckRequest(BaseHotelOrderCacheBean baseHotelOrderCacheBean, int bizType, int hotelID, HotelRoomDataInfo hotelRoomDataInfo, String checkInDate, String checkOutDate, boolean isTodayBeforeDawn, int roomCount, boolean couponRefund, HotelRoomFilterRoot hotelRoomFilterRoot) {
        if (ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 15) != null) {
            return (HotelBookCheckRequest) ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 15).accessFunc(15, new Object[]{baseHotelOrderCacheBean, new Integer(bizType), new Integer(hotelID), hotelRoomDataInfo, checkInDate, checkOutDate, new Byte(isTodayBeforeDawn ? (byte) 1 : (byte) 0), new Integer(roomCount), new Byte(couponRefund ? (byte) 1 : (byte) 0), hotelRoomFilterRoot}, this);
        }
        boolean isDomestic = bizType == 1;
        HotelBookCheckRequest hotelBookCheckRequest = new HotelBookCheckRequest();
        // Domestic bizType 1 sends "17020104" and any other bizType sends "15020104".
        hotelBookCheckRequest.setRealServiceCode(isDomestic ? "17020104" : "15020104");
        hotelBookCheckRequest.hotelID = hotelID;
        hotelBookCheckRequest.currentCityId = baseHotelOrderCacheBean.discountCount;
        hotelBookCheckRequest.roomID = hotelRoomDataInfo.roomID;
        hotelBookCheckRequest.ratePlanID = hotelRoomDataInfo.ratePlanID;
        hotelBookCheckRequest.checkInDate = checkInDate;
        hotelBookCheckRequest.checkOutDate = checkOutDate;
        hotelBookCheckRequest.payEType = EnumUtil.getEnumByValue(hotelRoomDataInfo.payType, HotelPayTypeEnum.class);
        hotelBookCheckRequest.subPayType = hotelRoomDataInfo.subPayType;
        // The requested count is raised to the room's minimum booking count; for example,
        // roomCount 1 with minBookingRoom 2 sends 2.
        hotelBookCheckRequest.roomCount = Math.max(roomCount, hotelRoomDataInfo.bookingRule.minBookingRoom);
        // For a locked bean, a pending request ORs 0x10000 into checkInfo.controlBitMap, while a
        // non-pending one ORs 0x20000; the two bits never both come from this step.
        if (baseHotelOrderCacheBean.isLocked) {
            if (baseHotelOrderCacheBean.isRequestPending) {
                hotelBookCheckRequest.checkInfo.controlBitMap |= 0x10000;
            } else {
                hotelBookCheckRequest.checkInfo.controlBitMap |= 0x20000;
            }
        }
        // The hotel's current date for the city in discountCount is formatted with pattern 6. When
        // a non-empty checkInDate equals it, 0x100000 is set.
        String calendarStrBySimpleDateFormat = DateUtil.getCalendarStrBySimpleDateFormat(HotelCacheableDB.instance().getCurrentDateForHotel(baseHotelOrderCacheBean.discountCount, "", ""), 6);
        if (!StringUtil.emptyOrNull(checkInDate) && checkInDate.equals(calendarStrBySimpleDateFormat)) {
            hotelBookCheckRequest.checkInfo.controlBitMap |= 0x100000;
        }
        HotelRoomInfoWrapper hotelRoomInfoWrapper = new HotelRoomInfoWrapper(hotelRoomDataInfo);
        hotelBookCheckRequest.aBDictionary = hotelRoomInfoWrapper.getABDictionary();
        hotelBookCheckRequest.originalOrderID = baseHotelOrderCacheBean.originalOrderID;
        hotelBookCheckRequest.shadowID = hotelRoomDataInfo.shadow.shadowID;
        hotelBookCheckRequest.hotelUserInfo = SharedUtils.getHotelUserInfoModel();
        // A selected guarantee supplies the latest arrival time and sets bit 4; with no guarantee
        // chosen, neither value is sent.
        HotelRoomGuranteeViewModel hotelRoomGuranteeViewModel = baseHotelOrderCacheBean.expensesViewModel.selectGuranteeInformation;
        if (hotelRoomGuranteeViewModel != null) {
            hotelBookCheckRequest.checkInfo.latestArrivalTime = hotelRoomGuranteeViewModel.latestArrivalTime;
            hotelBookCheckRequest.checkInfo.controlBitMap |= 4;
        }
        // applyControlBits ORs into the existing checkInfo.controlBitMap, so the lock, same-day
        // and guarantee bits set above are kept. applyControlBitFlags works on the request's
        // separate top-level controlBitMap.
        applyControlBits(hotelBookCheckRequest, baseHotelOrderCacheBean, bizType, hotelRoomDataInfo, hotelRoomFilterRoot);
        applyControlBitFlags(hotelBookCheckRequest, isTodayBeforeDawn, bizType, hotelRoomInfoWrapper, baseHotelOrderCacheBean);
        applyCouponRefund(hotelBookCheckRequest, hotelRoomDataInfo, couponRefund);
        // Supplier context and the hour-room flag are added only for bizType 1.
        if (isDomestic) {
            applyShadowInfo(hotelBookCheckRequest, hotelRoomDataInfo);
        }
        if (baseHotelOrderCacheBean.expensesViewModel.selectedRoomRewardEntity != null) {
            hotelBookCheckRequest.rewardId = baseHotelOrderCacheBean.expensesViewModel.selectedRoomRewardEntity.rewardId;
        }
        // Bit 0x800000 is added only when the new-customer cookie is present and the bean is not
        // overseas.
        if (HotelCookieBusiness.isNewCustomerCookie() && baseHotelOrderCacheBean != null && !baseHotelOrderCacheBean.isOverSea()) {
            hotelBookCheckRequest.checkInfo.controlBitMap |= 0x800000;
        }
        // With a valid cached location, positionIdentifier becomes latitude|longitude|coordinate
        // type value|overseas flag, where the last field is "1" for an overseas location and "0"
        // otherwise. With no valid location, the field is not set.
        CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
        if (CTLocationUtil.isValidLocation(cachedCoordinate)) {
            hotelBookCheckRequest.positionIdentifier = String.format("%s|%s|%s|%s", String.valueOf(cachedCoordinate.latitude), String.valueOf(cachedCoordinate.longitude), String.valueOf(cachedCoordinate.coordinateType.getValue()), CTLocationUtil.isOverseaLocation(cachedCoordinate) ? "1" : "0");
        }
        // These fields are copied from bean fields as they stand: selectedIndex, mobileText,
        // emailText and groupIndex feed the child-age, trace-info and remaining-room fields.
        hotelBookCheckRequest.minChildAge = baseHotelOrderCacheBean.selectedIndex;
        hotelBookCheckRequest.minPriceRoomTraceInfo = baseHotelOrderCacheBean.mobileText;
        hotelBookCheckRequest.detailPriceTraceInfo = baseHotelOrderCacheBean.emailText;
        hotelBookCheckRequest.remainRoomQuantity = baseHotelOrderCacheBean.groupIndex;
        hotelBookCheckRequest.protocolPayment = baseHotelOrderCacheBean.protocolPayment;
        hotelBookCheckRequest.pPDiscountRules.add(hotelRoomInfoWrapper.getPPDiscountRules());
        hotelBookCheckRequest.passToOrderInput = hotelRoomInfoWrapper.getPassToOrderInput();
        hotelBookCheckRequest.sourceFromTag = baseHotelOrderCacheBean.messageTitle;
        return hotelBookCheckRequest;
    }

    /**
     * Domestic-only step: copies the shadow supplier context and whether RoomInfo classifies the
     * room as an hour room.
     */
    private void applyShadowInfo(HotelBookCheckRequest hotelBookCheckRequest, HotelRoomDataInfo hotelRoomDataInfo) {
        if (ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 16) != null) {
            ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 16).accessFunc(16, new Object[]{hotelBookCheckRequest, hotelRoomDataInfo}, this);
            return;
        }
        hotelBookCheckRequest.supplierCtx = hotelRoomDataInfo.shadow.supplierCtx;
        hotelBookCheckRequest.isHourRoom = RoomInfo.isHourRoom(hotelRoomDataInfo);
    }

    /**
     * isCouponRefund is true when the caller asked for it, or when a logged-in member's room
     * carries market tag 10000 or a back amount above 0. When nobody is logged in, only the
     * caller's flag counts.
     */
    private void applyCouponRefund(HotelBookCheckRequest hotelBookCheckRequest, HotelRoomDataInfo hotelRoomDataInfo, boolean couponRefund) {
        if (ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 17) != null) {
            ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 17).accessFunc(17, new Object[]{hotelBookCheckRequest, hotelRoomDataInfo, new Byte(couponRefund ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        boolean hasRefundOffer = false;
        if (CtripLoginManager.isMemberLogin()) {
            HotelTagViewModel marketTag = RoomInfo.getMarketTagByID(hotelRoomDataInfo, 10000);
            long backAmountPriceValue = RoomInfo.getBackAmountPriceValue(hotelRoomDataInfo);
            if (marketTag != null || backAmountPriceValue > 0L) {
                hasRefundOffer = true;
            }
        }
        hotelBookCheckRequest.isCouponRefund = couponRefund || hasRefundOffer;
    }

    /**
     * ORs the current checkInfo.controlBitMap with six flag sources at once: sub pay type,
     * before-dawn state from the bean, local insurance, travel insurance and special promotion.
     * Bits that are already set are never cleared.
     */
    private void applyControlBits(HotelBookCheckRequest hotelBookCheckRequest, BaseHotelOrderCacheBean baseHotelOrderCacheBean, int bizType, HotelRoomDataInfo hotelRoomDataInfo, HotelRoomFilterRoot hotelRoomFilterRoot) {
        if (ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 18) != null) {
            ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 18).accessFunc(18, new Object[]{hotelBookCheckRequest, baseHotelOrderCacheBean, new Integer(bizType), hotelRoomDataInfo, hotelRoomFilterRoot}, this);
            return;
        }
        int subPayTypeFlag = hotelBookCheckRequest.checkInfo.controlBitMap | HotelOrderSubmitBuilder.getSubPayTypeFlag(hotelRoomDataInfo) | HotelOrderSubmitBuilder.getTodayBeforeDawnFlag(baseHotelOrderCacheBean) | HotelUtils.readLocalInsuranceWhetherOpenFlag(bizType, baseHotelOrderCacheBean.checkInDate, baseHotelOrderCacheBean.discountCount) | HotelUtils.readLocalTravelInsuranceWhetherOpenFlag(bizType) | HotelOrderSubmitBuilder.getSpecialPromotionFlag(bizType, baseHotelOrderCacheBean);
        hotelBookCheckRequest.checkInfo.controlBitMap = subPayTypeFlag;
    }

    /**
     * Builds the top-level controlBitMap from its current value. It adds 0x10000 for before dawn,
     * 0x80 and 0x100 for the two wrapper checks on bizType 1 only, 512 when a coupon is used, 1
     * for bizType 4, and 64 when cardType is 1. Example: a bean with isCouponUsed and cardType 1
     * on bizType 2, starting from 0, gets 512 | 64 = 576.
     */
    private void applyControlBitFlags(HotelBookCheckRequest hotelBookCheckRequest, boolean isTodayBeforeDawn, int bizType, HotelRoomInfoWrapper hotelRoomInfoWrapper, BaseHotelOrderCacheBean baseHotelOrderCacheBean) {
        if (ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 19) != null) {
            ASMUtils.getInterface("4f350b58ef120dee2e2b4c8f43f2201c", 19).accessFunc(19, new Object[]{hotelBookCheckRequest, new Byte(isTodayBeforeDawn ? (byte) 1 : (byte) 0), new Integer(bizType), hotelRoomInfoWrapper, baseHotelOrderCacheBean}, this);
            return;
        }
        int controlBitMap = hotelBookCheckRequest.controlBitMap;
        if (isTodayBeforeDawn) {
            controlBitMap |= 0x10000;
        }
        if (bizType == 1) {
            if (hotelRoomInfoWrapper.isHuazhuSaleRoom()) {
                controlBitMap |= 0x80;
            }
            if (hotelRoomInfoWrapper.isBotao()) {
                controlBitMap |= 0x100;
            }
        }
        if (baseHotelOrderCacheBean.isCouponUsed) {
            controlBitMap |= 512;
        }
        if (bizType == 4) {
            controlBitMap |= 1;
        }
        if (baseHotelOrderCacheBean.cardType == 1) {
            controlBitMap |= 64;
        }
        hotelBookCheckRequest.controlBitMap = controlBitMap;
    }
}
