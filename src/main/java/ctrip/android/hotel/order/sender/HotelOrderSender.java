package ctrip.android.hotel.order.sender;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.model.OrderContactInfoModifyRequest;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;

/**
 * Order changes of the detail pages.
 */
public class HotelOrderSender extends HotelSender {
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
        senderService(result, callBack, entity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                result.send();
            }
        }, "sendModifyContactInfo").start();
        return result;
    }
}
