// Stand-in for the host app's framework: a ListView that asks for the next page when scrolled to its end, with optional pull-to-refresh.
package ctrip.base.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Reaching the last row calls the OnLoadMoreListener once until onLoadMoreComplete; onAllLoaded stops
 * further calls and leaves the prompt text in the footer. A failed load (onLoadMoreComplete(false))
 * shows a retry text; tapping it loads again. With pull-to-refresh on, a downward drag of at least
 * 80dp that starts on the first row calls the IOnRefreshListener.
 */
public class CtripBottomRefreshListView extends ListView {

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    public interface IOnRefreshListener {

        void OnRefresh();
    }

    private final TextView footerView;
    private final TextView headerView;
    private IOnRefreshListener refreshListener;
    private float downY = -1;
    private boolean refreshing;
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean allLoaded;
    private boolean footerHidden;
    private String promptText = "";
    private boolean supportPullToRefresh;

    public CtripBottomRefreshListView(Context context) {
        this(context, null);
    }

    public CtripBottomRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setVisibility(GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreListener != null && !loading && !allLoaded) {
                    startLoadMore();
                }
            }
        });
        addFooterView(footerView, null, false);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(padding, padding, padding, padding);
        headerView.setText("\u6b63\u5728\u5237\u65b0\u2026");
        headerView.setVisibility(GONE);
        addHeaderView(headerView, null, false);
    }

    public void setOnRefreshListener(IOnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Ends the refresh; paging starts over. */
    public void onRefreshComplete(boolean success) {
        refreshing = false;
        headerView.setVisibility(GONE);
        loading = false;
        allLoaded = false;
        footerView.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean atTop = getFirstVisiblePosition() == 0
                        && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
                downY = atTop ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                float threshold = 80 * getResources().getDisplayMetrics().density;
                if (supportPullToRefresh && refreshListener != null && !refreshing && downY >= 0
                        && event.getY() - downY >= threshold) {
                    refreshing = true;
                    headerView.setVisibility(VISIBLE);
                    refreshListener.OnRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setSupportPullToRefresh(boolean support) {
        supportPullToRefresh = support;
    }

    /** The text the footer shows once everything is loaded. */
    public void setPromptText(String text) {
        promptText = text == null ? "" : text;
        if (allLoaded) {
            showFooter(promptText);
        }
    }

    public void setFooterViewBackground(int drawableId) {
        footerView.setBackgroundResource(drawableId);
    }

    public void hideDefaultFooterView() {
        footerHidden = true;
        footerView.setVisibility(GONE);
    }

    public void onLoadMoreComplete() {
        onLoadMoreComplete(true);
    }

    /** Ends the running load; a failed one leaves a retry text in the footer. */
    public void onLoadMoreComplete(boolean success) {
        loading = false;
        if (success) {
            footerView.setVisibility(GONE);
        } else {
            showFooter("\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5");
        }
    }

    public void onAllLoaded() {
        loading = false;
        allLoaded = true;
        if (promptText.length() > 0) {
            showFooter(promptText);
        } else {
            footerView.setVisibility(GONE);
        }
    }

    private void showFooter(String text) {
        footerView.setText(text);
        footerView.setVisibility(footerHidden ? GONE : VISIBLE);
    }

    private void startLoadMore() {
        loading = true;
        showFooter("\u6b63\u5728\u52a0\u8f7d\u2026");
        loadMoreListener.onLoadMore();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (loadMoreListener != null && !loading && !allLoaded && getAdapter() != null
                && getAdapter().getCount() > getFooterViewsCount() + getHeaderViewsCount()
                && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
            startLoadMore();
        }
    }
}
