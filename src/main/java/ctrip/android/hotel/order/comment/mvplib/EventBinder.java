package ctrip.android.hotel.order.comment.mvplib;

import android.view.View;

import ctrip.android.basebusiness.ui.text.CtripTitleView;

/**
 * Hands a view's taps to its presenter: a title bar goes to the presenter's title listener, any
 * other view to its click listener. Null views are skipped.
 */
public class EventBinder {

    public static void bind(Presenter presenter, View... views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            if (view instanceof CtripTitleView && presenter instanceof CtripTitleView.OnTitleClickListener) {
                ((CtripTitleView) view).setOnTitleClickListener((CtripTitleView.OnTitleClickListener) presenter);
            } else if (presenter instanceof View.OnClickListener) {
                view.setOnClickListener((View.OnClickListener) presenter);
            }
        }
    }
}
