package ctrip.android.hotel.view.common.tools;

import android.support.v4.app.Fragment;

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;

/**
 * Shows the framework's message dialogs for a page.
 */
public class DialogUtils {

    private final Fragment fragment;

    public DialogUtils(Fragment fragment) {
        this.fragment = fragment;
    }

    /** A one-button dialog owned by the activity: the message and the button's text. */
    public static void showDialog(CtripBaseActivityV2 activity, CharSequence message, CharSequence buttonText, String tag) {
        showSingle(activity, message, buttonText, tag);
    }

    /** The order's reminder in a one-button dialog. */
    public static void showRemindMessage(CtripBaseActivity activity, String content, String buttonText) {
        showSingle(activity, content, buttonText, "remind_message");
    }

    private static void showSingle(CtripBaseActivity activity, CharSequence message, CharSequence buttonText, String tag) {
        if (activity == null) {
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, tag);
        builder.setDialogContext(message == null ? "" : message.toString())
                .setSingleText(buttonText == null ? "" : buttonText.toString());
        CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), builder.creat(), null, activity);
    }

    /** A dialog owned by this page's fragment; its buttons call the fragment back by tag. */
    public void showErrorInfo(CtripDialogType type, String tag, String positiveText, String negativeText,
            String content, String title, boolean backable, boolean spaceable) {
        HotelUtils.showDialog(type, tag, positiveText, negativeText, content, title, backable, spaceable, fragment);
    }
}
