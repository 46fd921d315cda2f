package ctrip.android.hotel.sender.segmentLoad;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;

/**
 * Sends HotelSenderTasks: the task builds the request, and its answer is handed back to the task.
 */
public class HotelSegmentLoadSender extends HotelSender {

    private static final HotelSegmentLoadSender INSTANCE = new HotelSegmentLoadSender();

    public static HotelSegmentLoadSender getInstance() {
        return INSTANCE;
    }

    /**
     * Prepares the task's request; the result model is named after the task's class. It is sent
     * when the caller runs the model.
     */
    public SenderResultModel sendSingleTask(final HotelSenderTask task) {
        SenderResultModel resultModel = createSenderResult(task.getClass().getSimpleName());
        final CtripBusinessBean request = task.buildRequest();
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(request);
        senderService(resultModel, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask senderTask, int index) {
                task.onSenderSuccess(request, senderTask.getResponseEntityArr()[index].getResponseBean());
                return true;
            }

            @Override
            public boolean senderFail(SenderTask senderTask, int index) {
                return false;
            }
        }, requestEntity);
        return resultModel;
    }
}
