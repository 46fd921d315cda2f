// Stand-in for the host app's framework: shows dialogs as dialog fragments, tagged with the model's tag.
package ctrip.base.component.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class CtripDialogManager {

    /** Shows the dialog; its buttons call back the fragment, or else the activity (see CtripBaseDialogFragmentV2). */
    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager manager, CtripDialogExchangeModel model,
            Fragment fragment, FragmentActivity activity) {
        return showDialogFragment(manager, model, null, fragment, activity);
    }

    /** Shows the dialog; callbacks set in the container take the place of the owner's. Null when nothing can show. */
    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager manager, CtripDialogExchangeModel model,
            CtripDialogCallBackContainer container, Fragment fragment, FragmentActivity activity) {
        if (manager == null || model == null) {
            return null;
        }
        CtripBaseDialogFragmentV2 dialog = model.type == CtripDialogType.PROGRESS
                ? new CtripProcessDialogFragmentV2() : new CtripBaseDialogFragmentV2();
        dialog.model = model;
        dialog.container = container;
        dialog.owner = fragment;
        dialog.hostActivity = activity;
        manager.beginTransaction().add(dialog, model.tag).commitAllowingStateLoss();
        return dialog;
    }
}
