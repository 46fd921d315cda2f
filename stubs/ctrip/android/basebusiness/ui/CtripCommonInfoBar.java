// Stand-in for the host app's framework: a form row with a label, a value and an arrow at the right.
package ctrip.android.basebusiness.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

public class CtripCommonInfoBar extends CtripInfoBar {

    private final ImageView arrowView;

    public CtripCommonInfoBar(Context context) {
        this(context, null);
    }

    public CtripCommonInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        arrowView = new ImageView(context);
        arrowView.setImageResource(android.R.drawable.arrow_down_float);
        arrowView.setRotation(-90);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getmLabelText() {
        return mLabelText;
    }

    public void setHasArrow(boolean hasArrow) {
        arrowView.setVisibility(hasArrow ? VISIBLE : GONE);
    }

    /** Which way the arrow points: 1 down (folded), 2 up (unfolded), anything else right. */
    public void setArrowType(int type) {
        arrowView.setRotation(type == 1 ? 0 : type == 2 ? 180 : -90);
    }

    public void setValueSingleLine(boolean singleLine) {
        mValueText.setSingleLine(singleLine);
    }
}
