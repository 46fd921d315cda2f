package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView nested in a scrolling page: it does not scroll itself.
 */
public class HotelRecyclerView extends RecyclerView {

    public HotelRecyclerView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public HotelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
