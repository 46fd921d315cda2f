// Stand-in for the host app's framework: the base of the app's support fragments (page code, page data, leaving, dialogs).
package ctrip.base.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.sotp.CtripServerManager;

public class CtripBaseFragment extends Fragment {

    /** The page's code for traces; subclasses set it. */
    protected String PageCode = "";

    /** The data the page was opened with (given to the hosting activity's start), unless set before. */
    protected Object mViewData;

    /** The page's exchange model, carrying the data the page was opened with (null for a page opened without). */
    public CtripPageExchangeModel mBaseExchangeModel;

    /** The request token last registered under each key by cancelOtherSession. */
    private final Map<String, String> sessions = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mViewData == null && getActivity() != null) {
            mViewData = CtripServerManager.getViewData(getActivity().getIntent());
            if (mViewData != null) {
                mBaseExchangeModel = new CtripPageExchangeModel();
                mBaseExchangeModel.setViewData(mViewData);
            }
        }
    }

    /**
     * Cancels the request last registered under the key (if any, and not the same one) and registers
     * token in its place; a null token only cancels.
     */
    public void cancelOtherSession(String key, String token) {
        String previous = token == null ? sessions.remove(key) : sessions.put(key, token);
        if (previous != null && !previous.equals(token)) {
            ThreadStateManager.setThreadState(previous, ThreadStateEnum.cancel);
        }
    }

    public String getPageCode() {
        return PageCode;
    }

    /** The tag the fragment is added under: its class name. */
    public String getTagName() {
        return getClass().getName();
    }

    /** Called when the page is left; answers whether the user's input was discarded (here: nothing is kept). */
    public boolean onSaveUserRecord() {
        return false;
    }

    /** Shows a dialog whose callbacks come back to this fragment (or its activity). */
    public void showDialogFragment(CtripDialogExchangeModel model) {
        CtripDialogManager.showDialogFragment(getFragmentManager(), model, this, getActivity());
    }

    /** Removes this fragment: pops its back-stack entry when it has one, otherwise removes it. */
    public void dismissSelf() {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        for (int i = manager.getBackStackEntryCount() - 1; i >= 0; i--) {
            String name = manager.getBackStackEntryAt(i).getName();
            if (name != null && name.equals(getTag())) {
                manager.popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }
        manager.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /** Goes back one step: the last back-stack entry, or else the activity finishes. */
    public void goBack() {
        FragmentManager manager = getFragmentManager();
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Returns to the host's home page on the given tab, through the hosting CtripBaseActivity. */
    public void goHome(int index) {
        if (getActivity() instanceof CtripBaseActivity) {
            ((CtripBaseActivity) getActivity()).goHome(index);
        }
    }
}
