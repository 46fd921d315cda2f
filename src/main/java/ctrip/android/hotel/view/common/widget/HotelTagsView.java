/*
 * A horizontal row whose children are centred vertically; HotelSaleTagHolder.createTagViews fills
 * it with one tag text view per model.
 */
package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * A row of tag text views.
 */
public class HotelTagsView extends LinearLayout {

    public HotelTagsView(Context context) {
        this(context, null);
    }

    public HotelTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
