/*
 * Gives order-detail screens two helpers: removing a fragment by tag from the wrapped activity,
 * and showing a long toast at the bottom of the screen with a custom layout.
 */
package ctrip.android.hotel.order.orderdetail.detail2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.R;
import ctrip.foundation.util.StringUtil;

public class OrderDetailHelper {
    private CtripBaseActivity activity;

    public OrderDetailHelper(CtripBaseActivity activity){
        this.activity = activity;
    }

    /**
     * Returns quietly when the activity, its fragment manager or the tagged fragment is null.
     * commitAllowingStateLoss keeps the removal from throwing after the state has been saved.
     */
    public void removeFragmentByTag(String tag) {
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm != null) {
                Fragment f = fm.findFragmentByTag(tag);
                if (f == null) {
                    return;
                }
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(f);
                ft.commitAllowingStateLoss();
            }
        }
    }
    /**
     * Shows nothing for a null or empty message or a null context. The layout is inflated without
     * a parent and the text goes into tv_base_hotel_toast.
     */
    public void showToast(Context context, String msg) {
        if (StringUtil.emptyOrNull(msg)) {
            return;
        }
        if(context == null) {
            return;
        }
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.hotel_layout_custom_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_base_hotel_toast);
        textView.setText(msg);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        // Zero offsets keep the toast flush at the bottom center.
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }
}
