package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal row that shows only the children that fit in its maximum width (with itemMargin
 * between them) and hides the rest.
 */
public class HotelLimitContentLinearLayout extends LinearLayout {

    private int itemMargin;
    private int maxWidth = Integer.MAX_VALUE;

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
        requestLayout();
    }

    public void setMaxtWidth(int width) {
        maxWidth = width > 0 ? width : Integer.MAX_VALUE;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int used = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(VISIBLE);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.leftMargin = i == 0 ? 0 : itemMargin;
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int width = child.getMeasuredWidth() + params.leftMargin;
            if (used + width > maxWidth) {
                for (int k = i; k < getChildCount(); k++) {
                    getChildAt(k).setVisibility(GONE);
                }
                break;
            }
            used += width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
