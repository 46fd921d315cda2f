package ctrip.android.hotel.view.UI.list;

import android.app.Activity;
import android.content.Context;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

/**
 * A request callback for a screen: the "Safely" methods run only while the screen is still open,
 * so a late answer does not touch a finished screen. Override the ones needed.
 */
public class BaseServerInterfaceAdapter implements BaseServerInterface {

    private final Activity activity;

    public BaseServerInterfaceAdapter(Activity activity) {
        this.activity = activity;
    }

    /** The screen the answer is for. */
    public Context getContext() {
        return activity;
    }

    private boolean isAlive() {
        return activity != null && !activity.isFinishing();
    }

    @Override
    public void bussinessStar(SenderResultModel senderResultModel) {
    }

    @Override
    public void bussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache) {
        if (isAlive()) {
            bussinessSuccessSafely(token, responseModel, isFromCache);
        }
    }

    @Override
    public void bussinessFail(String token, ResponseModel responseModel, boolean isFromCache) {
        if (isAlive()) {
            bussinessFailSafely(token, responseModel, isFromCache);
        }
    }

    @Override
    public void bussinessCancel(String token, ResponseModel responseModel) {
    }

    public void bussinessSuccessSafely(String token, ResponseModel responseModel, boolean isFromCache) {
    }

    public void bussinessFailSafely(String token, ResponseModel responseModel, boolean isFromCache) {
    }
}
