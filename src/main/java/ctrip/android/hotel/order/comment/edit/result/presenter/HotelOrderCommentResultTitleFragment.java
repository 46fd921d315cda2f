/*
 * Handles the title bar of the review result page: tapping the logo or the button goes back, and
 * tapping the title does nothing.
 */
package ctrip.android.hotel.order.comment.edit.result.presenter;

import android.view.View;

import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.hotel.order.comment.edit.result.view.HotelOrderCommentResultTitleFragmentView;
import ctrip.android.hotel.order.comment.mvplib.FragmentPresenterImpl;

public class HotelOrderCommentResultTitleFragment extends FragmentPresenterImpl<HotelOrderCommentResultTitleFragmentView> implements CtripTitleView.OnTitleClickListener {

    public HotelOrderCommentResultTitleFragment() {

    }

    @Override
    public void onLogoClick(View view) {
        // The logo and the right-hand button share the same back action.
        goBack();
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onButtonClick(View view) {
        goBack();
    }
}
