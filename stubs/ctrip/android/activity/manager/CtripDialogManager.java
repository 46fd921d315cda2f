// Stand-in for the host app's framework (older package): shows dialogs as dialog fragments tagged with the model's tag.
package ctrip.android.activity.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import ctrip.android.fragment.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.logical.model.exchangeModel.CtripDialogExchangeModel;

public final class CtripDialogManager {

    private CtripDialogManager() {
    }

    /** Shows the dialog; its buttons call back the fragment, or else the activity. */
    public static void showDialogFragment(FragmentManager manager, CtripDialogExchangeModel model, Fragment fragment,
                                          FragmentActivity activity) {
        if (manager == null || model == null) {
            return;
        }
        manager.beginTransaction().add(CtripBaseDialogFragmentV2.create(model, fragment, activity), model.getTag())
                .commitAllowingStateLoss();
    }
}
