// Stand-in for the host app's framework: the older loading container, a server listener of the older request API.
package ctrip.base.logical.component.widget.loadinglayout;

import android.content.Context;
import android.util.AttributeSet;

import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.sender.SenderResultModel;

/**
 * Same covers as the newer layout: each outcome of the older request API is handed on to the newer
 * layout's handling of it (its older response model is a newer one; a newer listener set through the
 * inherited setter hears it there), then to the older CtripLoadingCallBackListener.
 */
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
        super.bussinessSuccess(token, responseModel, isFromCache);
        if (olderListener != null) {
            olderListener.businessSuccess(token, responseModel, isFromCache);
        }
    }

    @Override
    public void bussinessFail(String token, ResponseModel responseModel, boolean isFromCache) {
        super.bussinessFail(token, responseModel, isFromCache);
        if (olderListener != null) {
            olderListener.businessFail(token, responseModel, isFromCache);
        }
    }

    @Override
    public void bussinessCancel(String token, ResponseModel responseModel) {
        super.bussinessCancel(token, responseModel);
        if (olderListener != null) {
            olderListener.businessCancel(token, responseModel);
        }
    }
}
