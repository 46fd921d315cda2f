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
 * Parent of PaymentLauncher, giving it a static confirm-dialog helper.
 */
abstract class BaseDialogHelper {

    /**
     * Argument mapping: paramString1 is passed to the builder with the dialog type, 2 is the
     * negative text, 3 is the positive text, 4 is the content and 5 is the title. Event 1 handles
     * the positive click and event 2 the negative click.
     */
    public static void showConfirmDialog(FragmentActivity paramFragmentActivity,
                                         String paramString1,
                                         String paramString2,
                                         String paramString3,
                                         String paramString4,
                                         String paramString5,
                                         CtripDialogHandleEvent paramCtripDialogHandleEvent1,
                                         CtripDialogHandleEvent paramCtripDialogHandleEvent2) {
        // A registered patch replaces the whole call. It gets null as the receiver because the
        // method is static.
        if (ASMUtils.getInterface("883a732a729383a008c29728edcdb661", 1) != null) {
            ASMUtils.getInterface("883a732a729383a008c29728edcdb661", 1).accessFunc(1, new Object[]{paramFragmentActivity, paramString1, paramString2, paramString3, paramString4, paramString5, paramCtripDialogHandleEvent1, paramCtripDialogHandleEvent2}, null);
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder localbuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE,
                paramString1);

        localbuilder.setPostiveText(paramString3);
        localbuilder.setNegativeText(paramString2);
        localbuilder.setDialogContext(paramString4);
        localbuilder.setDialogTitle(paramString5);

        CtripDialogExchangeModel ctripDialogExchangeModel = localbuilder.creat();
        CtripDialogCallBackContainer localCtripDialogCallBackContainer = new CtripDialogCallBackContainer();
        localCtripDialogCallBackContainer.positiveClickCallBack = paramCtripDialogHandleEvent1;
        localCtripDialogCallBackContainer.negativeClickCallBack = paramCtripDialogHandleEvent2;

        // The activity must be able to provide its support FragmentManager, since the dialog is
        // shown as a fragment.
        FragmentManager fragmentManager = paramFragmentActivity.getSupportFragmentManager();
        CtripDialogManager.showDialogFragment(fragmentManager, ctripDialogExchangeModel, localCtripDialogCallBackContainer, null, paramFragmentActivity);
    }
}
