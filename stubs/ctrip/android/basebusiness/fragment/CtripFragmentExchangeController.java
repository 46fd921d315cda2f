// Stand-in for the host app's framework: adds, replaces and removes a page's support fragments.
package ctrip.android.basebusiness.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public final class CtripFragmentExchangeController {

    private CtripFragmentExchangeController() {
    }

    /** Puts the fragment as the page's first content (android.R.id.content), without a back-stack entry. */
    public static void initFragment(FragmentManager manager, Fragment fragment, String tag) {
        initFragment(manager, fragment, tag, android.R.id.content);
    }

    /** Puts the fragment into the container, replacing what is there, without a back-stack entry. */
    public static void initFragment(FragmentManager manager, Fragment fragment, String tag, int containerId) {
        manager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /** Adds the fragment over the page content; Back removes it again. */
    public static void addFragment(FragmentManager manager, Fragment fragment, String tag) {
        addFragment(manager, fragment, android.R.id.content, tag);
    }

    /** Adds the fragment into the container with a back-stack entry named by the tag; Back removes it again. */
    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId, String tag) {
        manager.beginTransaction().add(containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Removes the fragment with that tag (popping its back-stack entry when it has one); nothing when none. */
    public static void removeFragment(FragmentManager manager, String tag) {
        if (manager != null) {
            removeFragment(manager, manager.findFragmentByTag(tag));
        }
    }

    /** Removes the fragment (popping its back-stack entry when it has one). */
    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        if (manager == null || fragment == null) {
            return;
        }
        String tag = fragment.getTag();
        for (int i = manager.getBackStackEntryCount() - 1; tag != null && i >= 0; i--) {
            if (tag.equals(manager.getBackStackEntryAt(i).getName())) {
                manager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
