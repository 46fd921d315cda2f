package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view with compound drawables (e.g. an arrow after "more").
 */
public class HotelCompatDrawableView extends TextView {

    public HotelCompatDrawableView(Context context) {
        super(context);
    }

    public HotelCompatDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
