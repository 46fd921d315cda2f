/*
 * Sends a request built by CancelOptionalSenderFactory from the detail bean and the list of add-on
 * changes, then writes one line of text for the page into the bean's qaText. The success callback
 * picks that text out of the response. The failure callback takes the error info of the failed
 * response entity. They return true and false respectively.
 */
package ctrip.android.hotel.order.sender;

import java.util.ArrayList;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.model.model.HotelOrderOpsModifyInfoModel;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.model.OrderOptionalModifyResponse;
import ctrip.android.hotel.order.model.model.HotelOrderOpsModifyResultModel;
import ctrip.android.hotel.sender.hotel.HotelSender;

/**
 * Changes (cancels) add-ons of a booked order. The answer's text goes to the bean's qaText,
 * on success and on failure alike.
 */
public class OptionalModifySender extends HotelSender {
    /**
     * One shared instance; each call keeps its own bean inside its own callback, so no state is
     * held between calls.
     */
    private static final OptionalModifySender INSTANCE = new OptionalModifySender();

    public static OptionalModifySender getInstance() {
        return INSTANCE;
    }

    public SenderResultModel sendModifyOptional(final HotelOrderDetailCacheBean cacheBean, ArrayList<HotelOrderOpsModifyInfoModel> modifyList) {
        SenderResultModel result = createSenderResult("sendModifyOptional");
        senderService(result, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                // The cast assumes the entity at index carries an OrderOptionalModifyResponse.
                OrderOptionalModifyResponse response = (OrderOptionalModifyResponse) task.getResponseEntityArr()[index].getResponseBean();
                String text = response.resultMessage;
                // An item that failed tells why, in place of the overall text.
                for (HotelOrderOpsModifyResultModel item : response.opsResultList) {
                    // A later failed item overwrites an earlier one: items [fail "A", ok, fail
                    // "B"] leave "B". If no failed item has a message, the overall resultMessage
                    // stays.
                    if (!item.success && !item.message.isEmpty()) {
                        text = item.message;
                    }
                }
                cacheBean.qaText = text;
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                // The bean is written on failure too, so qaText is replaced on every answer rather
                // than keeping an earlier one.
                cacheBean.qaText = task.getResponseEntityArr()[index].getErrorInfo();
                return false;
            }
        }, CancelOptionalSenderFactory.optionalModifyRequest(cacheBean, modifyList));
        return result;
    }
}
