package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The quantity picker of the booking page's options and rewards.
 */
public class CTHotelOrderOptionPlusSubView extends CTHotelPlusSubView {

    public CTHotelOrderOptionPlusSubView(Context context) {
        super(context);
    }

    public CTHotelOrderOptionPlusSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
