/*
 * Shows the page that follows a submitted hotel review, built from a layout that holds the share,
 * title and scroll views. Views and the share fragment are looked up once after the layout is set.
 * Fragments call scrollToTop to move the page back up after they refresh content. Each time the
 * window gains focus, the activity asks the share fragment to show its supplement tip.
 */
package ctrip.android.hotel.order.comment.edit.result;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ScrollView;

import ctrip.android.hotel.order.R;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.hotel.order.comment.edit.result.presenter.HotelOrderCommentResultShareFragment;

public class HotelOrderCommentResultActivity extends CtripBaseActivity {

    private HotelOrderCommentResultShareFragment shareFragment;
    private CtripTitleView titleView;
    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the page code is already set while the base class's
        // onCreate runs.
        PageCode = "hotel_comment_result";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment_result);
        initViews();
    }

    private void initViews() {
        // The share fragment is declared in the layout, so it can only be found after
        // setContentView; a null result leaves the focus handler doing nothing.
        shareFragment = (HotelOrderCommentResultShareFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_order_comment_result_share);
        titleView = (CtripTitleView) findViewById(R.id.fragment_order_comment_result_title);
        scrollView = (ScrollView) findViewById(R.id.comment_result_scroll);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 滚动到页面顶部
     */
    public void scrollToTop() {
        // Null if the layout had no view with this id, in which case the call is a no-op.
        if (scrollView != null) {
            // The scroll is posted to run 100 ms later on the UI thread instead of running at
            // once; the wait-comment list calls this right after it refreshes its content.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            }, 100);
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be gained many times, for example after a popup or another page closes; the
        // fragment itself makes sure the tip is requested only once.
        if(hasFocus && shareFragment != null){
            shareFragment.showSupplyTipEmbeddedPage();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
