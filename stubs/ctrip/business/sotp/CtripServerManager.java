// Stand-in for the host app's framework: runs a screen's prepared request and moves between pages with view data.
package ctrip.business.sotp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.ThreadPool;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;

/**
 * getTargetNow sends on a worker thread (ThreadPool) and answers every listener on the main
 * thread (after a jumpFirst, the opened page's in their place): bussinessSuccess when the
 * outcome's error code is 0, bussinessFail otherwise, or
 * bussinessCancel when the request was cancelled (its progress dialog dismissed, or
 * ThreadStateManager.setThreadState(token, cancel)) before the answer came.
 * A page started by goNext reads the view data it was given with getViewData on its intent.
 */
public class CtripServerManager {
    private static final String EXTRA_HANDOFF = "ctrip_server_manager_handoff";
    private static final AtomicLong HANDOFF_SEQUENCE = new AtomicLong();
    private static final Map<String, Object> HANDOFFS = new ConcurrentHashMap<>();
    private static final String EXTRA_PENDING = "ctrip_server_manager_pending";
    /** Listeners a page opened before its request's answer added (attachToPending), by request token. */
    private static final Map<String, List<BaseServerInterface>> LATE_LISTENERS = new ConcurrentHashMap<>();
    /** Answers that came before the opened page attached, by request token. */
    private static final Map<String, ResponseModel> EARLY_ANSWERS = new ConcurrentHashMap<>();

    public static void getTargetNow(final CtripBussinessExchangeModel model, final Fragment fragment, final Activity activity) {
        final SenderResultModel result = model.senderResultModel;
        for (BaseServerInterface listener : model.listeners()) {
            listener.bussinessStar(result);
        }
        final ProgressDialog progress = model.showProcess && activity != null ? showProgress(model, result, activity) : null;
        if (model.jumpClass != null && model.jumpFirst()) {
            LATE_LISTENERS.put(result.getToken(), new ArrayList<BaseServerInterface>());
            goNext(model.jumpClass, model.viewData, model, fragment, activity);
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final ResponseModel response = result.send();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        answer(model, result.getToken(), response, fragment, activity);
                    }
                });
            }
        });
    }

    private static ProgressDialog showProgress(CtripBussinessExchangeModel model, final SenderResultModel result, Activity activity) {
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(model.processText);
        progress.setCancelable(model.cancelable);
        progress.setCanceledOnTouchOutside(model.cancelable && !model.showCover);
        progress.setOnCancelListener(dialog -> ThreadStateManager.setThreadState(result.getToken(), ThreadStateEnum.cancel));
        progress.show();
        return progress;
    }

    private static void answer(CtripBussinessExchangeModel model, String token, ResponseModel response, Fragment fragment, Activity activity) {
        List<BaseServerInterface> late = LATE_LISTENERS.remove(token);
        // A page opened first (jumpFirst) hears the answer in place of the sender's listeners.
        List<BaseServerInterface> listeners = late != null ? new ArrayList<BaseServerInterface>() : model.listeners();
        if (late != null) {
            if (late.isEmpty()) {
                EARLY_ANSWERS.put(token, response);
            }
            notifyListeners(late, token, response);
        }
        if (ThreadStateManager.isCancelled(token)) {
            for (BaseServerInterface listener : listeners) {
                listener.bussinessCancel(token, response);
            }
        } else if (response.getErrorCode() == 0) {
            for (BaseServerInterface listener : listeners) {
                listener.bussinessSuccess(token, response, false);
            }
            if (model.jumpClass != null && !model.jumpFirst()) {
                goNext(model.jumpClass, model.viewData, model, fragment, activity);
            }
        } else {
            if (model.showErrorInfo && activity != null && !TextUtils.isEmpty(response.getErrorInfo())) {
                Toast.makeText(activity, response.getErrorInfo(), Toast.LENGTH_SHORT).show();
            }
            for (BaseServerInterface listener : listeners) {
                listener.bussinessFail(token, response, false);
            }
        }
    }

    private static void notifyListeners(List<BaseServerInterface> listeners, String token, ResponseModel response) {
        for (BaseServerInterface listener : listeners) {
            if (ThreadStateManager.isCancelled(token)) {
                listener.bussinessCancel(token, response);
            } else if (response.getErrorCode() == 0) {
                listener.bussinessSuccess(token, response, false);
            } else {
                listener.bussinessFail(token, response, false);
            }
        }
    }

    /**
     * A page opened before its request was answered (jumpFirst) hands its listeners here: they get
     * the answer when it comes, or at once when it came already.
     */
    public static void attachToPending(Intent intent, List<BaseServerInterface> listeners) {
        String token = intent == null ? null : intent.getStringExtra(EXTRA_PENDING);
        if (token == null || listeners == null) {
            return;
        }
        List<BaseServerInterface> late = LATE_LISTENERS.get(token);
        if (late != null) {
            late.addAll(listeners);
            return;
        }
        ResponseModel early = EARLY_ANSWERS.remove(token);
        if (early != null) {
            for (BaseServerInterface listener : listeners) {
                listener.bussinessStar(null);
            }
            notifyListeners(listeners, token, early);
        }
    }

    /**
     * Starts nextClass with viewData (and the exchange model, when there is one: its extras and
     * request code apply). From a fragment the result comes back to that fragment.
     */
    public static void goNext(Class<?> nextClass, Object viewData, CtripBussinessExchangeModel exchangeModel, Fragment fragment, Activity activity) {
        Context context = fragment != null && fragment.getActivity() != null ? fragment.getActivity() : activity;
        Intent intent = new Intent(context, nextClass);
        String key = nextClass.getName() + "_" + HANDOFF_SEQUENCE.incrementAndGet();
        if (viewData != null) {
            HANDOFFS.put(key, viewData);
        }
        intent.putExtra(EXTRA_HANDOFF, key);
        int requestCode = -1;
        if (exchangeModel != null) {
            if (exchangeModel.extraData != null) {
                intent.putExtras(exchangeModel.extraData);
            }
            requestCode = exchangeModel.requestCode;
            if (exchangeModel.jumpFirst()) {
                intent.putExtra(EXTRA_PENDING, exchangeModel.senderResultModel.getToken());
            }
        }
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The view data given to the page started with this intent, or null. */
    public static Object getViewData(Intent intent) {
        String key = intent == null ? null : intent.getStringExtra(EXTRA_HANDOFF);
        return key == null ? null : HANDOFFS.get(key);
    }

    /** Shows the failure's error text in a dialog with one button. */
    public static void processErrorDialog(ResponseModel responseModel, Fragment fragment, Activity activity, boolean cancelable) {
        Context context = fragment != null && fragment.getActivity() != null ? fragment.getActivity() : activity;
        new AlertDialog.Builder(context)
                .setMessage(responseModel.getErrorInfo())
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
