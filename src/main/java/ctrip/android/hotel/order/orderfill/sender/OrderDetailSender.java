/*
 * Builds hotel order-detail service requests, sends them through the inherited senderService
 * machinery, and copies the responses into page cache beans. Each public or static method first
 * checks for an ASMUtils handler under its own index and, when one exists, returns its accessFunc
 * result instead of running the body. Order-detail lookups choose a request builder by cache bean
 * type, and the success callback uses the same type test to choose the response mapper. The
 * biggest mapper, applyDetailToBean, fills many HotelOrderDetailCacheBean fields and then builds
 * the price breakdown from the response's charge lists. The other senders (reminder, continue
 * payment, info correction, email resend, insurance booking) each wrap one request, or two for the
 * reminder, and pass results to a SyncCallBackT or into the cache bean.
 */
package ctrip.android.hotel.order.orderfill.sender;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.pagedata.PageCacheBean;
import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.common.interf.SyncCallBackT;
import ctrip.android.hotel.model.HotelContinuePaymentInfoSearchRequest;
import ctrip.android.hotel.model.HotelContinuePaymentInfoSearchResponse;
import ctrip.android.hotel.model.HotelInfoCorrectResponse;
import ctrip.android.hotel.model.HotelInfoCorrectSubmitRequest;
import ctrip.android.hotel.model.HotelInsuranceBookRequest;
import ctrip.android.hotel.model.HotelInsuranceBookResponse;
import ctrip.android.hotel.model.HotelOrderDetailSearchRequest;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.OrderConfirmEmailResendRequest;
import ctrip.android.hotel.model.ReminderOrderRequest;
import ctrip.android.hotel.model.ReminderOrderResponse;
import ctrip.android.hotel.model.common.HotelCommonSimpleIntRequest;
import ctrip.android.hotel.model.common.HotelCommonSimpleResultResponse;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.BasicMessageInformation;
import ctrip.android.hotel.model.model.CouponStatusProgressInfomation;
import ctrip.android.hotel.model.model.HotelCategoryPriceBaseInformation;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.model.model.HotelInsurancesInformationListItem;
import ctrip.android.hotel.model.model.HotelPromotionItem;
import ctrip.android.hotel.model.model.HotelPromotionTypeEnum;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.InsuranceItem;
import ctrip.android.hotel.model.model.OrderOptional;
import ctrip.android.hotel.model.model.ValidationInfomation;
import ctrip.android.hotel.order.bean.DelayOrderCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelPriceDetailViewModel;
import ctrip.android.hotel.order.bean.viewmodel.OriginalOrderViewModel;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailUtil;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.ExtraItemInfoModelViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Stateless apart from the singleton field, so one shared instance serves every page; all request
 * state lives in the cache beans and callbacks passed in.
 */
public class OrderDetailSender extends HotelSender {
    /**
     * Created lazily by getInstance on first use and reused for every later call; null until then.
     */
    private static OrderDetailSender instance = null;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private OrderDetailSender() {
    }

    /**
     * Returns the shared sender, creating it the first time; the lazy check is not synchronized,
     * so the first call from two threads at once could build two objects.
     */
    public static OrderDetailSender getInstance() {
        // When ASMUtils supplies a handler for this class key and method index 1, the call goes to
        // its accessFunc and the lazy singleton below is never touched; every method in this class
        // starts with the same check under its own index.
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 1) != null) {
            return (OrderDetailSender) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new OrderDetailSender();
        }
        return instance;
    }

    /**
     * Builds the detail request for the order page without sending it. The order id and optional
     * validation data come from the caller, and the cache bean decides isFreshOrder.
     */
    public HotelOrderDetailSearchRequest buildOrderDetailRequest(HotelOrderDetailCacheBean cacheBean, final long orderId, ValidationInfomation validationInfomation) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 7) != null) {
            // Primitive arguments are boxed into the Object array, so the handler receives the
            // order id as a Long.
            return (HotelOrderDetailSearchRequest) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 7).accessFunc(7, new Object[]{cacheBean, new Long(orderId), validationInfomation}, this);
        }
        final HotelOrderDetailSearchRequest request = new HotelOrderDetailSearchRequest();
        request.orderId = orderId;
        // Validation fields are copied one by one into the request's own validationInfo object;
        // with null input that object keeps whatever defaults the request model gives it.
        if (validationInfomation != null) {
            request.validationInfo.verCode = validationInfomation.verCode;
            request.validationInfo.entryTime = validationInfomation.entryTime;
            request.validationInfo.token = validationInfomation.token;
        }
        // version 1 and flag 0 are the fixed values that every full detail request in this class
        // sends; the URI-based builders set flag only.
        request.version = 1;
        request.flag = 0;
        // A pending price change forces a fresh order lookup exactly once: the flag is cleared
        // here, so the next build falls back to the modifiable check. Example: isPriceChanged true
        // gives isFreshOrder true and sets the flag false; calling again then gives whatever
        // isOrderModifiable returns.
        if (cacheBean.isPriceChanged) {
            request.isFreshOrder = true;
            cacheBean.isPriceChanged = false;
        } else {
            request.isFreshOrder = HotelOrderDetailUtil.isOrderModifiable(cacheBean);
        }
        return request;
    }

    /**
     * Fetches order details by id with no cache bean involved; the response goes only to the
     * callback, which may be null, in which case the request is still sent and its result
     * discarded.
     */
    public SenderResultModel sendGetOrderDetailById(SyncCallBackT<HotelOrderDetailSearchResponse> callBack, final Long orderId, boolean isFreshOrder, ValidationInfomation validationInfomation) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 8) != null) {
            // The boolean is passed to the handler as a Byte of 1 or 0, not as a Boolean.
            return (SenderResultModel) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 8).accessFunc(8, new Object[]{callBack, orderId, new Byte(isFreshOrder ? (byte) 1 : (byte) 0), validationInfomation}, this);
        }
        // The result model is returned at once; the response arrives later through the
        // SenderCallBack, so callers must not expect data in it on return.
        final SenderResultModel result = getDefaultSenderResultModel("sendGetOrderDetail");
        HotelOrderDetailSearchRequest request = new HotelOrderDetailSearchRequest();
        request.orderId = orderId;
        if (validationInfomation != null) {
            request.validationInfo.verCode = validationInfomation.verCode;
            request.validationInfo.entryTime = validationInfomation.entryTime;
            request.validationInfo.token = validationInfomation.token;
        }
        request.version = 1;
        request.flag = 0;
        request.isFreshOrder = isFreshOrder;
        // Copied into a final local so the anonymous callback can capture it.
        final SyncCallBackT<HotelOrderDetailSearchResponse> syncCallBackT = callBack;
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        // One request entity is sent, so runNum in the callbacks indexes into a response array
        // built from this single entry.
        senderService(result, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int runNum) {
                if (ASMUtils.getInterface("31b4833c35fb5d0cc5c812348dab8055", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("31b4833c35fb5d0cc5c812348dab8055", 1).accessFunc(1, new Object[]{task, new Integer(runNum)}, this)).booleanValue();
                }
                // The response bean sits at the same position as the request entity that produced
                // it, which is why runNum is used as the index.
                HotelOrderDetailSearchResponse response = (HotelOrderDetailSearchResponse) task.getResponseEntityArr()[runNum].getResponseBean();
                if (syncCallBackT != null) {
                    syncCallBackT.sycnSuccess(response);
                }
                // Returning true reports the run as handled successfully to the sender framework;
                // the failure path below returns false.
                return true;
            }

            public boolean senderFail(SenderTask task, int runNum) {
                if (ASMUtils.getInterface("31b4833c35fb5d0cc5c812348dab8055", 2) != null) {
                    return ((Boolean) ASMUtils.getInterface("31b4833c35fb5d0cc5c812348dab8055", 2).accessFunc(2, new Object[]{task, new Integer(runNum)}, this)).booleanValue();
                }
                if (syncCallBackT != null) {
                    // On failure the callback still receives whatever response bean the entity
                    // holds, which may lack the fields a success response carries.
                    syncCallBackT.sycnFail((HotelOrderDetailSearchResponse) task.getResponseEntityArr()[runNum].getResponseBean());
                }
                return false;
            }
        }, new BusinessRequestEntity[]{entity});
        return result;
    }

    /**
     * Convenience entry for pages that only have a cache bean and a URI: order id 0, no callback
     * and no validation data are passed on.
     */
    public SenderResultModel getOrderDetail(final PageCacheBean bean, Uri pageUri) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 2) != null) {
            return (SenderResultModel) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 2).accessFunc(2, new Object[]{bean, pageUri}, this);
        }
        // For a HotelOrderDetailCacheBean this sends order id 0 in the request; the Delay and
        // Modify beans ignore the id and read it from the URI.
        return sendGetOrderDetail(null, bean, 0, pageUri, null);
    }

    /**
     * Sends a detail request whose builder and response mapper are both chosen by the runtime type
     * of bean; the callback is optional and is told after the bean has been updated.
     */
    public SenderResultModel sendGetOrderDetail(SyncCallBackT<HotelOrderDetailSearchResponse> callBack, final PageCacheBean bean, final long orderId, Uri pageUri, ValidationInfomation validationInfomation) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 6) != null) {
            return (SenderResultModel) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 6).accessFunc(6, new Object[]{callBack, bean, new Long(orderId), pageUri, validationInfomation}, this);
        }
        final SenderResultModel result = getDefaultSenderResultModel("sendGetOrderDetail");
        HotelOrderDetailSearchRequest request = null;
        // The three bean types map to three builders: the detail bean uses the passed order id and
        // validation data, while the delay and modify beans parse the order id out of pageUri.
        if (bean instanceof HotelOrderDetailCacheBean) {
            request = buildOrderDetailRequest((HotelOrderDetailCacheBean) bean, orderId, validationInfomation);
        } else if (bean instanceof DelayOrderCacheBean) {
            request = buildOrderDetailRequestFromUri((DelayOrderCacheBean) bean, pageUri);
        } else if (bean instanceof ModifyOrderCacheBean) {
            request = buildOrderDetailRequestByType((ModifyOrderCacheBean) bean, pageUri);
        }
        // Any other bean type, or null, yields no request; the empty result model is returned and
        // nothing is sent or called back.
        if (request == null) {
            return result;
        }
        // Copied into a final local so the anonymous callback below can use it.
        final SyncCallBackT<HotelOrderDetailSearchResponse> syncCallBackT = callBack;
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        senderService(result, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int runNum) {
                if (ASMUtils.getInterface("76619f46f67a799a87a2fe8b0a345db4", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("76619f46f67a799a87a2fe8b0a345db4", 1).accessFunc(1, new Object[]{task, new Integer(runNum)}, this)).booleanValue();
                }
                HotelOrderDetailSearchResponse response = (HotelOrderDetailSearchResponse) task.getResponseEntityArr()[runNum].getResponseBean();
                // Must test the bean types in the same order as the builder selection above, so
                // each bean is filled by the mapper that matches the request it was built for.
                if (bean instanceof HotelOrderDetailCacheBean) {
                    OrderDetailSender.this.applyBeanResponse((HotelOrderDetailCacheBean) bean, response, orderId);
                } else if (bean instanceof DelayOrderCacheBean) {
                    OrderDetailSender.this.applyHotelResponse((DelayOrderCacheBean) bean, response);
                } else if (bean instanceof ModifyOrderCacheBean) {
                    OrderDetailSender.this.applyViewResponse((ModifyOrderCacheBean) bean, response);
                }
                // The callback runs only after the mapper has written into the bean, so a listener
                // can read the updated bean inside sycnSuccess.
                if (syncCallBackT != null) {
                    syncCallBackT.sycnSuccess(response);
                }
                return true;
            }

            public boolean senderFail(SenderTask task, int runNum) {
                if (ASMUtils.getInterface("76619f46f67a799a87a2fe8b0a345db4", 2) != null) {
                    return ((Boolean) ASMUtils.getInterface("76619f46f67a799a87a2fe8b0a345db4", 2).accessFunc(2, new Object[]{task, new Integer(runNum)}, this)).booleanValue();
                }
                if (syncCallBackT != null) {
                    // Failure leaves the bean untouched and only forwards the response bean to the
                    // callback, if there is one.
                    syncCallBackT.sycnFail((HotelOrderDetailSearchResponse) task.getResponseEntityArr()[runNum].getResponseBean());
                }
                return false;
            }
        }, new BusinessRequestEntity[]{entity});
        return result;
    }

    /**
     * Reads the order id from the page URI's value map under key c1 and builds a bare request with
     * flag 0; version, validation data and isFreshOrder are left at the request's defaults.
     */
    public HotelOrderDetailSearchRequest buildOrderDetailRequestFromUri(DelayOrderCacheBean cacheBean, Uri pageUri) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 9) != null) {
            return (HotelOrderDetailSearchRequest) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 9).accessFunc(9, new Object[]{cacheBean, pageUri}, this);
        }
        // CtripURLUtil turns the URI's parameters into a map of string keys to string values,
        // which is why the map values are cast to String.
        HashMap map = CtripURLUtil.getValueMap(pageUri);
        HotelOrderDetailSearchRequest request = new HotelOrderDetailSearchRequest();
        request.orderId = StringUtil.toLong((String) map.get("c1"));
        request.flag = 0;
        return request;
    }

    /**
     * Like the URI builder, but also reads c2 as an order type and records the derived modify type
     * on the cache bean before returning the request.
     */
    public HotelOrderDetailSearchRequest buildOrderDetailRequestByType(ModifyOrderCacheBean cacheBean, Uri pageUri) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 10) != null) {
            return (HotelOrderDetailSearchRequest) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 10).accessFunc(10, new Object[]{cacheBean, pageUri}, this);
        }
        HashMap map = CtripURLUtil.getValueMap(pageUri);
        String orderID = (String) map.get("c1");
        int oType = StringUtil.toInt((String) map.get("c2"));
        long orderId = StringUtil.toLong(orderID);
        // Maps the URI order type to a modify type: c2 of 0 gives 1, c2 of 1 gives 2, and any
        // other value, including a missing one that toInt turns into something else, keeps the
        // default 1. Example: c2 "1" gives modifyType 2; c2 "5" gives 1.
        int modifyType = 1;
        switch (oType) {
            case 0:
                modifyType = 1;
                break;
            case 1:
                modifyType = 2;
                break;
        }
        // Written to the bean when the request is built, not when the response comes back, so the
        // bean carries the modify type even if the send later fails.
        cacheBean.modifyType = modifyType;
        HotelOrderDetailSearchRequest request = new HotelOrderDetailSearchRequest();
        request.orderId = orderId;
        request.flag = 0;
        return request;
    }

    /**
     * Mapper for HotelOrderDetailCacheBean responses; all work is done by applyDetailToBean, and
     * the method reports true in every case.
     */
    public boolean applyBeanResponse(HotelOrderDetailCacheBean cacheBean, HotelOrderDetailSearchResponse response, long orderId) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 11) != null) {
            return ((Boolean) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 11).accessFunc(11, new Object[]{cacheBean, response, new Long(orderId)}, this)).booleanValue();
        }
        applyDetailToBean(response, cacheBean);
        return true;
    }

    /**
     * Copies a detail response into a DelayOrderCacheBean, field by field as mapped below, and
     * always returns true.
     */
    public boolean applyHotelResponse(DelayOrderCacheBean cacheBean, HotelOrderDetailSearchResponse response) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 12) != null) {
            return ((Boolean) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 12).accessFunc(12, new Object[]{cacheBean, response}, this)).booleanValue();
        }
        // Runs before any date field is read, so the date copies below see the values trimDates
        // leaves in the response.
        HotelOrderDetailUtil.trimDates(response);
        cacheBean.guestCount = response.hotelId;
        cacheBean.originalRoomId = response.roomID;
        cacheBean.checkInDate = response.checkOutDate;
        // The bean's check-out date is set one day after the response's check-out date by
        // getDateByStep with a step of 1.
        cacheBean.checkOutDate = DateUtil.getDateByStep(response.checkOutDate, 1);
        cacheBean.orderId = String.valueOf(response.orderID);
        cacheBean.discountCount = response.cityID;
        cacheBean.checkAvId = response.checkAVID;
        cacheBean.ratePlanId = response.ratePlanID;
        cacheBean.defaultPaymentTitle = response.hotelName;
        cacheBean.roomName = response.roomName;
        cacheBean.guestName = response.contactMobilephone;
        cacheBean.guestPhone = response.contactEmail;
        // Builds one remark string: starts from the contact remark and appends each non-empty
        // hotel description, adding a comma only when text is already present. Example:
        // contactRemark "A" with descriptions "B", null, "" and "C" gives "A,B,C"; with an empty
        // contactRemark and "B" the result is "B".
        String contactRemark = response.contactRemark;
        ArrayList<HotelCustomeRemark> list = response.remarkList;
        // The enhanced for loop needs remarkList to be non-null; null entries and empty
        // descriptions inside it are skipped.
        for (HotelCustomeRemark remark : list) {
            if (!(remark == null || StringUtil.emptyOrNull(remark.hotelDescription))) {
                if (!StringUtil.emptyOrNull(contactRemark)) {
                    contactRemark = contactRemark + ",";
                }
                contactRemark = contactRemark + remark.hotelDescription;
            }
        }
        cacheBean.remarkContent = contactRemark;
        cacheBean.countryCode = response.countryCode;
        cacheBean.checkinText = response.cityName;
        cacheBean.coordinateList = response.coordinateItemList;
        // cardType is 1 only when hotelDataType is 4, otherwise 0; applyViewResponse uses the same
        // rule.
        cacheBean.cardType = response.hotelDataType == 4 ? 1 : 0;
        // Passenger models come from OrderRequestBuilder, so the delay page and the modify page
        // build passenger lists the same way.
        cacheBean.passengerInfoList = OrderRequestBuilder.toPassengerModels(response.passengerList);
        cacheBean.guestNames = response.passengers;
        return true;
    }

    /**
     * Copies a detail response into a ModifyOrderCacheBean: basic order fields, a room info
     * wrapper, an originalOrder snapshot, invoice data, coupon and insurance flags and the booking
     * limit. It always returns true.
     */
    public boolean applyViewResponse(ModifyOrderCacheBean cacheBean, HotelOrderDetailSearchResponse response) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 13) != null) {
            return ((Boolean) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 13).accessFunc(13, new Object[]{cacheBean, response}, this)).booleanValue();
        }
        HotelOrderDetailUtil.trimDates(response);
        cacheBean.discountCount = response.cityID;
        cacheBean.checkInDate = response.checkInDate;
        cacheBean.checkOutDate = response.checkOutDate;
        cacheBean.guestCount = response.hotelId;
        cacheBean.remarkArrayList = response.remarkList;
        cacheBean.contactEmail = response.contactRemark;
        cacheBean.invoiceInfo = response.invoice;
        cacheBean.roomCount = response.quantity;
        cacheBean.guestName = response.contactMobilephone;
        cacheBean.guestPhone = response.contactEmail;
        // Picks the payment title by falling back from hotelName to maskedHotelName; when both are
        // empty it stores hotelName anyway, so the title ends up empty or null rather than keeping
        // an older value.
        if (!StringUtil.emptyOrNull(response.hotelName)) {
            cacheBean.defaultPaymentTitle = response.hotelName;
        } else if (!StringUtil.emptyOrNull(response.maskedHotelName)) {
            cacheBean.defaultPaymentTitle = response.maskedHotelName;
        } else {
            cacheBean.defaultPaymentTitle = response.hotelName;
        }
        // hotelStatus 3 maps to 4, 1 to 1 and 2 to 2, the same mapping applyDetailToBean uses for
        // orderType; any other status leaves roomNum at its previous value.
        if (response.hotelStatus == 3) {
            cacheBean.roomNum = 4;
        } else if (response.hotelStatus == 1) {
            cacheBean.roomNum = 1;
        } else if (response.hotelStatus == 2) {
            cacheBean.roomNum = 2;
        }
        cacheBean.passengerList = OrderRequestBuilder.toPassengerModels(response.passengerList);
        // The wrapper is created only when missing, so an existing roomInfo is updated in place
        // and keeps any fields not overwritten here.
        if (cacheBean.roomInfo == null) {
            cacheBean.roomInfo = new HotelRoomInfoWrapper(new HotelRoomDataInfo());
        }
        cacheBean.roomInfo.getRoomInfo().roomName = response.roomName;
        cacheBean.roomInfo.getRoomInfo().roomID = response.roomID;
        cacheBean.roomInfo.getRoomInfo().ratePlanID = response.ratePlanID;
        cacheBean.roomInfo.getRoomInfo().payType = response.payType;
        cacheBean.roomInfo.getRoomInfo().subPayType = response.subPayType;
        cacheBean.roomInfo.getRoomInfo().shadow.shadowID = response.shadowInfo.shadowID;
        cacheBean.roomInfo.getRoomInfo().roomName = response.roomName;
        // originalRoomInfo and originalOrder.originalRoomModel below both point to the same
        // wrapper as roomInfo, so later edits to roomInfo are visible through all three
        // references.
        cacheBean.originalRoomInfo = cacheBean.roomInfo;
        // The originalOrder snapshot is reused if present; fields not set below keep values from
        // earlier calls.
        if (cacheBean.originalOrder == null) {
            cacheBean.originalOrder = new OriginalOrderViewModel();
        }
        cacheBean.originalOrder.roomID = response.roomID;
        cacheBean.originalOrder.checkAvID = response.checkAVID;
        cacheBean.originalOrder.ratePlanID = response.ratePlanID;
        cacheBean.originalOrder.payEType = response.payType;
        cacheBean.originalOrder.subPayType = response.subPayType;
        cacheBean.originalOrder.guaranteeInfo = response.guaranteeInfo;
        cacheBean.originalOrder.lateArrTime = response.lateArrTime;
        cacheBean.originalOrder.originalOrderID = String.valueOf(response.orderID);
        cacheBean.originalOrder.checkInDate = response.checkInDate;
        cacheBean.originalOrder.checkOutDate = response.checkOutDate;
        cacheBean.originalOrder.roomQuantity = response.quantity;
        cacheBean.originalOrder.originalRoomModel = cacheBean.roomInfo;
        // isSelectedFlag marks whether the order has any optional items; it needs orderOptionals
        // to be non-null.
        if (response.orderOptionals.size() > 0) {
            cacheBean.isSelectedFlag = true;
        } else {
            cacheBean.isSelectedFlag = false;
        }
        cacheBean.invoiceInfo.mobilephone = response.invoice.mobilephone;
        cacheBean.invoiceInfo.deliveryTypeName = response.invoice.deliveryTypeName;
        cacheBean.invoiceInfo.deliveryFeeDisplayText = response.invoice.deliveryFeeDisplayText;
        cacheBean.invoiceInfo.deliveryFee = response.invoice.deliveryFee;
        cacheBean.invoiceInfo.postType = response.invoice.postType;
        cacheBean.invoiceInfo.postPayType = response.invoice.postPayType;
        cacheBean.invoiceInfo.referenceOrderID = response.invoice.referenceOrderID;
        // The invoice delivery amount is filled only when postType and postPayType are both 1, and
        // its currency is then fixed to RMB; otherwise expensesViewModel keeps its previous
        // amount.
        if (response.invoice.postType == 1 && response.invoice.postPayType == 1) {
            cacheBean.expensesViewModel.invoiceDeliveryAmount.currency = "RMB";
            cacheBean.expensesViewModel.invoiceDeliveryAmount.price = response.invoice.deliveryFee;
        }
        // Stops at the first promotion of type C; isUseCoupon is only ever set to true here, never
        // cleared, so a reused snapshot keeps an earlier true.
        Iterator it = response.orderPromotionList.iterator();
        while (it.hasNext()) {
            HotelPromotionItem promotionItem = (HotelPromotionItem) it.next();
            if (promotionItem != null && promotionItem.type == HotelPromotionTypeEnum.C) {
                cacheBean.originalOrder.isUseCoupon = true;
                break;
            }
        }
        // Insurance flags and the holder list are reset before the scan, so a response with no
        // insurance leaves them all off rather than keeping state from an earlier response.
        cacheBean.insurancePolicy = response.countryCode;
        cacheBean.isHasLadderGuarantee = false;
        cacheBean.expensesViewModel.hasInsurances = false;
        cacheBean.accidentInsuranceModel.showModule = false;
        cacheBean.accidentInsuranceModel.isOpened = false;
        cacheBean.insuranceViewModel.insuranceHolderList.clear();
        // Type 1 entries switch on ladder guarantee and copy their policy holders, with a later
        // type 1 entry overwriting an earlier one; type 2 entries turn on accident insurance and
        // are appended to insuranceViewModel2's list; null entries and other types are skipped.
        if (response.insurancesList != null && response.insurancesList.size() > 0) {
            Iterator insuranceIterator = response.insurancesList.iterator();
            while (insuranceIterator.hasNext()) {
                HotelInsurancesInformationListItem insuranceMode = (HotelInsurancesInformationListItem) insuranceIterator.next();
                if (insuranceMode == null || insuranceMode.insurancesType != 1) {
                    if (!(insuranceMode == null || insuranceMode.insurancesType != 2 || insuranceMode == null)) {
                        cacheBean.accidentInsuranceModel.showModule = true;
                        cacheBean.accidentInsuranceModel.isOpened = true;
                        cacheBean.insuranceViewModel2.insuranceHolderList.add(insuranceMode);
                    }
                } else {
                    cacheBean.isHasLadderGuarantee = true;
                    cacheBean.expensesViewModel.hasInsurances = true;
                    cacheBean.insuranceViewModel.policyHolders = insuranceMode.policyHolders;
                }
            }
        }
        // The limit is checked only when bookingLimit is 2 and a condition text exists; in every
        // other case the check flag is cleared and contactInfo set to an empty string.
        if (response.hotelLimitInfo.bookingLimit == 2 && !StringUtil.emptyOrNull(response.hotelLimitInfo.limitCondition)) {
            cacheBean.isChecked = true;
            cacheBean.contactInfo = response.hotelLimitInfo.limitCondition;
        } else {
            cacheBean.isChecked = false;
            cacheBean.contactInfo = "";
        }
        cacheBean.checkinText = response.cityName;
        cacheBean.coordinateList = response.coordinateItemList;
        cacheBean.cardType = response.hotelDataType == 4 ? 1 : 0;
        return true;
    }

    /**
     * Static mapper that fills a HotelOrderDetailCacheBean from a detail response; it is shared by
     * applyBeanResponse and the reminder flow. Steps run in order: status, room info, the three
     * sub-models, price detail, messages, dates, extras, credits, JSON snapshot, then passengers
     * and benefits.
     */
    public static void applyDetailToBean(HotelOrderDetailSearchResponse detailResponse, HotelOrderDetailCacheBean cacheBean) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 14) != null) {
            ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 14).accessFunc(14, new Object[]{detailResponse, cacheBean}, null);
            return;
        }
        HotelOrderDetailUtil.trimDates(detailResponse);
        // hotelStatus 1 gives orderType 1, 2 gives 2, 3 gives 4, and any other value falls back to
        // 1. Example: status 3 yields orderType 4, which the next block tests.
        switch (detailResponse.hotelStatus) {
            case 1:
                cacheBean.orderType = 1;
                break;
            case 2:
                cacheBean.orderType = 2;
                break;
            case 3:
                cacheBean.orderType = 4;
                break;
            default:
                cacheBean.orderType = 1;
                break;
        }
        // The wise sub type is set only for orderType 4: equal masked and real hotel ids give
        // WiseNoExpose, different ids give WiseExpose; other order types leave the previous value.
        if (cacheBean.orderType == 4) {
            if (detailResponse.maskedHotelId == detailResponse.hotelId) {
                cacheBean.wiseSubDataType = HotelConstant.WiseHotelSubDataType.WiseNoExpose;
            } else {
                cacheBean.wiseSubDataType = HotelConstant.WiseHotelSubDataType.WiseExpose;
            }
        }
        // roomInfo must already exist on the bean, because it is dereferenced without a null
        // check, unlike in applyViewResponse.
        cacheBean.roomInfo.getRoomInfo().roomID = detailResponse.roomID;
        cacheBean.roomInfo.getRoomInfo().checkAvID = detailResponse.checkAVID;
        cacheBean.roomInfo.getRoomInfo().ratePlanID = detailResponse.ratePlanID;
        cacheBean.roomInfo.getRoomInfo().roomName = detailResponse.roomName;
        cacheBean.roomInfo.getRoomInfo().payType = detailResponse.payType;
        cacheBean.roomInfo.getRoomInfo().subPayType = detailResponse.subPayType;
        cacheBean.roomInfo.getRoomInfo().roomName = detailResponse.roomName;
        cacheBean.roomInfo.getRoomInfo().shadow.shadowID = detailResponse.shadowInfo.shadowID;
        cacheBean.roomInfo.getRoomInfo().shadow.supplierCtx = detailResponse.shadowInfo.shadowCtx;
        // A room counts as a shadow room only when the shadow id is positive; zero or negative ids
        // clear the flag.
        cacheBean.roomInfo.getRoomInfo().shadow.isShadowRoom = detailResponse.shadowInfo.shadowID > 0;
        // Each sub-model is cleaned before it is refilled, so fields absent from this response do
        // not survive from an earlier one. orderInfo has to be filled before applyPriceDetail,
        // which reads its insurance and coupon models.
        cacheBean.orderInfo.clean();
        cacheBean.orderInfo.setInfoByResponse(detailResponse);
        cacheBean.orderStatusText = detailResponse.modifyContactTrans;
        cacheBean.orderState.clean();
        cacheBean.orderState.setInfoByResponse(detailResponse);
        cacheBean.otherOrderInfo.clean();
        cacheBean.otherOrderInfo.setInfoByResponse(detailResponse);
        applyPriceDetail(cacheBean, detailResponse);
        // Only result 101 writes the response message into pageRemark; any other result leaves
        // pageRemark as it was.
        switch (detailResponse.result) {
            case 101:
                cacheBean.pageRemark = detailResponse.resultMessage;
                break;
        }
        cacheBean.payStatus = detailResponse.payType;
        cacheBean.cancelText = String.valueOf(detailResponse.externalID);
        cacheBean.invoiceInfo = detailResponse.invoice;
        // Message keys 14 and 16 are looked up in orderMessageList through
        // OrderFillUtils.getMessageByKey.
        cacheBean.contactMobileText = OrderFillUtils.getMessageByKey(detailResponse.orderMessageList, 14);
        applyCouponStatus(detailResponse.couponStatusProgressList, cacheBean);
        cacheBean.contactText = detailResponse.roomEnName;
        cacheBean.emailText = OrderFillUtils.getMessageByKey(detailResponse.orderMessageList, 16);
        cacheBean.roomIndex = detailResponse.specialOrderType;
        // Once the check-in date is found before today under dateStringBeforeToday's rule,
        // isFromList becomes true; nothing here sets it back to false, so it also stays true for
        // later responses on the same bean.
        if (DateUtil.dateStringBeforeToday(detailResponse.checkInDate, 2)) {
            cacheBean.isFromList = true;
        }
        // When isFromList is set, by the check above or earlier, the bean's dates become today and
        // the next day instead of the order's own dates.
        if (cacheBean.isFromList) {
            cacheBean.checkInDate = DateUtil.getCurrentDate();
            cacheBean.checkOutDate = DateUtil.getNextDate();
        } else {
            cacheBean.checkInDate = detailResponse.checkInDate;
            cacheBean.checkOutDate = detailResponse.checkOutDate;
        }
        cacheBean.sourcePage = detailResponse.caseValue;
        cacheBean.faqQueryKey = detailResponse.caseValue;
        cacheBean.extraItems = detailResponse.extraItemInfoList;
        cacheBean.orderDetailInfo.counter.count = detailResponse.bookingFlag;
        // The extra items list is stored first and then passed to setUpViewModel, so the bean
        // holds the list in the state that call leaves it.
        ExtraItemInfoModelViewModel.setUpViewModel(cacheBean.extraItems);
        cacheBean.taxInfo = detailResponse.taxAndServiceInformation;
        cacheBean.signText = detailResponse.breakfastProcedure;
        cacheBean.cancelInfo = detailResponse.orderCancelInfo;
        cacheBean.roomNumber = detailResponse.flag;
        cacheBean.shareRedPack = detailResponse.shareRedPack;
        cacheBean.isVatSpecialInvoice = detailResponse.isVatSpecialInvoice;
        cacheBean.promoText = detailResponse.reminderTransmission;
        // userCredits must be non-null. Exactly two parts, both non-empty, give floatDivText the
        // first part; two parts with one empty leave it unchanged; any other count gives "".
        // Example: "abc|def" gives "abc"; "|def" leaves the old text; "abc|" splits to one part,
        // since split drops trailing empty strings, and gives "".
        String[] credits = detailResponse.userCredits.split("\\|");
        if (credits == null || credits.length != 2) {
            cacheBean.floatDivText = "";
        } else {
            String floatDiv = credits[0];
            String platform = credits[1];
            if (!floatDiv.isEmpty() && !platform.isEmpty()) {
                cacheBean.floatDivText = floatDiv;
            }
        }
        // The JSON built once from the response is shared by orderDetailState and, just below,
        // rnShareData, so all of them refer to the same object.
        cacheBean.orderDetailState.detailJson = HotelOrderDetailUtil.convertToJsonObject(detailResponse);
        cacheBean.orderDetailState.orderDetailResponse = cacheBean.orderDetailState.detailJson;
        cacheBean.isCouponUsed = detailResponse.isNewTotalPrice;
        cacheBean.maxGuestCount = detailResponse.maxGuestCounts;
        cacheBean.orderDetailState.index = detailResponse.masterHotelId;
        cacheBean.searchResponse = detailResponse;
        // The chained assignment sets rnShareData.detailJson and rnShareData.detailResponse to
        // that same JSON object.
        cacheBean.rnShareData.detailResponse = cacheBean.rnShareData.detailJson = cacheBean.orderDetailState.detailJson;
        cacheBean.rnShareData.index = detailResponse.masterHotelId;
        cacheBean.specialPromotions = detailResponse.specialPromotions;
        // Passengers are copied and isSpecialPromo set only for a non-empty list; an empty or null
        // list leaves both fields as they were.
        if (detailResponse.passengerInfos != null && detailResponse.passengerInfos.size() > 0) {
            cacheBean.isSpecialPromo = true;
            cacheBean.passengers = detailResponse.passengerInfos;
        }
        cacheBean.primeBenefits = detailResponse.primeBenefitList;
    }

    /**
     * Copies coupon nodes and title from entries of type 1; when several match, the last one wins.
     * A null or empty list, or a null bean, changes nothing.
     */
    private static void applyCouponStatus(ArrayList<CouponStatusProgressInfomation> statusInfos, HotelOrderDetailCacheBean cacheBean) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 15) != null) {
            // Unlike most methods here, the handler branch uses else-if instead of an early
            // return, with the same effect of skipping the body.
            ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 15).accessFunc(15, new Object[]{statusInfos, cacheBean}, null);
        } else if (statusInfos != null && statusInfos.size() > 0 && cacheBean != null) {
            for (CouponStatusProgressInfomation item : statusInfos) {
                switch (item.type) {
                    case 1:
                        cacheBean.couponNodes = item.couponStatusNodeInfoList;
                        cacheBean.bookingRemark = item.title;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds a new HotelPriceDetailViewModel from the response's totals, charge lists, optional
     * items and invoice, and from cacheBean.orderInfo. Two-price mode is chosen first, and each
     * later section then picks between Local and RMB entries based on it.
     */
    private static void applyPriceDetail(HotelOrderDetailCacheBean cacheBean, HotelOrderDetailSearchResponse detailResponse) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 16) != null) {
            ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 16).accessFunc(16, new Object[]{cacheBean, detailResponse}, null);
            return;
        }
        Iterator it;
        HotelCategoryPriceBaseInformation information;
        Iterator priceIterator;
        HotelTinyPrice price;
        HotelPriceDetailViewModel model = new HotelPriceDetailViewModel();
        // Two-price mode is on only when there is more than one total price: the Local entry
        // becomes the main amount and the RMB entry the sub amount. With exactly one entry it
        // becomes the main amount whatever its currency. Example: [Local, RMB] fills both; [RMB]
        // fills only main.
        model.isNeedShowTwoPrice = false;
        model.initialTotalAmount(detailResponse.orderTotalPriceList);
        model.totalMainAmount = new HotelTinyPriceViewModel();
        model.totalSubAmount = new HotelTinyPriceViewModel();
        if (detailResponse.orderTotalPriceList != null && detailResponse.orderTotalPriceList.size() > 0) {
            if (detailResponse.orderTotalPriceList.size() > 1) {
                model.isNeedShowTwoPrice = true;
                it = detailResponse.orderTotalPriceList.iterator();
                while (it.hasNext()) {
                    price = (HotelTinyPrice) it.next();
                    if (price == null || price.priceType != BasicCurrencyTypeEnum.RMB) {
                        if (price == null || price.priceType != BasicCurrencyTypeEnum.Local) {
                        } else {
                            model.totalMainAmount = HotelTinyPriceViewModel.changeModel(price);
                        }
                    } else {
                        model.totalSubAmount = HotelTinyPriceViewModel.changeModel(price);
                    }
                }
            } else {
                price = detailResponse.orderTotalPriceList.get(0);
                if (price != null) {
                    model.totalMainAmount = HotelTinyPriceViewModel.changeModel(price);
                }
            }
        }
        // chargeTotalList must be non-null; each section below scans it for one category code
        // ("1", "6", "3", "2", "4") and keeps a fresh empty view model when nothing matches.
        model.initialRoomAndTaxFee(detailResponse.chargeTotalList);
        model.roomAmount = new HotelTinyPriceViewModel();
        it = detailResponse.chargeTotalList.iterator();
        while (it.hasNext()) {
            information = (HotelCategoryPriceBaseInformation) it.next();
            if (information != null && "1".equals(information.type)) {
                // In two-price mode the first Local entry of each matching category is taken,
                // otherwise the first RMB entry; if the list holds several entries with this code,
                // a later one overwrites the earlier result.
                if (model.isNeedShowTwoPrice) {
                    priceIterator = information.priceInfo.iterator();
                    while (priceIterator.hasNext()) {
                        price = (HotelTinyPrice) priceIterator.next();
                        if (price.priceType == BasicCurrencyTypeEnum.Local) {
                            model.roomAmount = HotelTinyPriceViewModel.changeModel(price);
                            break;
                        }
                    }
                } else {
                    priceIterator = information.priceInfo.iterator();
                    while (priceIterator.hasNext()) {
                        price = (HotelTinyPrice) priceIterator.next();
                        if (price.priceType == BasicCurrencyTypeEnum.RMB) {
                            model.roomAmount = HotelTinyPriceViewModel.changeModel(price);
                            break;
                        }
                    }
                }
            }
        }
        // Same Local-or-RMB selection as the room amount, applied to charges of type "6".
        model.houseRoomAmount = new HotelTinyPriceViewModel();
        Iterator chargeIterator = detailResponse.chargeTotalList.iterator();
        while (chargeIterator.hasNext()) {
            information = (HotelCategoryPriceBaseInformation) chargeIterator.next();
            if (information != null && "6".equals(information.type)) {
                if (model.isNeedShowTwoPrice) {
                    priceIterator = information.priceInfo.iterator();
                    while (priceIterator.hasNext()) {
                        price = (HotelTinyPrice) priceIterator.next();
                        if (price.priceType == BasicCurrencyTypeEnum.Local) {
                            model.houseRoomAmount = HotelTinyPriceViewModel.changeModel(price);
                            break;
                        }
                    }
                } else {
                    priceIterator = information.priceInfo.iterator();
                    while (priceIterator.hasNext()) {
                        price = (HotelTinyPrice) priceIterator.next();
                        if (price.priceType == BasicCurrencyTypeEnum.RMB) {
                            model.houseRoomAmount = HotelTinyPriceViewModel.changeModel(price);
                            break;
                        }
                    }
                }
            }
        }
        // Daily prices are filtered by OrderRequestBuilder with the same two-price flag, so the
        // daily rows match the currency of the totals.
        model.dailyPriceList = OrderRequestBuilder.filterDailyPrices(detailResponse.roomDailyPriceList, model.isNeedShowTwoPrice);
        // Same selection again for tax charges of type "3".
        model.taxAmount = new HotelTinyPriceViewModel();
        chargeIterator = detailResponse.chargeTotalList.iterator();
        while (chargeIterator.hasNext()) {
            information = (HotelCategoryPriceBaseInformation) chargeIterator.next();
            if (information != null && "3".equals(information.type)) {
                if (model.isNeedShowTwoPrice) {
                    priceIterator = information.priceInfo.iterator();
                    while (priceIterator.hasNext()) {
                        price = (HotelTinyPrice) priceIterator.next();
                        if (price.priceType == BasicCurrencyTypeEnum.Local) {
                            model.taxAmount = HotelTinyPriceViewModel.changeModel(price);
                            break;
                        }
                    }
                } else {
                    priceIterator = information.priceInfo.iterator();
                    while (priceIterator.hasNext()) {
                        price = (HotelTinyPrice) priceIterator.next();
                        if (price.priceType == BasicCurrencyTypeEnum.RMB) {
                            model.taxAmount = HotelTinyPriceViewModel.changeModel(price);
                            break;
                        }
                    }
                }
            }
        }
        // Sums amount times quantity over all non-null optional items, and the currency is taken
        // from the last non-null item. Example: 30 with quantity 2 and 50 with quantity 1 give
        // 110. Any item with a positive quantity sets hasSelectedAdditionalOptions; with no items
        // the amount stays an empty view model.
        HotelTinyPriceViewModel additionalOptionAmount = new HotelTinyPriceViewModel();
        if (detailResponse.orderOptionals != null && detailResponse.orderOptionals.size() > 0) {
            long totalPrice = 0;
            String currency = "";
            Iterator optionIterator = detailResponse.orderOptionals.iterator();
            while (optionIterator.hasNext()) {
                OrderOptional option = (OrderOptional) optionIterator.next();
                if (option != null) {
                    totalPrice += option.amount.priceValue * option.quantity;
                    currency = option.currencyCode;
                    if (option.quantity > 0) {
                        model.hasSelectedAdditionalOptions = true;
                    }
                }
            }
            additionalOptionAmount.price.priceValue = totalPrice;
            additionalOptionAmount.currency = currency;
        }
        model.additionalOptionAmount = additionalOptionAmount;
        model.initialAdditionFee(detailResponse.orderOptionals);
        // The delivery fee is shown only when an invoice exists and needInvoice is true, with
        // currency fixed to RMB.
        HotelTinyPriceViewModel invoiceDeliveryAmount = new HotelTinyPriceViewModel();
        if (detailResponse.invoice != null && detailResponse.invoice.needInvoice) {
            invoiceDeliveryAmount.price = detailResponse.invoice.deliveryFee;
            invoiceDeliveryAmount.currency = "RMB";
        }
        model.invoiceDeliveryAmount = invoiceDeliveryAmount;
        model.initalInvoiceDeliverFee(detailResponse.invoice);
        // Insurance amounts come from orderInfo, which applyDetailToBean filled earlier. Two-price
        // mode keeps scanning and stores Local into insuranceLocalAmount and RMB into
        // insuranceAmount, so the last entry of each wins; single-price mode stops at the first
        // RMB entry.
        model.insuranceName = "";
        model.insuranceAmount = new HotelTinyPriceViewModel();
        if (cacheBean.orderInfo.insurancesInfoModel.hasInsurance) {
            model.insuranceName = cacheBean.orderInfo.insurancesInfoModel.insurancesName;
            Iterator costIterator = cacheBean.orderInfo.insurancesInfoModel.costList.iterator();
            while (costIterator.hasNext()) {
                price = (HotelTinyPrice) costIterator.next();
                if (model.isNeedShowTwoPrice) {
                    if (price.priceType == BasicCurrencyTypeEnum.Local) {
                        model.insuranceLocalAmount = HotelTinyPriceViewModel.changeModel(price);
                    } else {
                        if (price.priceType == BasicCurrencyTypeEnum.RMB) {
                            model.insuranceAmount = HotelTinyPriceViewModel.changeModel(price);
                        }
                    }
                } else if (price.priceType == BasicCurrencyTypeEnum.RMB) {
                    model.insuranceAmount = HotelTinyPriceViewModel.changeModel(price);
                    break;
                }
            }
        }
        model.initialInsuarance(cacheBean.orderInfo);
        model.initAccidentInsurance(cacheBean.orderInfo, model);
        // A coupon view model is set only when the order has a coupon activity; otherwise
        // couponViewModel keeps the model's default.
        if (cacheBean.orderInfo.couponTicketModel.hasCouponActivity) {
            model.couponViewModel = cacheBean.orderInfo.couponTicketModel.changeModel();
        }
        // Guarantee charges (type "2") with a null price list are skipped. A single price becomes
        // the main amount whatever its currency; otherwise two-price mode fills main from Local
        // and sub from RMB, and single-price mode takes the first RMB entry as main.
        model.guaranteeMainAmount = new HotelTinyPriceViewModel();
        model.guaranteeSubAmount = new HotelTinyPriceViewModel();
        Iterator guaranteeChargeIterator = detailResponse.chargeTotalList.iterator();
        while (guaranteeChargeIterator.hasNext()) {
            information = (HotelCategoryPriceBaseInformation) guaranteeChargeIterator.next();
            if (!(information == null || !"2".equals(information.type) || information.priceInfo == null)) {
                if (information.priceInfo.size() == 1) {
                    model.guaranteeMainAmount = HotelTinyPriceViewModel.changeModel(information.priceInfo.get(0));
                } else if (model.isNeedShowTwoPrice) {
                    priceIterator = information.priceInfo.iterator();
                    while (priceIterator.hasNext()) {
                        price = (HotelTinyPrice) priceIterator.next();
                        if (price.priceType == BasicCurrencyTypeEnum.Local) {
                            model.guaranteeMainAmount = HotelTinyPriceViewModel.changeModel(price);
                        } else {
                            if (price.priceType == BasicCurrencyTypeEnum.RMB) {
                                model.guaranteeSubAmount = HotelTinyPriceViewModel.changeModel(price);
                            }
                        }
                    }
                } else {
                    priceIterator = information.priceInfo.iterator();
                    while (priceIterator.hasNext()) {
                        price = (HotelTinyPrice) priceIterator.next();
                        if (price.priceType == BasicCurrencyTypeEnum.RMB) {
                            model.guaranteeMainAmount = HotelTinyPriceViewModel.changeModel(price);
                            break;
                        }
                    }
                }
            }
        }
        model.initialGruanteeAmount(detailResponse.chargeTotalList);
        model.taxRemark = detailResponse.taxRemark;
        model.roomQuantity = detailResponse.quantity;
        // priceDetail is assigned before the deposit scan; the deposit fields written afterwards
        // still show up because they change this same model object.
        cacheBean.priceDetail = model;
        Iterator depositChargeIterator = detailResponse.chargeTotalList.iterator();
        while (depositChargeIterator.hasNext()) {
            information = (HotelCategoryPriceBaseInformation) depositChargeIterator.next();
            // A type "4" charge sets hasDeposit and chooses amounts with the same single,
            // Local-and-RMB, or first-RMB rules as the guarantee; its priceInfo must be non-null
            // here, since size is read directly.
            if (information != null && "4".equals(information.type)) {
                model.hasDeposit = true;
                if (information.priceInfo.size() == 1) {
                    model.prePayDepositMainAmount = HotelTinyPriceViewModel.changeModel(information.priceInfo.get(0));
                } else if (model.isNeedShowTwoPrice) {
                    priceIterator = information.priceInfo.iterator();
                    while (priceIterator.hasNext()) {
                        price = (HotelTinyPrice) priceIterator.next();
                        if (price.priceType == BasicCurrencyTypeEnum.Local) {
                            model.prePayDepositMainAmount = HotelTinyPriceViewModel.changeModel(price);
                        } else {
                            if (price.priceType == BasicCurrencyTypeEnum.RMB) {
                                model.prePayDepositSubAmount = HotelTinyPriceViewModel.changeModel(price);
                            }
                        }
                    }
                } else {
                    priceIterator = information.priceInfo.iterator();
                    while (priceIterator.hasNext()) {
                        price = (HotelTinyPrice) priceIterator.next();
                        if (price.priceType == BasicCurrencyTypeEnum.RMB) {
                            model.prePayDepositMainAmount = HotelTinyPriceViewModel.changeModel(price);
                            break;
                        }
                    }
                }
                // only the first deposit entry is used
                break;
            }
        }
        // The prepayment amount comes from prematurePaymentInfo, which must be non-null, and
        // initialPrePayAmount then reads the whole response.
        model.prePayAmount = HotelTinyPriceViewModel.changeModel(detailResponse.prematurePaymentInfo.amountInfo);
        model.initialPrePayAmount(detailResponse);
    }

    /**
     * Marks the modify bean with the given modify type and as a modify booking, then hands off to
     * BookingCheckSender's modify-order check, whose result model is returned as is.
     */
    public SenderResultModel sendWithDp(ModifyOrderCacheBean modifyCacheBean, int modifyType) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 18) != null) {
            return (SenderResultModel) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 18).accessFunc(18, new Object[]{modifyCacheBean, new Integer(modifyType)}, this);
        }
        modifyCacheBean.modifyType = modifyType;
        modifyCacheBean.isModifyBooking = true;
        return BookingCheckSender.getInstance().sendModifyOrderBookingCheck(modifyCacheBean);
    }

    /**
     * Uses modifyType 3 and hands off to BookingCheckSender's delayed-arrival room check;
     * isModifyBooking is left as it was.
     */
    public SenderResultModel sendWithDefaultDp(ModifyOrderCacheBean modifyCacheBean) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 19) != null) {
            return (SenderResultModel) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 19).accessFunc(19, new Object[]{modifyCacheBean}, this);
        }
        modifyCacheBean.modifyType = 3;
        return BookingCheckSender.getInstance().sendRoomBookingCheckForDelayedArrive(modifyCacheBean);
    }

    /**
     * Sends a reminder request and a fresh detail request together in one task, so the success
     * callback runs once for each response and tells them apart by response type.
     */
    public SenderResultModel sendReminder(final HotelOrderDetailCacheBean cacheBean) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 20) != null) {
            return (SenderResultModel) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 20).accessFunc(20, new Object[]{cacheBean}, this);
        }
        final SenderResultModel resultModel = createSenderResult("sendReminderOrder");
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        ReminderOrderRequest reminderRequest = new ReminderOrderRequest();
        reminderRequest.orderID = cacheBean.orderInfo.orderID;
        // Earlier reminder results are kept in HotelUtils storage under keys made from the hash
        // code of a prefix plus the order id. Example: order 123 uses
        // String.valueOf("o_t_123".hashCode()), which the success handler below writes. A missing
        // entry reads as "0" or "".
        boolean isOverseas = "1".equals(HotelUtils.readString(String.valueOf(("o_r_" + reminderRequest.orderID).hashCode()), "0"));
        String replyTimeString = HotelUtils.readString(String.valueOf(("o_t_" + reminderRequest.orderID).hashCode()), "");
        reminderRequest.realReminderTime = cacheBean.orderInfo.orderStatusPackage.remark;
        reminderRequest.lastReplyTime = replyTimeString;
        // The oversea flag sent to the service is true only for orderType 2, as set by
        // applyDetailToBean.
        reminderRequest.isOversea = cacheBean.orderType == 2;
        // promoText was filled from the detail response's reminder transmission field, so the
        // reminder only carries it after a detail load.
        reminderRequest.reminderTransmisstion = cacheBean.promoText;
        entity.setRequestBean(reminderRequest);
        BusinessRequestEntity detailEntity = BusinessRequestEntity.getInstance();
        // The second request refreshes the order detail so the bean reflects the status after the
        // reminder.
        HotelOrderDetailSearchRequest detailSearchRequest = new HotelOrderDetailSearchRequest();
        detailSearchRequest.orderId = cacheBean.orderInfo.orderID;
        detailSearchRequest.flag = 0;
        detailEntity.setRequestBean(detailSearchRequest);
        // Two entities are passed, reminder first, so runNum 0 and 1 index their responses in that
        // order.
        senderService(resultModel, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int runNum) {
                if (ASMUtils.getInterface("b5af7a34ad527469a7ab475db6e2741f", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("b5af7a34ad527469a7ab475db6e2741f", 1).accessFunc(1, new Object[]{task, new Integer(runNum)}, this)).booleanValue();
                }
                BusinessResponseEntity response = task.getResponseEntityArr()[runNum];
                // Detail responses go through the same static mapper used by the order page,
                // refreshing every field it sets.
                if (response.getResponseBean() instanceof HotelOrderDetailSearchResponse) {
                    HotelOrderDetailSearchResponse detailSearchResponse = (HotelOrderDetailSearchResponse) response.getResponseBean();
                    HotelOrderDetailUtil.trimDates(detailSearchResponse);
                    OrderDetailSender.applyDetailToBean(detailSearchResponse, cacheBean);
                } else if (response.getResponseBean() instanceof ReminderOrderResponse) {
                    ReminderOrderResponse reminderResponse = (ReminderOrderResponse) response.getResponseBean();
                    // remarkText is cleared and hotelId reset from orderStatusPackage.context
                    // before the messages are read, so values from an earlier reminder do not
                    // remain when the new one lacks them.
                    cacheBean.remarkText = "";
                    cacheBean.isOverseas = reminderResponse.timeUpdated;
                    cacheBean.hotelId = cacheBean.orderInfo.orderStatusPackage.context;
                    Iterator it = reminderResponse.reminderMessageList.iterator();
                    while (it.hasNext()) {
                        BasicMessageInformation messageItem = (BasicMessageInformation) it.next();
                        // Only messages of module type 1 count. Keys 1 and 99 with non-empty text
                        // set remarkText, with the last such message winning; key 2 sets cityId;
                        // key 3 sets hotelId from the message that getMessage returns for that
                        // key.
                        if (messageItem.moduleType == 1) {
                            boolean isRemarkMessage;
                            if ((messageItem.key != 1 && messageItem.key != 99) || StringUtil.emptyOrNull(messageItem.message)) {
                                isRemarkMessage = false;
                            } else {
                                isRemarkMessage = true;
                            }
                            if (isRemarkMessage) {
                                cacheBean.remarkText = messageItem.message;
                            }
                            if (messageItem.key == 2 && !TextUtils.isEmpty(messageItem.message)) {
                                cacheBean.cityId = messageItem.message;
                            }
                            if (messageItem.key == 3) {
                                BasicMessageInformation masterMessage = reminderResponse.getMessage(messageItem.key);
                                if (!(masterMessage == null || TextUtils.isEmpty(masterMessage.message))) {
                                    cacheBean.hotelId = masterMessage.message;
                                }
                            }
                        }
                    }
                    // Values are stored only when the response reports timeUpdated, so the reply
                    // time read at the start of the next reminder comes from the last updated
                    // reply; "1" is always what gets written under the o_r_ key.
                    if (cacheBean.isOverseas) {
                        HotelUtils.saveString(String.valueOf(("o_s_" + cacheBean.orderInfo.orderID).hashCode()), cacheBean.hotelId);
                        HotelUtils.saveString(String.valueOf(("o_t_" + cacheBean.orderInfo.orderID).hashCode()), cacheBean.cityId);
                        HotelUtils.saveString(String.valueOf(("o_r_" + cacheBean.orderInfo.orderID).hashCode()), cacheBean.isOverseas ? "1" : "0");
                    }
                }
                return true;
            }

            // A failed run reports false and changes nothing on the bean.
            public boolean senderFail(SenderTask task, int runNum) {
                if (ASMUtils.getInterface("b5af7a34ad527469a7ab475db6e2741f", 2) != null) {
                    return ((Boolean) ASMUtils.getInterface("b5af7a34ad527469a7ab475db6e2741f", 2).accessFunc(2, new Object[]{task, new Integer(runNum)}, this)).booleanValue();
                }
                return false;
            }
        }, new BusinessRequestEntity[]{entity, detailEntity});
        return resultModel;
    }

    /**
     * Requests continue-payment data for the order and, on success, pushes it into
     * cacheBean.continuePayment together with the contact mobile message text.
     */
    public SenderResultModel sendContinuePaymentInfo(final HotelOrderDetailCacheBean cacheBean) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 22) != null) {
            return (SenderResultModel) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 22).accessFunc(22, new Object[]{cacheBean}, this);
        }
        final SenderResultModel resultModel = createSenderResult("sendGetHotelContinuePaymentInfo");
        HotelContinuePaymentInfoSearchRequest searchRequest = new HotelContinuePaymentInfoSearchRequest();
        // cacheBean.orderInfo is read here before the null check below, so orderInfo must be
        // non-null for this method to get that far.
        searchRequest.orderId = cacheBean.orderInfo.orderID;
        searchRequest.hotelUserInfo = SharedUtils.getHotelUserInfoModel();
        // IsPaymentAgain is true only when the order status is 10; with a missing status package
        // it keeps the request's default.
        if (!(cacheBean.orderInfo == null || cacheBean.orderInfo.orderStatusPackage == null)) {
            searchRequest.IsPaymentAgain = cacheBean.orderInfo.orderStatusPackage.orderStatus == 10;
        }
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(searchRequest);
        senderService(resultModel, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int runNum) {
                if (ASMUtils.getInterface("80a8f4bcd872ea6793cd9955fade814c", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("80a8f4bcd872ea6793cd9955fade814c", 1).accessFunc(1, new Object[]{task, new Integer(runNum)}, this)).booleanValue();
                }
                HotelContinuePaymentInfoSearchResponse response = (HotelContinuePaymentInfoSearchResponse) task.getResponseEntityArr()[runNum].getResponseBean();
                // Transport success is not enough: only result 200 fills the payment model and
                // counts as success. Any other result stores the server message and returns false
                // from the success callback.
                if (response.result == 200) {
                    cacheBean.continuePayment.pushContinuePaymentInfoModelData(response, cacheBean.contactMobileText);
                    return true;
                }
                cacheBean.continuePayment.mResultMessage = response.resultMessage;
                return false;
            }

            public boolean senderFail(SenderTask task, int runNum) {
                if (ASMUtils.getInterface("80a8f4bcd872ea6793cd9955fade814c", 2) != null) {
                    return ((Boolean) ASMUtils.getInterface("80a8f4bcd872ea6793cd9955fade814c", 2).accessFunc(2, new Object[]{task, new Integer(runNum)}, this)).booleanValue();
                }
                return false;
            }
        }, new BusinessRequestEntity[]{entity});
        return resultModel;
    }

    /**
     * Asks for the list of info-correction options for the order's hotel and passes the response
     * to callBack, which must be non-null because both callbacks call it directly.
     */
    public SenderResultModel sendInfoCorrectionOptions(HotelOrderDetailCacheBean cacheBean, final SyncCallBackT<HotelInfoCorrectResponse> callBack) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 25) != null) {
            return (SenderResultModel) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 25).accessFunc(25, new Object[]{cacheBean, callBack}, this);
        }
        SenderResultModel resultModel = createSenderResult("sendGetHotelInfoCorrectionOptionList");
        HotelCommonSimpleIntRequest infoCorrectionOptionRequest = new HotelCommonSimpleIntRequest("17690001");
        infoCorrectionOptionRequest.value1 = cacheBean.orderInfo.hotelID;
        // value2 is 1 by default and 2 when orderType is 2, the same orderType test the reminder
        // uses for its oversea flag.
        infoCorrectionOptionRequest.value2 = 1;
        if (2 == cacheBean.orderType) {
            infoCorrectionOptionRequest.value2 = 2;
        }
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(infoCorrectionOptionRequest);
        senderService(resultModel, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int runNum) {
                if (ASMUtils.getInterface("c822c97e2bb1e6ee30fd77a0e71ece45", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("c822c97e2bb1e6ee30fd77a0e71ece45", 1).accessFunc(1, new Object[]{task, new Integer(runNum)}, this)).booleanValue();
                }
                HotelInfoCorrectResponse response = (HotelInfoCorrectResponse) task.getResponseEntityArr()[runNum].getResponseBean();
                callBack.sycnSuccess(response);
                return true;
            }

            public boolean senderFail(SenderTask task, int runNum) {
                if (ASMUtils.getInterface("c822c97e2bb1e6ee30fd77a0e71ece45", 2) != null) {
                    return ((Boolean) ASMUtils.getInterface("c822c97e2bb1e6ee30fd77a0e71ece45", 2).accessFunc(2, new Object[]{task, new Integer(runNum)}, this)).booleanValue();
                }
                HotelInfoCorrectResponse response = (HotelInfoCorrectResponse) task.getResponseEntityArr()[runNum].getResponseBean();
                callBack.sycnFail(response);
                return false;
            }
        }, new BusinessRequestEntity[]{entity});
        return resultModel;
    }

    /**
     * Submits correction text for the order's hotel along with the device model; the callbacks
     * only report success or failure and update nothing.
     */
    public SenderResultModel sendInfoCorrectionSubmit(HotelOrderDetailCacheBean cacheBean, String correctContent) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 26) != null) {
            return (SenderResultModel) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 26).accessFunc(26, new Object[]{cacheBean, correctContent}, this);
        }
        SenderResultModel resultModel = createSenderResult("sendSubmitHotelInfoCorrection");
        HotelInfoCorrectSubmitRequest submitRequest = new HotelInfoCorrectSubmitRequest();
        submitRequest.hotelID = cacheBean.orderInfo.hotelID;
        submitRequest.hotelName = cacheBean.orderInfo.hotelName;
        submitRequest.correctContent = correctContent;
        // Build.MODEL is sent only when it is non-empty; otherwise machine keeps the request's
        // default.
        String model = Build.MODEL;
        if (!StringUtil.emptyOrNull(model)) {
            submitRequest.machine = model;
        }
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(submitRequest);
        senderService(resultModel, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int runNum) {
                if (ASMUtils.getInterface("70e309857d7454bdf7e5a1a27d66a22f", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("70e309857d7454bdf7e5a1a27d66a22f", 1).accessFunc(1, new Object[]{task, new Integer(runNum)}, this)).booleanValue();
                }
                return true;
            }

            public boolean senderFail(SenderTask task, int runNum) {
                if (ASMUtils.getInterface("70e309857d7454bdf7e5a1a27d66a22f", 2) != null) {
                    return ((Boolean) ASMUtils.getInterface("70e309857d7454bdf7e5a1a27d66a22f", 2).accessFunc(2, new Object[]{task, new Integer(runNum)}, this)).booleanValue();
                }
                return false;
            }
        }, new BusinessRequestEntity[]{entity});
        return resultModel;
    }

    /**
     * Asks the service to resend the order confirmation to the given email and phone; callBack
     * must be non-null. noticeSwitchType is sent as noticeType and orderNoticeType as country.
     */
    public SenderResultModel sendResendEmail(long orderId, String email, String phone, int orderNoticeType, int noticeSwitchType, final SyncCallBackT<HotelCommonSimpleResultResponse> callBack) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 27) != null) {
            return (SenderResultModel) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 27).accessFunc(27, new Object[]{new Long(orderId), email, phone, new Integer(orderNoticeType), new Integer(noticeSwitchType), callBack}, this);
        }
        OrderConfirmEmailResendRequest requestModel = new OrderConfirmEmailResendRequest();
        requestModel.orderId = orderId;
        requestModel.email = email;
        requestModel.mobile = phone;
        requestModel.noticeType = noticeSwitchType;
        requestModel.country = orderNoticeType;
        SenderResultModel resultModel = createSenderResult("requestResendEmail");
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(requestModel);
        senderService(resultModel, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int runNum) {
                if (ASMUtils.getInterface("97692a8456d2105fe9ffc5e036e4cb67", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("97692a8456d2105fe9ffc5e036e4cb67", 1).accessFunc(1, new Object[]{task, new Integer(runNum)}, this)).booleanValue();
                }
                HotelCommonSimpleResultResponse response = (HotelCommonSimpleResultResponse) task.getResponseEntityArr()[runNum].getResponseBean();
                // The response is tagged with a fixed service code before the callback sees it, so
                // listeners can tell which request produced it.
                response.realServiceCodeV2 = "17300701";
                callBack.sycnSuccess(response);
                return true;
            }

            public boolean senderFail(SenderTask task, int runNum) {
                if (ASMUtils.getInterface("97692a8456d2105fe9ffc5e036e4cb67", 2) != null) {
                    return ((Boolean) ASMUtils.getInterface("97692a8456d2105fe9ffc5e036e4cb67", 2).accessFunc(2, new Object[]{task, new Integer(runNum)}, this)).booleanValue();
                }
                callBack.sycnFail((HotelCommonSimpleResultResponse) task.getResponseEntityArr()[runNum].getResponseBean());
                return false;
            }
        }, new BusinessRequestEntity[]{entity});
        return resultModel;
    }

    /**
     * Books one insurance item for the order and passes the response to callBack, which must be
     * non-null. The cacheBean argument is not read by the body.
     */
    public SenderResultModel sendInsuranceBook(long orderId, int type, HotelOrderDetailCacheBean cacheBean, int action, final SyncCallBackT callBack) {
        if (ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 29) != null) {
            return (SenderResultModel) ASMUtils.getInterface("9bd807a5b3f9e1c7f5e562e0b2a05714", 29).accessFunc(29, new Object[]{new Long(orderId), new Integer(type), cacheBean, new Integer(action), callBack}, this);
        }
        SenderResultModel result = createSenderResult("requestCancleGuarantee");
        HotelInsuranceBookRequest insuranceBookRequest = new HotelInsuranceBookRequest();
        insuranceBookRequest.orderId = orderId;
        // The item's type comes from action, its id is the decimal text of type, and its action
        // field is always 1. Example: type 3 with action 2 gives insuranceId "3" and item type 2.
        InsuranceItem item = new InsuranceItem();
        item.type = action;
        item.insuranceId = "" + type;
        item.action = 1;
        insuranceBookRequest.insuranceItemList.add(item);
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(insuranceBookRequest);
        senderService(result, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int runNum) {
                if (ASMUtils.getInterface("0807df08ac9e0abf503b29537c959717", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("0807df08ac9e0abf503b29537c959717", 1).accessFunc(1, new Object[]{task, new Integer(runNum)}, this)).booleanValue();
                }
                // The raw response is passed on without checking a result code, so callers must
                // inspect it themselves.
                HotelInsuranceBookResponse response = (HotelInsuranceBookResponse) task.getResponseEntityArr()[runNum].getResponseBean();
                callBack.sycnSuccess(response);
                return true;
            }

            public boolean senderFail(SenderTask task, int runNum) {
                if (ASMUtils.getInterface("0807df08ac9e0abf503b29537c959717", 2) != null) {
                    return ((Boolean) ASMUtils.getInterface("0807df08ac9e0abf503b29537c959717", 2).accessFunc(2, new Object[]{task, new Integer(runNum)}, this)).booleanValue();
                }
                HotelInsuranceBookResponse response = (HotelInsuranceBookResponse) task.getResponseEntityArr()[runNum].getResponseBean();
                callBack.sycnFail(response);
                return false;
            }
        }, new BusinessRequestEntity[]{entity});
        return result;
    }
}
