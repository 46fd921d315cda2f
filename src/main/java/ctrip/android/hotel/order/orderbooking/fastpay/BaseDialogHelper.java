/*
 * Shows a confirmation dialog from a FragmentActivity. The static showConfirmDialog builds a
 * CtripDialogExchangeModel of type EXCUTE from the title, content and button texts, puts the two
 * click handlers in a CtripDialogCallBackContainer, and passes both to
 * CtripDialogManager.showDialogFragment on the activity's support fragment manager.
 */
package ctrip.android.hotel.order.orderbooking.fastpay;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;

/**
 * Package-private and abstract, holding only a static helper, so PaymentLauncher and other
 * subclasses in this package can call showConfirmDialog without a qualifier.
 */
abstract class BaseDialogHelper {

    /**
     * The tag is passed to the builder with the dialog type.
     */
    public static void showConfirmDialog(FragmentActivity activity,
                                         String tag,
                                         String negativeText,
                                         String positiveText,
                                         String content,
                                         String title,
                                         CtripDialogHandleEvent positiveEvent,
                                         CtripDialogHandleEvent negativeEvent) {
        // When ASMUtils.getInterface returns a handler for this key and index, every argument is
        // passed to its accessFunc and the body below is skipped.
        if (ASMUtils.getInterface("883a732a729383a008c29728edcdb661", 1) != null) {
            ASMUtils.getInterface("883a732a729383a008c29728edcdb661", 1).accessFunc(1, new Object[]{activity, tag, negativeText, positiveText, content, title, positiveEvent, negativeEvent}, null);
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE,
                tag);

        builder.setPostiveText(positiveText);
        builder.setNegativeText(negativeText);
        builder.setDialogContext(content);
        builder.setDialogTitle(title);

        // The handlers do not go into the model; they travel separately in the callback container.
        CtripDialogExchangeModel ctripDialogExchangeModel = builder.creat();
        CtripDialogCallBackContainer callbackContainer = new CtripDialogCallBackContainer();
        callbackContainer.positiveClickCallBack = positiveEvent;
        callbackContainer.negativeClickCallBack = negativeEvent;

        // The activity must be non-null and attached, since its support fragment manager hosts the
        // dialog fragment.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        CtripDialogManager.showDialogFragment(fragmentManager, ctripDialogExchangeModel, callbackContainer, null, activity);
    }
}
