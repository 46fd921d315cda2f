/*
 * Sets up the title bar of the comment result page: created() finds the CtripTitleView and gives
 * it a background drawable, then bindEvent() hands the title view to the presenter through
 * EventBinder.
 */
package ctrip.android.hotel.order.comment.edit.result.view;

import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.hotel.order.comment.mvplib.AbstractViewImpl;
import ctrip.android.hotel.order.comment.mvplib.EventBinder;

public class HotelOrderCommentResultTitleFragmentView extends AbstractViewImpl {

    private CtripTitleView titleView;

    @Override
    public int getLayoutId() {
        return 990052428;
    }

    @Override
    public void created() {
        titleView =
                (CtripTitleView) findViewById(906559983);
        titleView.setBackgroundDrawable(mRootView.getResources().getDrawable(
                906428444));
    }

    @Override
    public void bindEvent() {
        EventBinder.bind(mPresenter, titleView);
    }
}
