package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that does not jump to a child taking the focus (e.g. an edit text) and reports its
 * scrolls.
 */
public class HotelNonFocusingScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollChanged(View scrollView, int scrollX, int scrollY);
    }

    private OnScrollChangeListener onScrollChangeListener;

    public HotelNonFocusingScrollView(Context context) {
        super(context);
    }

    public HotelNonFocusingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        onScrollChangeListener = listener;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return true;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Keeps the scroll position: the default would scroll a focused child into view.
        return 0;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChanged(this, x, y);
        }
    }
}
