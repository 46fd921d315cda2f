/*
 * Title-bar view for the comment result page: it inflates its layout, gives the CtripTitleView the
 * hotel action-bar background drawable, and passes title clicks to the presenter, which tells them
 * apart by view id.
 */
package ctrip.android.hotel.comment.edit.result.view;

import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.hotel.R;
import ctrip.android.hotel.comment.mvplib.ViewBinder;
import ctrip.android.hotel.comment.mvplib.ViewImpl;

public class HotelOrderCommentResultTitleFragmentView extends ViewImpl {
    private CtripTitleView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.layout_hotel_order_comment_result_title;
    }

    @Override
    public void created() {
        titleView = (CtripTitleView) findViewById(R.id.comment_result_title);
        titleView.setBackgroundDrawable(mRootView.getResources().getDrawable(R.drawable.trip_hotel_actionbar_colorbg));
    }

    @Override
    public void bindEvent() {
        ViewBinder.bindClick(mPresenter, titleView);
    }
}
