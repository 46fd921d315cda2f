package ctrip.android.hotel.sender.hotel;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.model.HotelOrderDetailSearchRequest;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.viewmodel.hotel.HotelPushServiceCacheBean;
import ctrip.business.BusinessRequestEntity;

/**
 * Checks the order a push message (e.g. "comment your stay") is about, for the page the message
 * opens.
 */
public class HotelPushServiceSender extends HotelSender {

    private static final HotelPushServiceSender INSTANCE = new HotelPushServiceSender();

    public static HotelPushServiceSender getInstance() {
        return INSTANCE;
    }

    /**
     * Prepares the look-up of the push message's order; on the answer the bean takes the order's
     * hotel and its name. An order the user cannot see answers failure.
     */
    public SenderResultModel sendGetPushServiceCheck(final HotelPushServiceCacheBean cacheBean) {
        SenderResultModel resultModel = createSenderResult("sendGetPushServiceCheck");
        HotelOrderDetailSearchRequest request = new HotelOrderDetailSearchRequest();
        request.orderId = cacheBean.orderID;
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(request);
        senderService(resultModel, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                HotelOrderDetailSearchResponse response =
                        (HotelOrderDetailSearchResponse) task.getResponseEntityArr()[index].getResponseBean();
                if (response.hotelId > 0) {
                    cacheBean.hotelID = response.hotelId;
                }
                cacheBean.hotelName = response.hotelName;
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                return false;
            }
        }, requestEntity);
        return resultModel;
    }
}
