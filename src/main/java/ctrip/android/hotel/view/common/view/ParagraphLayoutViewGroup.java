package ctrip.android.hotel.view.common.view;

import android.content.Context;
import android.util.AttributeSet;

import ctrip.android.hotel.view.common.widget.FilterLayout;

/**
 * Lays its children out like words of a paragraph: left to right, wrapping to new lines.
 */
public class ParagraphLayoutViewGroup extends FilterLayout {

    public ParagraphLayoutViewGroup(Context context) {
        super(context);
    }

    public ParagraphLayoutViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
