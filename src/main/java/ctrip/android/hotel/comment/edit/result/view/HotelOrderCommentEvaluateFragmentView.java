/*
 * Builds the "evaluate" section of the comment result page: a container filled by EvaluateAdapter,
 * a clickable title, and an orange custom toast used for short messages. The presenter is bound to
 * the title in bindEvent and to the adapter only when it is a HotelOrderCommentEvaluateFragment.
 * The presenter then drives the view through updateEvaluateDetail, showToast and refreshView.
 */
package ctrip.android.hotel.comment.edit.result.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.hotel.R;
import ctrip.android.hotel.comment.adapters.EvaluateAdapter;
import ctrip.android.hotel.comment.edit.result.presenter.HotelOrderCommentEvaluateFragment;
import ctrip.android.hotel.comment.mvplib.ViewBinder;
import ctrip.android.hotel.comment.mvplib.ViewImpl;
import ctrip.android.hotel.view.common.widget.HotelCustomToast;
import ctrip.foundation.util.StringUtil;

public class HotelOrderCommentEvaluateFragmentView extends ViewImpl {

    private EvaluateAdapter evaluateAdapter;
    private TextView titleView;
    private HotelCustomToast toast;
    private TextView toastText;
    private LinearLayout container;
    private View toastView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_layout;
    }

    @Override
    public void created() {
        container = (LinearLayout) findViewById(R.id.layout_hotel_order_comment_evaluate);
        // The adapter draws into the container found above, and init must follow construction
        // before the adapter is used.
        evaluateAdapter = new EvaluateAdapter(mRootView.getContext(), container);
        evaluateAdapter.init();

        titleView = (TextView) findViewById(R.id.lbl_hotel_order_comment_evaluate_title);
        // The container is given only so the toast layout gets matching layout params; with
        // attachToRoot false it is not added to the section.
        toastView = LayoutInflater.from(mRootView.getContext()).inflate(R.layout.chapterlist_customtoast, container, false);
        toastText = (TextView) toastView.findViewById(R.id.lbl_hotel_customer_toast_text);
        toast = new HotelCustomToast(mRootView.getContext(), toastView);
        toast.setBackGroundDrawable(R.drawable.bg_trans_all_corner_orange);
    }

    @Override
    public void bindEvent() {
        ViewBinder.bindClick(mPresenter, titleView);
        // Any other presenter type leaves the adapter with no presenter bound, while the title
        // click is still wired.
        if (mPresenter instanceof HotelOrderCommentEvaluateFragment) {
            evaluateAdapter.bindPresenter((HotelOrderCommentEvaluateFragment) mPresenter);
        }
    }

    public void updateEvaluateDetail(int viewId) {
        evaluateAdapter.updateDetail(viewId);
    }

    public void showToast(String toastStr) {
        // Before created runs the toast is null and this call does nothing; a null or empty string
        // keeps the toast's previous text.
        if (toast != null) {
            toast.show();
            if (!StringUtil.emptyOrNull(toastStr)) {
                toastText.setText(toastStr);
            }
        }
    }

    /**
     * Only hides the section; passing false leaves the current visibility unchanged and does not
     * show a hidden section again.
     */
    public void refreshView(boolean isError) {
        if (isError) {
            mRootView.setVisibility(View.GONE);
        }
    }
}
