// Stand-in for the host app's framework (older package): the dialog fragment of the older dialog manager
// (one-button, two-button and custom dialogs).
package ctrip.android.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import ctrip.android.activity.model.CtripDialogType;
import ctrip.base.logical.model.exchangeModel.CtripDialogExchangeModel;

/**
 * Button clicks go to the owner fragment, or else the activity, that implements the matching callback
 * interface, with the dialog's tag. The owner is held in memory only: a dialog re-created by the system
 * closes.
 */
public class CtripBaseDialogFragmentV2 extends DialogFragment {

    private CtripDialogExchangeModel model;
    private Fragment owner;
    private FragmentActivity hostActivity;

    /** Used by the dialog manager. */
    public static CtripBaseDialogFragmentV2 create(CtripDialogExchangeModel model, Fragment owner,
                                                   FragmentActivity hostActivity) {
        CtripBaseDialogFragmentV2 dialog = new CtripBaseDialogFragmentV2();
        dialog.model = model;
        dialog.owner = owner;
        dialog.hostActivity = hostActivity;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (model == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return;
        }
        setCancelable(model.isBackable());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String tag = model.getTag();
        if (model.getDialogType() == CtripDialogType.CUSTOMER) {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            CtripCustomerFragmentCallBack callBack = target(CtripCustomerFragmentCallBack.class);
            View view = callBack == null ? null : callBack.getCustomerView(tag);
            if (view != null) {
                dialog.setContentView(view);
            }
            dialog.setCanceledOnTouchOutside(model.isSpaceable());
            return dialog;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (model.isHasTitle() && !TextUtils.isEmpty(model.getDialogTitle())) {
            builder.setTitle(model.getDialogTitle());
        }
        builder.setMessage(model.getDialogContext());
        if (model.getDialogType() == CtripDialogType.EXCUTE) {
            builder.setPositiveButton(textOr(model.getPostiveText(), "确定"), (dialog, which) -> {
                CtripHandleDialogFragmentEvent callBack = target(CtripHandleDialogFragmentEvent.class);
                if (callBack != null) {
                    callBack.onPositiveBtnClick(tag);
                }
            });
            builder.setNegativeButton(textOr(model.getNegativeText(), "取消"), (dialog, which) -> {
                CtripHandleDialogFragmentEvent callBack = target(CtripHandleDialogFragmentEvent.class);
                if (callBack != null) {
                    callBack.onNegtiveBtnClick(tag);
                }
            });
        } else {
            builder.setPositiveButton(textOr(model.getSingleText(), "知道了"), (dialog, which) -> {
                CtripSingleDialogFragmentCallBack callBack = target(CtripSingleDialogFragmentCallBack.class);
                if (callBack != null) {
                    callBack.onSingleBtnClick(tag);
                }
            });
        }
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(model.isSpaceable());
        return dialog;
    }

    /** Closes the dialog. */
    public void dismissSelf() {
        dismissAllowingStateLoss();
    }

    private <T> T target(Class<T> type) {
        if (type.isInstance(owner)) {
            return type.cast(owner);
        }
        FragmentActivity activity = hostActivity != null ? hostActivity : getActivity();
        return type.isInstance(activity) ? type.cast(activity) : null;
    }

    private static String textOr(String text, String fallback) {
        return TextUtils.isEmpty(text) ? fallback : text;
    }
}
