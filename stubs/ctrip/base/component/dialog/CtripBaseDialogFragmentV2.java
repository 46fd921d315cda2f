// Stand-in for the host app's framework: the dialog fragment the dialog manager shows for one-button, two-button and custom dialogs.
package ctrip.base.component.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

/**
 * Button clicks go to the callbacks of the CtripDialogCallBackContainer when one was given, otherwise to
 * the owner fragment, or else the activity, that implements the matching callback interface; both get
 * the dialog's tag. The callbacks are held in memory only: a dialog re-created by the system closes.
 */
public class CtripBaseDialogFragmentV2 extends DialogFragment {

    CtripDialogExchangeModel model;
    CtripDialogCallBackContainer container;
    Fragment owner;
    FragmentActivity hostActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (model == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return;
        }
        setCancelable(model.backable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (model.type == CtripDialogType.CUSTOMER) {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            CtripCustomerFragmentCallBack callBack = target(CtripCustomerFragmentCallBack.class);
            View view = callBack == null ? null : callBack.getCustomerView(model.tag);
            if (view != null) {
                dialog.setContentView(view);
            }
            dialog.setCanceledOnTouchOutside(model.spaceable);
            return dialog;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (model.hasTitle && !TextUtils.isEmpty(model.title)) {
            builder.setTitle(model.title);
        }
        builder.setMessage(model.context);
        if (model.type == CtripDialogType.EXCUTE) {
            builder.setPositiveButton(textOr(model.positiveText, "\u786e\u5b9a"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onPositive(((AlertDialog) dialog).getButton(which));
                }
            });
            builder.setNegativeButton(textOr(model.negativeText, "\u53d6\u6d88"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onNegative(((AlertDialog) dialog).getButton(which));
                }
            });
        } else {
            builder.setPositiveButton(textOr(model.singleText, "\u77e5\u9053\u4e86"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onSingle();
                }
            });
        }
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(model.spaceable);
        return dialog;
    }

    static String textOr(String text, String fallback) {
        return TextUtils.isEmpty(text) ? fallback : text;
    }

    /** The owner fragment, else the activity, when it implements the callback type; otherwise null. */
    <T> T target(Class<T> type) {
        if (type.isInstance(owner)) {
            return type.cast(owner);
        }
        if (type.isInstance(hostActivity)) {
            return type.cast(hostActivity);
        }
        return null;
    }

    private void onPositive(View button) {
        if (model.positiveListener != null) {
            model.positiveListener.onClick(button);
        }
        if (container != null && container.positiveClickCallBack != null) {
            container.positiveClickCallBack.callBack();
        } else if (target(CtripHandleDialogFragmentEvent.class) != null) {
            target(CtripHandleDialogFragmentEvent.class).onPositiveBtnClick(model.tag);
        }
    }

    private void onNegative(View button) {
        if (model.negativeListener != null) {
            model.negativeListener.onClick(button);
        }
        if (container != null && container.negativeClickCallBack != null) {
            container.negativeClickCallBack.callBack();
        } else if (target(CtripHandleDialogFragmentEvent.class) != null) {
            target(CtripHandleDialogFragmentEvent.class).onNegtiveBtnClick(model.tag);
        }
    }

    void onSingle() {
        if (container != null && container.singleClickCallBack != null) {
            container.singleClickCallBack.callBack();
        } else if (container != null && container.containerSingleCallBack != null) {
            container.containerSingleCallBack.onSingleBtnClick(model.tag);
        } else if (target(CtripSingleDialogFragmentCallBack.class) != null) {
            target(CtripSingleDialogFragmentCallBack.class).onSingleBtnClick(model.tag);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (container != null && container.onCancelCallBack != null) {
            container.onCancelCallBack.callBack();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (container != null && container.dismissCallBack != null) {
            container.dismissCallBack.callBack();
        }
    }

    /** Closes the dialog, also after the owner's state was saved. */
    public void dismissSelf() {
        dismissAllowingStateLoss();
    }
}
