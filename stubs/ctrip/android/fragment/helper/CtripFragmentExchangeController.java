// Stand-in for the host app's framework (older package): adds and removes a page's support fragments.
package ctrip.android.fragment.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public final class CtripFragmentExchangeController {

    private CtripFragmentExchangeController() {
    }

    /** Adds the fragment over the page content; Back removes it again. */
    public static void addFragment(FragmentManager manager, Fragment fragment, String tag) {
        ctrip.android.basebusiness.fragment.CtripFragmentExchangeController.addFragment(manager, fragment, tag);
    }

    /** Adds the fragment into the container with a back-stack entry named by the tag. */
    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId, String tag) {
        ctrip.android.basebusiness.fragment.CtripFragmentExchangeController.addFragment(manager, fragment, containerId, tag);
    }

    /** Removes the fragment with that tag; nothing when there is none. */
    public static void removeFragment(FragmentManager manager, String tag) {
        ctrip.android.basebusiness.fragment.CtripFragmentExchangeController.removeFragment(manager, tag);
    }
}
