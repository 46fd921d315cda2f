package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal row that takes children only while they fit in its maximum width (with itemMargin
 * between them).
 */
public class HotelLimitContentLinearLayout extends LinearLayout {

    private int itemMargin;
    private int maxWidth = Integer.MAX_VALUE;
    private int usedWidth;

    public HotelLimitContentLinearLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public HotelLimitContentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItemMargin(int margin) {
        itemMargin = margin;
    }

    public void setMaxtWidth(int width) {
        maxWidth = width > 0 ? width : Integer.MAX_VALUE;
    }

    /** Adds the child when it fits; answers true (row full, child not added) when it does not. */
    public boolean setChild(View child) {
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int margin = getChildCount() == 0 ? 0 : itemMargin;
        if (usedWidth + margin + child.getMeasuredWidth() > maxWidth - getPaddingLeft() - getPaddingRight()) {
            return true;
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        addView(child, params);
        usedWidth += margin + child.getMeasuredWidth();
        return false;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        usedWidth = 0;
    }
}
