package ctrip.android.hotel.order.sender;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.basebusiness.pagedata.PageCacheBean;
import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.common.interf.SendServiceCallBack;
import ctrip.android.hotel.common.interf.SyncCallBackT;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.common.HotelCommonSimpleResultResponse;
import ctrip.android.hotel.model.model.HotelOrderStatusInformationModel;
import ctrip.android.hotel.model.model.OperateStatusBarModel;
import ctrip.android.hotel.model.model.ValidationInfomation;
import ctrip.android.hotel.model.model.ValidationInfomationModel;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;

/**
 * The order-detail calls of the detail pages: reload the detail into a page bean, resend the
 * confirmation, and the status timeline of an order.
 */
public class OrderSender extends HotelSender {
    private static final OrderSender INSTANCE = new OrderSender();

    /** Asks for the status timeline of one order. */
    public static class OrderStatusRequest extends CtripBusinessBean {
        public long orderId;
    }

    /** The timeline's entries and the steps of the status bar (statusCode is the step's text). */
    public static class OrderStatusResponse extends CtripBusinessBean {
        public ArrayList<HotelOrderStatusInformationModel> statusInformationList = new ArrayList<>();
        public ArrayList<OperateStatusBarModel> operateStatusBarList = new ArrayList<>();
    }

    public static OrderSender getInstance() {
        return INSTANCE;
    }

    /** Reloads the order's detail into the bean (see OrderDetailSender.sendGetOrderDetail). */
    public SenderResultModel sendGetOrderDetail(PageCacheBean bean, long orderId, ValidationInfomationModel validation) {
        return OrderDetailSender.getInstance().sendGetOrderDetail(null, bean, orderId, null, toValidation(validation));
    }

    /** As sendGetOrderDetail; the callback then hears the answer (the failed one may be null). */
    public SenderResultModel getOrderDetail(final SendServiceCallBack callBack, HotelOrderDetailCacheBean bean, long orderId,
                                            ValidationInfomationModel validation) {
        return OrderDetailSender.getInstance().sendGetOrderDetail(new SyncCallBackT<HotelOrderDetailSearchResponse>() {
            @Override
            public void sycnSuccess(HotelOrderDetailSearchResponse response) {
                callBack.sendServiceSuccess(response);
            }

            @Override
            public void sycnFail(HotelOrderDetailSearchResponse response) {
                callBack.sendServiceFail(response);
            }
        }, bean, orderId, null, toValidation(validation));
    }

    /**
     * Resends the confirmation to the e-mail and/or mobile (flag 4 e-mail, 2 mobile). The message
     * goes to its target once answered: what 500 on a failure, otherwise as given, with the
     * server's text in obj.
     */
    public SenderResultModel buildResendRequest(long orderId, String email, String phone, int countryCode, int flag,
                                                final Message message) {
        return OrderDetailSender.getInstance().sendResendEmail(orderId, email, phone, countryCode, flag,
                new SyncCallBackT<HotelCommonSimpleResultResponse>() {
                    @Override
                    public void sycnSuccess(HotelCommonSimpleResultResponse response) {
                        if (response == null) {
                            message.what = 500;
                        } else {
                            message.obj = response.resultMessage;
                        }
                        message.sendToTarget();
                    }
                });
    }

    /** Fills the two lists (cleared first) from the answer before the caller hears of it. */
    public SenderResultModel sendOrderStatusRequest(long orderId, final List<HotelOrderStatusInformationModel> informationModels,
                                                    final List<OperateStatusBarModel> operateStatusModels) {
        SenderResultModel result = createSenderResult("sendOrderStatusRequest");
        OrderStatusRequest request = new OrderStatusRequest();
        request.orderId = orderId;
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        senderService(result, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                OrderStatusResponse response = (OrderStatusResponse) task.getResponseEntityArr()[index].getResponseBean();
                informationModels.clear();
                informationModels.addAll(response.statusInformationList);
                operateStatusModels.clear();
                operateStatusModels.addAll(response.operateStatusBarList);
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                return false;
            }
        }, entity);
        return result;
    }

    private static ValidationInfomation toValidation(ValidationInfomationModel model) {
        if (model == null) {
            return null;
        }
        ValidationInfomation validation = new ValidationInfomation();
        validation.verCode = model.verCode;
        validation.entryTime = model.entryTime;
        validation.token = model.token;
        return validation;
    }
}
