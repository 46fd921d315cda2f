package ctrip.android.hotel.view.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The hotel pages' text view.
 */
public class HotelTextView extends TextView {

    public HotelTextView(Context context) {
        super(context);
    }

    public HotelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
