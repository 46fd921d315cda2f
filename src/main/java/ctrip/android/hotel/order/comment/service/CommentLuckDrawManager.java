/*
 * Asks the server for the lucky-draw page URL of a comment event and hands it to the caller's
 * callback. requestLuckDrawUrl packs the event id into a LuckDrawRequest. It registers a sender
 * callback that copies the response's luckDrawUrl into a local holder. It then builds an exchange
 * model over the same result model, whose listener reports that holder on success and "" on
 * failure or cancel, and sends it with getTargetNow.
 */
package ctrip.android.hotel.order.comment.service;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;

/**
 * Fetches the lucky-draw page of a comment event, which the result page offers after a comment
 * went out.
 */
public class CommentLuckDrawManager extends HotelSender {

    /**
     * Each request keeps its state in locals of requestLuckDrawUrl, not on this shared instance.
     */
    private static final CommentLuckDrawManager INSTANCE = new CommentLuckDrawManager();

    /** Receives the draw page's URL; "" when the server gave none or the request failed. */
    public interface LuckDrawCallback {
        void onLuckDrawUrl(String url);
    }

    public static class LuckDrawRequest extends CtripBusinessBean {
        /**
         * The comment event whose draw page is asked for, copied from requestLuckDrawUrl's
         * eventId.
         */
        public int eventID;
    }

    public static class LuckDrawResponse extends CtripBusinessBean {
        public String luckDrawUrl = "";
    }

    public static CommentLuckDrawManager getInstance() {
        return INSTANCE;
    }

    /** Sends at once; the callback runs on the main thread in every outcome. */
    public void requestLuckDrawUrl(final LuckDrawCallback callback, int eventId) {
        // A one-element array lets both anonymous classes share the URL; it stays "" unless
        // senderSuccess stores one, so bussinessSuccess then reports "".
        final String[] url = {""};
        SenderResultModel resultModel = createSenderResult("requestLuckDrawUrl");
        LuckDrawRequest request = new LuckDrawRequest();
        request.eventID = eventId;
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(request);
        senderService(resultModel, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                // Only stores the URL for the success listener below; the caller's callback is not
                // run from here.
                url[0] = ((LuckDrawResponse) task.getResponseEntityArr()[index].getResponseBean()).luckDrawUrl;
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                return false;
            }
        }, requestEntity);
        // Built from the same resultModel that senderService was given above.
        CtripBussinessExchangeModel exchangeModel = new CtripBussinessExchangeModel.BussinessSendModelBuilder(resultModel).create();
        exchangeModel.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {
            }

            @Override
            public void bussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache) {
                callback.onLuckDrawUrl(url[0]);
            }

            @Override
            public void bussinessFail(String token, ResponseModel responseModel, boolean isFromCache) {
                callback.onLuckDrawUrl("");
            }

            @Override
            public void bussinessCancel(String token, ResponseModel responseModel) {
                callback.onLuckDrawUrl("");
            }
        });
        CtripServerManager.getTargetNow(exchangeModel, null, null);
    }
}
