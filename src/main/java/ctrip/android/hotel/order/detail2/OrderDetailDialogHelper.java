/*
 * Shows and dismisses the order page's dialogs and shows its toasts, using the fragment given at
 * construction. Showing is delegated to OrderDetailViewUtil and toasts to HotelOrderDetailUtil.
 */
package ctrip.android.hotel.order.detail2;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import ctrip.android.hotel.order.view.detail.HotelOrderDetailUtil;
import ctrip.android.hotel.order.view.detail.OrderDetailViewUtil;
import ctrip.base.component.dialog.CtripDialogType;

/**
 * Shows and closes the order page's dialogs, which call the page's fragment back.
 */
public class OrderDetailDialogHelper {

    private final Fragment fragment;

    public OrderDetailDialogHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void dismissDialog(String tag) {
        // Dismisses only when the fragment has a FragmentManager and the tagged fragment is a
        // DialogFragment; an unknown tag finds null, which fails instanceof, so nothing happens.
        // dismissAllowingStateLoss lets this run after the state has been saved.
        if (fragment.getFragmentManager() != null
                && fragment.getFragmentManager().findFragmentByTag(tag) instanceof DialogFragment) {
            ((DialogFragment) fragment.getFragmentManager().findFragmentByTag(tag)).dismissAllowingStateLoss();
        }
    }

    public void showDialog(CtripDialogType type, String tag, String negative, String positive, String content,
                           String title, boolean backable, boolean spaceable) {
        OrderDetailViewUtil.showDialog(fragment, type, tag, negative, positive, content, title, backable, spaceable);
    }

    public void showSuccessTip(Activity activity, String message) {
        // Uses the activity passed in, not the fragment's.
        HotelOrderDetailUtil.showToast(activity, message);
    }
}
