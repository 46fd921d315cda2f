/*
 * Builds the evaluate section of the comment result screen. created() looks up the item container,
 * attaches an EvaluateAdapter to it, and prepares a custom toast whose text view shows a grade.
 * bindEvent() then gives the title view to the presenter, and gives the adapter to it only when
 * the presenter is a HotelOrderCommentEvaluateFragment. The presenter later drives the view
 * through updateEvaluateDetail, showToast and refreshView.
 */
package ctrip.android.hotel.order.comment.edit.result.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.comment.adapters.EvaluateAdapter;
import ctrip.android.hotel.order.comment.edit.result.presenter.HotelOrderCommentEvaluateFragment;
import ctrip.android.hotel.order.comment.mvplib.AbstractViewImpl;
import ctrip.android.hotel.order.comment.mvplib.EventBinder;
import ctrip.android.hotel.view.common.widget.HotelCustomToast;
import ctrip.foundation.util.StringUtil;

public class HotelOrderCommentEvaluateFragmentView extends AbstractViewImpl {

    private LinearLayout container;

    private EvaluateAdapter adapter;

    private TextView titleView;

    private HotelCustomToast toast;

    private View toastView;

    private TextView detailText;

    @Override
    public int getLayoutId() {
        return R.layout.comment_result_evaluate;
    }

    @Override
    public void created() {
        // The adapter and toast are built here. bindEvent and updateEvaluateDetail use adapter
        // without a null check, so they rely on this having run first.
        container = (LinearLayout) findViewById(R.id.comment_result_evaluate_items);
        adapter =
                new EvaluateAdapter(mRootView.getContext(), container);
        adapter.setup();
        titleView = (TextView) findViewById(R.id.hotel_comment_result_dpj_submit);
        // The container is passed only so the toast layout gets proper layout params; attachToRoot
        // is false, so the view is owned by the toast, not added to the container.
        toastView = LayoutInflater.from(mRootView.getContext())
                .inflate(R.layout.comment_result_evaluate_toast, container, false);
        detailText = toastView.findViewById(R.id.comment_result_evaluate_toast_text);
        toast = new HotelCustomToast(mRootView.getContext(), toastView);
        toast.setBackGroundDrawable(R.drawable.comment_result_toast_bg);
    }

    @Override
    public void bindEvent() {
        EventBinder.bind(mPresenter, titleView);
        // With any other presenter type the adapter gets no presenter, and only the title view is
        // bound.
        if (mPresenter instanceof HotelOrderCommentEvaluateFragment) {
            adapter.bindPresenter((HotelOrderCommentEvaluateFragment) mPresenter);
        }
    }

    public void updateEvaluateDetail(int pos) {
        adapter.updateDetail(pos);
    }

    /**
     * The toast is shown before its text is set. A null or empty grade leaves whatever text the
     * toast view already held.
     */
    public void showToast(String totalGrade) {
        if (toast != null) {
            toast.show();
            if (!StringUtil.emptyOrNull(totalGrade)) {
                detailText.setText(totalGrade);
            }
        }
    }

    public void refreshView(boolean isTitleFragment) {
        // This method only ever hides the view; passing false leaves visibility unchanged rather
        // than showing it again.
        if (isTitleFragment) {
            mRootView.setVisibility(View.GONE);
        }
    }
}
