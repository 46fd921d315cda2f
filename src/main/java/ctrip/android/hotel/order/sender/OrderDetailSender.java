/*
 * Builds an order-detail search request from an order id, the bean's fromChat flag and optional
 * validation data, and hands it to senderService with a callback. The success path stores the
 * response on the OrderRequestBean and then forwards it to an optional SyncCallBackT. The failure
 * path forwards only a response bean of the matching type. The returned SenderResultModel comes
 * from createSenderResult under the name sendOrderDetail.
 */
package ctrip.android.hotel.order.sender;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.common.interf.SyncCallBackT;
import ctrip.android.hotel.model.HotelOrderDetailSearchRequest;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.ValidationInfomation;
import ctrip.android.hotel.order.bean.OrderRequestBean;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;

/**
 * Loads one order's detail into an OrderRequestBean. The caller sends the result model.
 */
public class OrderDetailSender extends HotelSender {
    private static final OrderDetailSender INSTANCE = new OrderDetailSender();

    public static OrderDetailSender getInstance() {
        return INSTANCE;
    }

    /**
     * On success the bean holds the detail before the callback hears it; on failure the
     * callback gets the failed answer's bean, which may be null.
     */
    public SenderResultModel sendOrderDetail(final SyncCallBackT<HotelOrderDetailSearchResponse> callBack, final OrderRequestBean bean,
                                             long orderId, ValidationInfomation validationInfo) {
        SenderResultModel result = createSenderResult("sendOrderDetail");
        HotelOrderDetailSearchRequest request = new HotelOrderDetailSearchRequest();
        request.orderId = orderId;
        request.isFreshOrder = bean.fromChat;
        // A null validation leaves the request's own default validationInfo untouched instead of
        // overwriting it with null.
        if (validationInfo != null) {
            request.validationInfo = validationInfo;
        }
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(request);
        senderService(result, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                HotelOrderDetailSearchResponse response = (HotelOrderDetailSearchResponse) task.getResponseEntityArr()[index].getResponseBean();
                // Stored before the callback runs, so a callback reading bean.orderDetail already
                // sees this response.
                bean.orderDetail = response;
                // callBack may be null; then the bean is the only place the answer lands.
                if (callBack != null) {
                    callBack.sycnSuccess(response);
                }
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                Object failed = task.getResponseEntityArr()[index].getResponseBean();
                if (callBack != null) {
                    // The instanceof test also covers a null bean, so a missing or mismatched
                    // response reaches sycnFail as null instead of raising a ClassCastException.
                    callBack.sycnFail(failed instanceof HotelOrderDetailSearchResponse ? (HotelOrderDetailSearchResponse) failed : null);
                }
                return false;
            }
        }, requestEntity);
        return result;
    }
}
