/*
 * Most methods forward to OrderSender, OrderDetailSender or OrderSenderManager and return their
 * SenderResultModel unchanged, so the page's detail calls go through one singleton. The other two
 * run their request themselves: sendModifyContactInfo starts a thread per call, and
 * sendCancelGuarantee hands the request to CtripServerManager together with the fragment.
 */
package ctrip.android.hotel.order.sender;

import android.os.Message;
import android.support.v4.app.Fragment;

import ctrip.android.basebusiness.pagedata.PageCacheBean;
import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.common.interf.SendServiceCallBack;
import ctrip.android.hotel.common.interf.SyncCallBackT;
import ctrip.android.hotel.model.HotelInsuranceBookResponse;
import ctrip.android.hotel.model.OrderContactInfoModifyRequest;
import ctrip.android.hotel.model.model.ValidationInfomationModel;
import ctrip.android.hotel.order.bean.DelayOrderCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;

/**
 * The calls of the order-detail page (detail2): reload, urge, resend, cashback, hotel-info
 * correction, extend stay, guarantee cancel and contact change.
 */
public class HotelOrderSender extends HotelSender {
    /**
     * One eager instance; the class adds no fields, so calls share no state here.
     */
    private static final HotelOrderSender INSTANCE = new HotelOrderSender();

    public static HotelOrderSender getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the contact change at once, on a background thread; the callback hears the answer
     * there. The returned model's token names the request.
     */
    public SenderResultModel sendModifyContactInfo(OrderContactInfoModifyRequest request, SenderCallBack callBack) {
        final SenderResultModel result = createSenderResult("sendModifyContactInfo");
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        // The callback is registered before the thread starts, so it is in place by the time
        // result.send() can produce an answer.
        senderService(result, callBack, entity);
        // A new named thread is started on each call, unlike the pool NetStarSender uses. The
        // model is returned before any answer, so the caller learns the outcome only through the
        // callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                result.send();
            }
        }, "sendModifyContactInfo").start();
        return result;
    }

    /**
     * cacheBean is only a PageCacheBean here; what it receives from the answer is decided by
     * OrderSender.sendGetOrderDetail.
     */
    public SenderResultModel sendOrderDetail(PageCacheBean cacheBean, long orderId, ValidationInfomationModel validation) {
        return OrderSender.getInstance().sendGetOrderDetail(cacheBean, orderId, validation);
    }

    public SenderResultModel sendUrgeConfirm(HotelOrderDetailCacheBean cacheBean) {
        return OrderDetailSender.getInstance().sendReminder(cacheBean);
    }

    /** Resends the confirmation to email and to phone as the mobile (see OrderSender.buildResendRequest). */
    public SenderResultModel sendEmail(long orderId, String email, String phone, int countryCode, int action, Message message) {
        // The arguments pass through in the same order, and message is handed on unchanged for the
        // builder's use.
        return OrderSender.getInstance().buildResendRequest(orderId, email, phone, countryCode, action, message);
    }

    public SenderResultModel sendApplyCashback(HotelOrderDetailCacheBean cacheBean) {
        return OrderSenderManager.getInstance().sendApplyCashback(cacheBean);
    }

    public SenderResultModel sendGetCorrectionOptions(HotelOrderDetailCacheBean cacheBean) {
        return OrderSenderManager.getInstance().getHotelInfoCorrectionOptions(cacheBean);
    }

    public SenderResultModel sendCorrection(HotelOrderDetailCacheBean cacheBean, String content) {
        return OrderSenderManager.getInstance().submitHotelInfoCorrection(cacheBean, content);
    }

    public SenderResultModel sendExtendStay(DelayOrderCacheBean extendBean) {
        return OrderSenderManager.getInstance().sendExtendOrder(extendBean);
    }

    /**
     * Cancels the order's guarantee (insurance) of the given type and runs the request at once
     * for the fragment; the callback hears success, or failure without an answer.
     */
    public void sendCancelGuarantee(long orderId, int guaranteeType, Fragment fragment, HotelOrderDetailCacheBean cacheBean,
                                    int operateType, final SendServiceCallBack callBack) {
        // operateType and guaranteeType go to sendInsuranceBook as given; only the success path is
        // wrapped here.
        SenderResultModel result = OrderDetailSender.getInstance().sendInsuranceBook(orderId, guaranteeType, cacheBean, operateType,
                new SyncCallBackT<HotelInsuranceBookResponse>() {
                    @Override
                    public void sycnSuccess(HotelInsuranceBookResponse response) {
                        // A null answer is turned into a failure, so callBack.sendServiceFail must
                        // accept a null argument.
                        if (response == null) {
                            callBack.sendServiceFail(null);
                        } else {
                            callBack.sendServiceSuccess(response);
                        }
                    }
                });
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(result);
        // Turns off the framework's error display, which leaves the callBack to decide what the
        // user sees.
        builder.setbIsShowErrorInfo(false).setJumpFirst(false);
        // The fragment's activity is read at this call and passed beside the fragment.
        CtripServerManager.getTargetNow(builder.create(), fragment, fragment.getActivity());
    }
}
