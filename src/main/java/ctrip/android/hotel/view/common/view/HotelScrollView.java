package ctrip.android.hotel.view.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that reports every scroll to its listener.
 */
public class HotelScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(HotelScrollView view, int x, int y, int oldX, int oldY);
    }

    private OnScrollListener onScrollListener;

    public HotelScrollView(Context context) {
        super(context);
    }

    public HotelScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
