/*
 * A NestedScrollView that forwards each vertical scroll change to one optional listener. The
 * scroll callback and the listener setter each first ask ASMUtils for a handler under their own
 * index (1 or 2); if one exists, the call and its arguments go to accessFunc and the default body
 * is skipped.
 */
package ctrip.android.hotel.order.orderbooking.view.customview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.hotfix.patchdispatcher.ASMUtils;

public class MyScrollView extends NestedScrollView {

    /**
     * Null until set; while null, scroll changes go only to the superclass.
     */
    private OnScrollListener scrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // A registered hotfix patch replaces the original body
        if (ASMUtils.getInterface("7122b861bd46621c3e4f70477932c745", 1) != null) {
            ASMUtils.getInterface("7122b861bd46621c3e4f70477932c745", 1)
                    .accessFunc(1, new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)},
                    this);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
            if (scrollListener != null) {
                // Only the vertical positions reach the listener; the horizontal l and oldl are
                // dropped.
                scrollListener.onScroll(t, oldt);
            }
        }
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        if (ASMUtils.getInterface("7122b861bd46621c3e4f70477932c745", 2) != null) {
            ASMUtils.getInterface("7122b861bd46621c3e4f70477932c745", 2).accessFunc(2, new Object[]{scrollListener}, this);
        } else {
            // Replaces any earlier listener; passing null stops notifications.
            this.scrollListener = scrollListener;
        }
    }

    public interface OnScrollListener {
        public void onScroll(int scrollY, int oldScrollY);
    }

}
