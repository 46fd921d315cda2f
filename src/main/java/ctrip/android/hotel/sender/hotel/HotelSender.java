package ctrip.android.hotel.sender.hotel;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.business.BusinessRequestEntity;

/**
 * Base of the hotel senders. A send method makes a result model named after its call, attaches the
 * requests with senderService and returns the model; the requests go out when the caller runs the
 * model (CtripServerManager.getTargetNow), and each answer reaches the given callback.
 */
public class HotelSender {

    public static SenderResultModel getDefaultSenderResultModel(String senderName) {
        return new SenderResultModel(senderName);
    }

    protected SenderResultModel createSenderResult(String senderName) {
        return getDefaultSenderResultModel(senderName);
    }

    /** Attaches the requests to the result model; callBack reads each answer by its index. */
    public static void senderService(SenderResultModel resultModel, SenderCallBack callBack,
                                     BusinessRequestEntity... requestEntities) {
        resultModel.setSenderTask(new SenderTask(callBack, requestEntities));
    }
}
