/*
 * Serves pages to a fragment pager from a caller-supplied fragment list, which the adapter keeps
 * by reference rather than copying. getCount reports how many pages exist. getItem falls back to a
 * blank fragment when no listed fragment exists for the position.
 */
package ctrip.android.hotel.order.view.fill;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    public Fragment getItem(int position) {
        // A registered hot-fix patch takes over the method when present
        if (ASMUtils.getInterface("a6ba0026e0f3410f528c80abf9c0354b", 1) != null) {
            return (Fragment) ASMUtils.getInterface("a6ba0026e0f3410f528c80abf9c0354b", 1).accessFunc(1, new Object[]{new Integer(position)}, this);
        }
        ArrayList<Fragment> fragmentList = this.fragments;
        // A null list or a position at or past the size gives a new empty Fragment instead of
        // throwing. For example, with 2 fragments, position 2 gets a blank page.
        return (fragmentList == null || position >= fragmentList.size()) ? new Fragment() : this.fragments.get(position);
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("a6ba0026e0f3410f528c80abf9c0354b", 2) != null) {
            return ((Integer) ASMUtils.getInterface("a6ba0026e0f3410f528c80abf9c0354b", 2).accessFunc(2, new Object[0], this)).intValue();
        }
        ArrayList<Fragment> fragmentList = this.fragments;
        if (fragmentList != null) {
            return fragmentList.size();
        }
        // A null list counts as zero pages, matching getItem's fallback.
        return 0;
    }
}
