// Stand-in for the host app's framework: the older loading container, a server listener of the older request API.
package ctrip.base.logical.component.widget.loadinglayout;

import android.content.Context;
import android.util.AttributeSet;

import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.sender.SenderResultModel;

/** Same covers as the newer layout; the outcomes go to the older CtripLoadingCallBackListener. */
public class CtripLoadingLayout extends ctrip.base.ui.loadinglayout.CtripLoadingLayout implements BaseServerInterface {

    private CtripLoadingCallBackListener olderListener;

    public CtripLoadingLayout(Context context) {
        super(context);
    }

    public CtripLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBackListener(CtripLoadingCallBackListener listener) {
        olderListener = listener;
    }

    @Override
    public void bussinessStar(SenderResultModel senderResultModel) {
        showProcess();
    }

    @Override
    public void bussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache) {
        removeProcess();
        hideError();
        if (olderListener != null) {
            olderListener.businessSuccess(token, responseModel, isFromCache);
        }
    }

    @Override
    public void bussinessFail(String token, ResponseModel responseModel, boolean isFromCache) {
        showError(responseModel == null ? null : responseModel.getErrorInfo());
        if (olderListener != null) {
            olderListener.businessFail(token, responseModel, isFromCache);
        }
    }

    @Override
    public void bussinessCancel(String token, ResponseModel responseModel) {
        removeProcess();
        if (olderListener != null) {
            olderListener.businessCancel(token, responseModel);
        }
    }
}
