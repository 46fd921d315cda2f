/*
 * Fetches payment information for a hotel order from the server and writes the answer back into
 * whichever object asked for it. Each public send overload fills exactly one of three inputs: an
 * order-fill cache bean, an order-detail cache bean, or an order ID with a payment view model. It
 * then hands off to sendPaymentInfo, which builds the matching request through a buildRequest
 * overload and submits it through senderService; on success the response goes to the matching
 * applyResponse overload. The view-model path does the most work, spreading the response across
 * pay types, settings bits, and white and black lists of payment ways. Every method, including the
 * two in the anonymous callback, first asks ASMUtils.getInterface for a handler under its own
 * index; when one is returned, the call goes to its accessFunc and the method's own body is
 * skipped.
 */
package ctrip.android.hotel.order.orderfill.sender;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.HotelPaymentInfoSearchRequest;
import ctrip.android.hotel.model.HotelPaymentInfoSearchResponse;
import ctrip.android.hotel.model.model.AfterPayDetailInfo;
import ctrip.android.hotel.model.model.BlackList;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.PaymentWayItem;
import ctrip.android.hotel.model.model.WhiteList;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;

import java.util.ArrayList;

/**
 * Singleton sender that declares no instance fields of its own, so all per-call state lives in the
 * arguments and in the copies the callback captures.
 */
public class HotelPaymentInfoSender extends HotelSender {

    /**
     * Created lazily by getInstance; the private constructor leaves getInstance as the only way to
     * obtain a sender.
     */
    private static HotelPaymentInfoSender instance;

    public static HotelPaymentInfoSender getInstance() {
        if (ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 1) != null) {
            return (HotelPaymentInfoSender) ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 1).accessFunc(1, new Object[0], null);
        }
        // The first call creates the instance and every later call returns that same object.
        if (instance == null)
            instance = new HotelPaymentInfoSender();
        return instance;
    }

    private HotelPaymentInfoSender() {
    }

    /**
     * Order-fill path: only the cache bean is set, so sendPaymentInfo takes its first branch and
     * the orderID of 0 is never read.
     */
    public SenderResultModel send(BaseHotelOrderCacheBean baseHotelOrderCacheBean) {
        if (ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 2) != null) {
            return (SenderResultModel) ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 2).accessFunc(2, new Object[]{baseHotelOrderCacheBean}, this);
        }
        return sendPaymentInfo(baseHotelOrderCacheBean, null, 0, null);
    }

    /**
     * Order-detail path: sendPaymentInfo reaches this bean's branch only because the other two
     * inputs are null.
     */
    public SenderResultModel send(HotelOrderDetailCacheBean hotelOrderDetailCacheBean) {
        if (ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 3) != null) {
            return (SenderResultModel) ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 3).accessFunc(3, new Object[]{hotelOrderDetailCacheBean}, this);
        }
        return sendPaymentInfo(null, hotelOrderDetailCacheBean, 0, null);
    }

    /**
     * View-model path: orderID becomes the request's order ID, and the view model's flags decide
     * payMode in buildRequest.
     */
    public SenderResultModel send(long orderId, HotelPaymentInfoViewModel hotelPaymentInfoViewModel) {
        if (ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 4) != null) {
            return (SenderResultModel) ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 4).accessFunc(4, new Object[]{new Long(orderId), hotelPaymentInfoViewModel}, this);
        }
        return sendPaymentInfo(null, null, orderId, hotelPaymentInfoViewModel);
    }

    private SenderResultModel sendPaymentInfo(BaseHotelOrderCacheBean baseHotelOrderCacheBean, HotelOrderDetailCacheBean hotelOrderDetailCacheBean, long orderID, HotelPaymentInfoViewModel hotelPaymentInfoViewModel) {
        if (ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 5) != null) {
            return (SenderResultModel) ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 5).accessFunc(5, new Object[]{baseHotelOrderCacheBean, hotelOrderDetailCacheBean, new Long(orderID), hotelPaymentInfoViewModel}, this);
        }
        // The model is created before any input check so that even the no-input case returns a
        // result; the same object is handed to senderService and then returned.
        final SenderResultModel senderResultModel = getDefaultSenderResultModel("sendGetHotelPaymentInfo");
        HotelPaymentInfoSearchRequest hotelPaymentInfoSearchRequest = null;
        // The branch order sets precedence: cache bean, then view model, then detail bean. The
        // callback repeats this order so the response goes back to the object the request was
        // built from.
        if (baseHotelOrderCacheBean != null) {
            hotelPaymentInfoSearchRequest = buildRequest(baseHotelOrderCacheBean);
        } else if (hotelPaymentInfoViewModel != null) {
            hotelPaymentInfoSearchRequest = buildRequest(orderID, hotelPaymentInfoViewModel);
            // extendPaymentInfor is copied here because no buildRequest overload sets it; the
            // cache-bean path leaves it unset.
            hotelPaymentInfoSearchRequest.extendPaymentInfor = hotelPaymentInfoViewModel.extendPaymentInfor;
        } else if (hotelOrderDetailCacheBean != null) {
            hotelPaymentInfoSearchRequest = buildRequest(hotelOrderDetailCacheBean);
            // For the detail bean the value comes from its earlier searchResponse, so that field
            // must already be populated before this call.
            hotelPaymentInfoSearchRequest.extendPaymentInfor = hotelOrderDetailCacheBean.searchResponse.extendPaymentInfor;
        }
        // Reached only when all three inputs are null, e.g. send((BaseHotelOrderCacheBean) null);
        // no request is sent and the default model comes back.
        if (hotelPaymentInfoSearchRequest == null) {
            return senderResultModel;
        }
        BusinessRequestEntity businessRequestEntity = BusinessRequestEntity.getInstance();
        // The single request entity is later passed to senderService as a one-element array.
        businessRequestEntity.setRequestBean(hotelPaymentInfoSearchRequest);

        // Final copies let the anonymous callback capture the inputs it needs to route the
        // response.
        final BaseHotelOrderCacheBean finalCacheBean = baseHotelOrderCacheBean;
        final HotelOrderDetailCacheBean finalOrderDetailCacheBean = hotelOrderDetailCacheBean;
        final HotelPaymentInfoViewModel finalViewModel = hotelPaymentInfoViewModel;
        senderService(senderResultModel, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask senderTask, int senderType) {
                if (ASMUtils.getInterface("044c771508a76eec9d7c2f5e68d70fd2", 1) != null) {
                    return (boolean) ASMUtils.getInterface("044c771508a76eec9d7c2f5e68d70fd2", 1).accessFunc(1, new Object[]{senderTask, senderType}, this);
                }
                // The response is taken from the task's response array at position senderType and
                // cast to the payment-info response type.
                HotelPaymentInfoSearchResponse hotelPaymentInfoSearchResponse = (HotelPaymentInfoSearchResponse) senderTask.getResponseEntityArr()[senderType].getResponseBean();
                if (finalCacheBean != null) {
                    applyResponse(finalCacheBean, hotelPaymentInfoSearchResponse);
                } else if (finalViewModel != null) {
                    return applyResponse(finalViewModel, hotelPaymentInfoSearchResponse);
                } else if (finalOrderDetailCacheBean != null) {
                    applyResponse(finalOrderDetailCacheBean, hotelPaymentInfoSearchResponse);
                }
                // The view model's lookup fails on a result other than 200; for the two cache
                // beans this returns true whatever applyResponse reports.
                return true;
            }

            @Override
            public boolean senderFail(SenderTask senderTask, int senderType) {
                if (ASMUtils.getInterface("044c771508a76eec9d7c2f5e68d70fd2", 2) != null) {
                    return (boolean) ASMUtils.getInterface("044c771508a76eec9d7c2f5e68d70fd2", 2).accessFunc(2, new Object[]{senderTask, senderType}, this);
                }
                // A failed send reports false and leaves all three input objects untouched.
                return false;
            }
        }, new BusinessRequestEntity[]{businessRequestEntity});

        return senderResultModel;
    }

    /**
     * Order-fill request: order ID from the result view model, zero pay and sub-pay types, a fixed
     * payMode of 1, and the current user info.
     */
    public HotelPaymentInfoSearchRequest buildRequest(BaseHotelOrderCacheBean baseHotelOrderCacheBean) {
        if (ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 6) != null) {
            return (HotelPaymentInfoSearchRequest) ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 6).accessFunc(6, new Object[]{baseHotelOrderCacheBean}, this);
        }
        HotelPaymentInfoSearchRequest hotelPaymentInfoSearchRequest = new HotelPaymentInfoSearchRequest();
        hotelPaymentInfoSearchRequest.orderId = baseHotelOrderCacheBean.orderResultViewModel.orderID;
        hotelPaymentInfoSearchRequest.payType = 0;
        hotelPaymentInfoSearchRequest.subPayType = 0;
        hotelPaymentInfoSearchRequest.payMode = 1;
        hotelPaymentInfoSearchRequest.hotelUserInfo = SharedUtils.getHotelUserInfoModel();
        return hotelPaymentInfoSearchRequest;
    }


    /**
     * Same fixed values as the order-fill request; only the source of the order ID differs.
     */
    public HotelPaymentInfoSearchRequest buildRequest(HotelOrderDetailCacheBean hotelOrderDetailCacheBean) {
        if (ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 7) != null) {
            return (HotelPaymentInfoSearchRequest) ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 7).accessFunc(7, new Object[]{hotelOrderDetailCacheBean}, this);
        }
        HotelPaymentInfoSearchRequest hotelPaymentInfoSearchRequest = new HotelPaymentInfoSearchRequest();
        hotelPaymentInfoSearchRequest.orderId = hotelOrderDetailCacheBean.orderInfo.orderID;
        hotelPaymentInfoSearchRequest.payType = 0;
        hotelPaymentInfoSearchRequest.subPayType = 0;
        hotelPaymentInfoSearchRequest.payMode = 1;
        hotelPaymentInfoSearchRequest.hotelUserInfo = SharedUtils.getHotelUserInfoModel();

        return hotelPaymentInfoSearchRequest;
    }

    /**
     * Unlike the other two builders, payMode here depends on the view model's flags.
     */
    public HotelPaymentInfoSearchRequest buildRequest(long orderID, HotelPaymentInfoViewModel hotelPaymentInfoViewModel) {
        if (ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 8) != null) {
            return (HotelPaymentInfoSearchRequest) ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 8).accessFunc(8, new Object[]{new Long(orderID), hotelPaymentInfoViewModel}, this);
        }
        HotelPaymentInfoSearchRequest hotelPaymentInfoSearchRequest = new HotelPaymentInfoSearchRequest();
        hotelPaymentInfoSearchRequest.orderId = orderID;
        hotelPaymentInfoSearchRequest.payType = 0;
        hotelPaymentInfoSearchRequest.subPayType = 0;
        // isCanCrashNoGuarantee is checked first, so when both flags are true payMode is 2 and no
        // after-pay detail is added. With neither flag set, payMode falls back to 1.
        if (hotelPaymentInfoViewModel.isCanCrashNoGuarantee)
            hotelPaymentInfoSearchRequest.payMode = 2;
        else if (hotelPaymentInfoViewModel.isCanInvoiceAfterPay) {
            hotelPaymentInfoSearchRequest.payMode = 3;
            // After-pay mode 3 also carries one detail entry that ties the view model's subOrderID
            // and payAction to business type "P".
            AfterPayDetailInfo afterPayDetailInfo = new AfterPayDetailInfo();
            afterPayDetailInfo.businessOrderID = hotelPaymentInfoViewModel.subOrderID;
            afterPayDetailInfo.businessType = "P";
            afterPayDetailInfo.payAction = hotelPaymentInfoViewModel.payAction;
            hotelPaymentInfoSearchRequest.afterPayDetailList.add(afterPayDetailInfo);
        } else
            hotelPaymentInfoSearchRequest.payMode = 1;

        hotelPaymentInfoSearchRequest.hotelUserInfo = SharedUtils.getHotelUserInfoModel();
        return hotelPaymentInfoSearchRequest;
    }

    /**
     * Success means result 200. In that case the value from
     * OrderRequestBuilder.buildPaymentInfoJson, built from the response, room count and default
     * title, goes into activityId. Any other result leaves activityId alone and stores the server
     * message in activityText.
     */
    public boolean applyResponse(BaseHotelOrderCacheBean baseHotelOrderCacheBean, HotelPaymentInfoSearchResponse hotelPaymentInfoSearchResponse) {
        if (ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 9) != null) {
            return (boolean) ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 9).accessFunc(9, new Object[]{baseHotelOrderCacheBean, hotelPaymentInfoSearchResponse}, this);
        }
        boolean result = false;
        if (hotelPaymentInfoSearchResponse.result == 200) {
            result = true;
            baseHotelOrderCacheBean.activityId = OrderRequestBuilder.buildPaymentInfoJson(hotelPaymentInfoSearchResponse, baseHotelOrderCacheBean.roomNum, baseHotelOrderCacheBean.defaultPaymentTitle);
        } else {
            baseHotelOrderCacheBean.activityText = hotelPaymentInfoSearchResponse.resultMessage;
        }
        return result;
    }

    /**
     * Same 200 rule as the order-fill overload. Here the built value lands in roomInfoText and a
     * failure message lands in pageRemark, and orderType and the hotel name are the extra
     * arguments.
     */
    public boolean applyResponse(HotelOrderDetailCacheBean hotelOrderDetailCacheBean, HotelPaymentInfoSearchResponse hotelPaymentInfoSearchResponse) {
        if (ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 10) != null) {
            return (boolean) ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 10).accessFunc(10, new Object[]{hotelOrderDetailCacheBean, hotelPaymentInfoSearchResponse}, this);
        }
        boolean result = false;
        if (hotelPaymentInfoSearchResponse.result == 200) {
            result = true;
            hotelOrderDetailCacheBean.roomInfoText = OrderRequestBuilder.buildPaymentInfoJson(hotelPaymentInfoSearchResponse, hotelOrderDetailCacheBean.orderType, hotelOrderDetailCacheBean.orderInfo.hotelName);
        } else {
            hotelOrderDetailCacheBean.pageRemark = hotelPaymentInfoSearchResponse.resultMessage;
        }

        return result;
    }

    public boolean applyResponse(HotelPaymentInfoViewModel hotelPaymentInfoViewModel, HotelPaymentInfoSearchResponse hotelPaymentInfoSearchResponse) {
        if (ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 11) != null) {
            return (boolean) ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 11).accessFunc(11, new Object[]{hotelPaymentInfoViewModel, hotelPaymentInfoSearchResponse}, this);
        }
        // Only result 200 counts as success; otherwise the view model is left as it was.
        if (hotelPaymentInfoSearchResponse.result != 200) {
            return false;
        }
        // Request ID, order ID and external number are taken directly from the response, replacing
        // whatever the view model held.
        hotelPaymentInfoViewModel.requestID = hotelPaymentInfoSearchResponse.payRequestId;
        hotelPaymentInfoViewModel.orderID = hotelPaymentInfoSearchResponse.orderId;
        hotelPaymentInfoViewModel.externalNo = hotelPaymentInfoSearchResponse.externalNo;
        // Only the first amount entry is used, copying its currency and price value; an empty list
        // leaves mainOrderPrice as it was.
        if (hotelPaymentInfoSearchResponse.amount.size() > 0) {
            HotelTinyPrice hotelTinyPrice = hotelPaymentInfoSearchResponse.amount.get(0);
            hotelPaymentInfoViewModel.mainOrderPrice.currency = hotelTinyPrice.currency;
            hotelPaymentInfoViewModel.mainOrderPrice.price.priceValue = hotelTinyPrice.price.priceValue;
        }
        hotelPaymentInfoViewModel.subPayType = hotelPaymentInfoSearchResponse.subPayType;
        // This runs after subPayType is assigned because applyPayTypes reads subPayType from the
        // view model.
        applyPayTypes(hotelPaymentInfoSearchResponse.payTypeBitMap, hotelPaymentInfoViewModel);
        applyPaymentSettings(hotelPaymentInfoSearchResponse.paySettingsBitMap, hotelPaymentInfoViewModel);
        // The list helpers append without clearing, so applying a second response adds its entries
        // to those already present.
        applyWhiteList(hotelPaymentInfoSearchResponse.whiteList, hotelPaymentInfoViewModel);
        applyBlackList(hotelPaymentInfoSearchResponse.blackList, hotelPaymentInfoViewModel);
        // This overwrites the subTypeList that applyPayTypes set from subPayType, so afterwards
        // subTypeList holds the server's subPayTypeBitMap.
        hotelPaymentInfoViewModel.payRestrictEntityModel.subTypeList = hotelPaymentInfoSearchResponse.subPayTypeBitMap;
        hotelPaymentInfoViewModel.recallType = hotelPaymentInfoSearchResponse.recall;
        hotelPaymentInfoViewModel.jumpType = hotelPaymentInfoSearchResponse.jumpType;
        // Recall type, jump type and discount IDs are copied as received; the discount list is
        // assigned by reference, not copied element by element.
        hotelPaymentInfoViewModel.discountIDList = hotelPaymentInfoSearchResponse.discountIdList;

        return true;
    }

    private void applyPayTypes(int payTypeBitMap, HotelPaymentInfoViewModel hotelPaymentInfoViewModel) {
        if (ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 12) != null) {
            ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 12).accessFunc(12, new Object[]{new Integer(payTypeBitMap), hotelPaymentInfoViewModel}, this);
            return;
        }
        // The restrict model's payTypeList mirrors the bitmap just stored on the view model.
        hotelPaymentInfoViewModel.payTypeBitMap = payTypeBitMap;
        hotelPaymentInfoViewModel.payRestrictEntityModel.payTypeList = hotelPaymentInfoViewModel.payTypeBitMap;
        hotelPaymentInfoViewModel.payRestrictEntityModel.subTypeList = hotelPaymentInfoViewModel.subPayType;
    }

    // Maps the server's pay-settings flags onto the view model's payment settings bits.
    private void applyPaymentSettings(int paySettingsBitMap, HotelPaymentInfoViewModel hotelPaymentInfoViewModel) {
        if (ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 13) != null) {
            ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 13).accessFunc(13, new Object[]{new Integer(paySettingsBitMap), hotelPaymentInfoViewModel}, this);
            return;
        }
        // Server bits 0x1, 0x2 and 0x4 map to view bits 1, 4 and 8, and 0x8 sets
        // isPreAuthorization. For example, 0xB adds bits 1 and 4 (value 5) and turns
        // pre-authorization on. Bits are only ORed in and never cleared, view bit 2 is never set
        // here, and input bits above 0x8 are ignored.
        if ((paySettingsBitMap & 0x1) == 0x1)
            hotelPaymentInfoViewModel.paymentSettingsBitMap |= 1;

        if ((paySettingsBitMap & 0x2) == 0x2)
            hotelPaymentInfoViewModel.paymentSettingsBitMap |= 4;

        if ((paySettingsBitMap & 0x4) == 0x4)
            hotelPaymentInfoViewModel.paymentSettingsBitMap |= 8;

        if ((paySettingsBitMap & 0x8) == 0x8) {
            hotelPaymentInfoViewModel.isPreAuthorization = true;
        }
    }

    private void applyBlackList(ArrayList<BlackList> blackLists, HotelPaymentInfoViewModel hotelPaymentInfoViewModel) {
        if (ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 14) != null) {
            ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 14).accessFunc(14, new Object[]{blackLists, hotelPaymentInfoViewModel}, this);
            return;
        }
        // Each black-list entry becomes a new PaymentWayItem holding only its paymentWayID; an
        // empty list adds nothing.
        for (BlackList item : blackLists) {
            PaymentWayItem paymentWayItem = new PaymentWayItem();
            paymentWayItem.paymentWayID = item.paymentWayID;
            hotelPaymentInfoViewModel.payRestrictEntityModel.blackPaymentWayIDList.add(paymentWayItem);
        }
    }

    private void applyWhiteList(ArrayList<WhiteList> whiteLists, HotelPaymentInfoViewModel hotelPaymentInfoViewModel) {
        if (ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 15) != null) {
            ASMUtils.getInterface("a03401ea4771d518f93e864ba8e02fdd", 15).accessFunc(15, new Object[]{whiteLists, hotelPaymentInfoViewModel}, this);
            return;
        }
        // Mirrors applyBlackList for the white list; entries are kept in arrival order and
        // duplicates are not filtered.
        for (WhiteList item : whiteLists) {
            PaymentWayItem paymentWayItem = new PaymentWayItem();
            paymentWayItem.paymentWayID = item.paymentWayID;
            hotelPaymentInfoViewModel.payRestrictEntityModel.whitePaymentWayIDList.add(paymentWayItem);
        }
    }

}
