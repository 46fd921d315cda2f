// Stand-in for the host app's framework (older package): the base of the older support fragments.
package ctrip.android.fragment;

import ctrip.android.activity.manager.CtripDialogManager;
import ctrip.base.logical.model.exchangeModel.CtripDialogExchangeModel;

public class CtripBaseFragmentV2 extends ctrip.base.component.CtripBaseFragment {

    /** Shows a dialog of the older kind; its buttons call back this fragment (or its activity). */
    public void showDialogFragment(CtripDialogExchangeModel model) {
        CtripDialogManager.showDialogFragment(getFragmentManager(), model, this, getActivity());
    }
}
