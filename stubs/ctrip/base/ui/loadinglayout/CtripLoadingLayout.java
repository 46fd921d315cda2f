// Stand-in for the host app's framework: a container that covers its content with a progress or an error view while a request runs.
package ctrip.base.ui.loadinglayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

/**
 * Added as a server listener of a request, it shows the progress view when the request starts, takes it
 * away on the answer, shows the error view (with the answer's error text) on failure, and passes each
 * outcome on to its CtripLoadingCallBackListener. The error view's button runs the refresh listener.
 */
public class CtripLoadingLayout extends FrameLayout implements BaseServerInterface {

    private View processView;
    private LinearLayout errorView;
    private TextView errorText;
    private Button refreshButton;
    private View.OnClickListener refreshListener;
    private CtripLoadingCallBackListener callBackListener;

    public CtripLoadingLayout(Context context) {
        super(context);
    }

    public CtripLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBackListener(CtripLoadingCallBackListener listener) {
        callBackListener = listener;
    }

    public void setRefreashClickListener(View.OnClickListener listener) {
        refreshListener = listener;
        if (refreshButton != null) {
            refreshButton.setOnClickListener(listener);
        }
    }

    public void showProcess() {
        hideError();
        if (processView == null) {
            FrameLayout cover = new FrameLayout(getContext());
            cover.setClickable(true);
            ProgressBar progressBar = new ProgressBar(getContext());
            cover.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            processView = cover;
            addView(processView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        processView.setVisibility(VISIBLE);
        processView.bringToFront();
    }

    public void removeProcess() {
        if (processView != null) {
            processView.setVisibility(GONE);
        }
    }

    public void showError() {
        removeProcess();
        if (errorView == null) {
            errorView = new LinearLayout(getContext());
            errorView.setOrientation(LinearLayout.VERTICAL);
            errorView.setGravity(Gravity.CENTER);
            errorView.setClickable(true);
            errorText = new TextView(getContext());
            errorText.setGravity(Gravity.CENTER);
            errorText.setText("\u52a0\u8f7d\u5931\u8d25");
            errorView.addView(errorText);
            refreshButton = new Button(getContext());
            refreshButton.setText("\u91cd\u65b0\u52a0\u8f7d");
            refreshButton.setOnClickListener(refreshListener);
            errorView.addView(refreshButton);
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        errorView.setVisibility(VISIBLE);
        errorView.bringToFront();
    }

    public void hideError() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    public boolean getErrorViewVisible() {
        return errorView != null && errorView.getVisibility() == VISIBLE;
    }

    public boolean getLoadingViewVisible() {
        return processView != null && processView.getVisibility() == VISIBLE;
    }

    /** Shows the error view with the answer's error text, when it has one. */
    protected void showError(String errorInfo) {
        showError();
        if (!TextUtils.isEmpty(errorInfo)) {
            errorText.setText(errorInfo);
        }
    }

    @Override
    public void bussinessStar(SenderResultModel senderResultModel) {
        showProcess();
    }

    @Override
    public void bussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache) {
        removeProcess();
        hideError();
        if (callBackListener != null) {
            callBackListener.businessSuccess(token, responseModel, isFromCache);
        }
    }

    @Override
    public void bussinessFail(String token, ResponseModel responseModel, boolean isFromCache) {
        showError(responseModel == null ? null : responseModel.getErrorInfo());
        if (callBackListener != null) {
            callBackListener.businessFail(token, responseModel, isFromCache);
        }
    }

    @Override
    public void bussinessCancel(String token, ResponseModel responseModel) {
        removeProcess();
        if (callBackListener != null) {
            callBackListener.businessCancel(token, responseModel);
        }
    }
}
