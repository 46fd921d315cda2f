// Stand-in for the host app's framework (older package): runs a screen's prepared request and then moves on to the
// next page, like ctrip.business.sotp.CtripServerManager does for the newer screens.
package ctrip.android.activity.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.android.basebusiness.sotp.ThreadPool;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.sender.SenderResultModel;

/**
 * getTargetNow sends on a worker thread and answers every listener on the main thread:
 * bussinessSuccess when the outcome's error code is 0, bussinessFail otherwise, or bussinessCancel
 * when the request was cancelled (its progress dialog dismissed) before the answer came. A jump class
 * is started with the view data before the request (jumpFirst) or after a success.
 */
public final class CtripServerManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CtripServerManager() {
    }

    public static void getTargetNow(final CtripBussinessExchangeModel model, final Fragment fragment,
                                    final Activity activity) {
        final SenderResultModel sender = model.senderResultModel;
        for (BaseServerInterface listener : model.getServerInterfaces()) {
            listener.bussinessStar(sender);
        }
        final ProgressDialog progress = model.showProcess && activity != null ? showProgress(model, sender, activity) : null;
        if (model.jumpClass != null && model.jumpFirst) {
            goNext(model, fragment, activity);
        }
        ThreadPool.getInstance().execute(() -> {
            ctrip.android.basebusiness.sotp.models.ResponseModel outcome = sender.send();
            final ResponseModel response = new ResponseModel(outcome.getErrorCode(), outcome.getErrorInfo());
            MAIN.post(() -> {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                answer(model, sender.getToken(), response, fragment, activity);
            });
        });
    }

    private static ProgressDialog showProgress(CtripBussinessExchangeModel model, final SenderResultModel sender,
                                               Activity activity) {
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(model.processText);
        progress.setCancelable(model.cancelable);
        progress.setCanceledOnTouchOutside(model.cancelable && !model.showCover);
        progress.setOnCancelListener(dialog -> ThreadStateManager.setThreadState(sender.getToken(), ThreadStateEnum.cancel));
        progress.show();
        return progress;
    }

    private static void answer(CtripBussinessExchangeModel model, String token, ResponseModel response,
                               Fragment fragment, Activity activity) {
        if (ThreadStateManager.isCancelled(token)) {
            for (BaseServerInterface listener : model.getServerInterfaces()) {
                listener.bussinessCancel(token, response);
            }
        } else if (response.getErrorCode() == 0) {
            for (BaseServerInterface listener : model.getServerInterfaces()) {
                listener.bussinessSuccess(token, response, false);
            }
            if (model.jumpClass != null && !model.jumpFirst) {
                goNext(model, fragment, activity);
            }
        } else {
            if (model.showErrorInfo && activity != null && !TextUtils.isEmpty(response.getErrorInfo())) {
                Toast.makeText(activity, response.getErrorInfo(), Toast.LENGTH_SHORT).show();
            }
            for (BaseServerInterface listener : model.getServerInterfaces()) {
                listener.bussinessFail(token, response, false);
            }
        }
    }

    /** Starts the jump class with the view data and extras, through the newer manager so the page finds its data the same way. */
    private static void goNext(CtripBussinessExchangeModel model, Fragment fragment, Activity activity) {
        ctrip.business.sotp.CtripBussinessExchangeModel forward =
                new ctrip.business.sotp.CtripBussinessExchangeModel.BussinessSendModelBuilder()
                        .setRequestCode(model.requestCode).setExtraData(model.extraData).create();
        ctrip.business.sotp.CtripServerManager.goNext(model.jumpClass, model.viewData, forward, fragment, activity);
    }
}
