/*
 * Builds an optional-modify request from the bean's order id and the chosen items, registers a
 * callback with senderService, and returns the SenderResultModel without sending it here. The
 * callback reduces the answer to a single HotelOrderOpsModifyResultModel and stores it on the
 * shared cache bean, where the page reads it once the request ends.
 */
package ctrip.android.hotel.order.sender;

import java.util.ArrayList;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.model.model.HotelOrderOpsModifyInfoModel;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.model.OrderOptionalModifyRequest;
import ctrip.android.hotel.order.model.OrderOptionalModifyResponse;
import ctrip.android.hotel.order.model.model.HotelOrderOpsModifyResultModel;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;

/**
 * Cancels add-on tickets of a booked order. The outcome goes to the bean's cancelOptionalResult:
 * the first item that failed, else the first item's result, else the answer's text; a failed
 * request keeps the server's error text.
 */
public class CancelOptionalSenderFactory extends HotelSender {
    /**
     * One eager instance serves all callers; this class adds no fields, and each call builds its
     * own result and callback.
     */
    private static final CancelOptionalSenderFactory INSTANCE = new CancelOptionalSenderFactory();

    public static CancelOptionalSenderFactory getInstance() {
        return INSTANCE;
    }

    public SenderResultModel sendCancelOptional(final HotelOrderDetailCacheBean cacheBean, ArrayList<HotelOrderOpsModifyInfoModel> modifyList) {
        SenderResultModel result = createSenderResult("sendCancelOptional");
        senderService(result, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                OrderOptionalModifyResponse response = (OrderOptionalModifyResponse) task.getResponseEntityArr()[index].getResponseBean();
                HotelOrderOpsModifyResultModel outcome = null;
                for (HotelOrderOpsModifyResultModel item : response.opsResultList) {
                    // Keeps the first item until a failed item follows a successful pick, and
                    // nothing replaces it after that. For example, [ok A, fail B, fail C] picks A,
                    // then B, and skips C, so the first failure wins; [ok A, ok B] keeps A.
                    if (outcome == null || (outcome.success && !item.success)) {
                        outcome = item;
                    }
                }
                // An empty opsResultList leaves no outcome, so success is assumed and the answer's
                // resultMessage becomes the text.
                if (outcome == null) {
                    outcome = new HotelOrderOpsModifyResultModel();
                    outcome.success = true;
                    outcome.message = response.resultMessage;
                }
                cacheBean.cancelOptionalResult = outcome;
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                // success keeps its default false, and only the error text is filled in.
                HotelOrderOpsModifyResultModel outcome = new HotelOrderOpsModifyResultModel();
                outcome.message = task.getResponseEntityArr()[index].getErrorInfo();
                cacheBean.cancelOptionalResult = outcome;
                return false;
            }
        }, optionalModifyRequest(cacheBean, modifyList));
        return result;
    }

    static BusinessRequestEntity optionalModifyRequest(HotelOrderDetailCacheBean cacheBean, ArrayList<HotelOrderOpsModifyInfoModel> modifyList) {
        OrderOptionalModifyRequest request = new OrderOptionalModifyRequest();
        request.orderId = cacheBean.orderInfo.orderID;
        // addAll throws on a null modifyList; an empty list sends a request with no items.
        request.modifyInfoList.addAll(modifyList);
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        return entity;
    }
}
