/*
 * Sends one hotel-detail search for the hotel of an order being modified, asking for room info for
 * the original order's room count. Only the hotel's city id is kept from the answer. It is written
 * into the same HotelOrderModifyCacheBean that supplied the request fields, so the bean must carry
 * hotelId and originalOrder before the call.
 */
package ctrip.android.hotel.order.sender;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.model.HotelDetailSearchV2Request;
import ctrip.android.hotel.model.HotelDetailSearchV2Response;
import ctrip.android.hotel.order.bean.HotelOrderModifyCacheBean;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;

/**
 * Continue booking: loads the order's hotel (with its rooms) before the page jumps to the hotel
 * detail with the modify bean.
 */
public class OrderModifySender extends HotelSender {
    private static final OrderModifySender INSTANCE = new OrderModifySender();

    public static OrderModifySender getInstance() {
        return INSTANCE;
    }

    /** The hotel's city lands in the bean. */
    public SenderResultModel sendContinueBooking(final HotelOrderModifyCacheBean modifyCacheBean) {
        SenderResultModel result = createSenderResult("sendContinueBooking");
        HotelDetailSearchV2Request request = new HotelDetailSearchV2Request();
        request.hotelID = modifyCacheBean.hotelId;
        request.isNeedRoomInfo = true;
        // roomQuantity comes from the original order, so the search matches the number of rooms
        // already booked.
        request.roomQuantity = modifyCacheBean.originalOrder.roomQuantity;
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        senderService(result, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                HotelDetailSearchV2Response response = (HotelDetailSearchV2Response) task.getResponseEntityArr()[index].getResponseBean();
                // Only cityId is copied and the rest of the response is dropped; the answer must
                // contain hotelBasicInfo.
                modifyCacheBean.cityId = response.hotelBasicInfo.cityID;
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                // Failure leaves the bean's cityId as it was.
                return false;
            }
        }, entity);
        return result;
    }
}
