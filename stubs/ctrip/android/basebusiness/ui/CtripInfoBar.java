// Stand-in for the host app's framework: a tappable form row with a label and a value.
package ctrip.android.basebusiness.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CtripInfoBar extends LinearLayout {

    protected final TextView mLabelText;
    protected final TextView mValueText;

    public CtripInfoBar(Context context) {
        this(context, null);
    }

    public CtripInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLabelText = new TextView(context);
        mValueText = new TextView(context);
        addView(mLabelText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mValueText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public TextView getmValueText() {
        return mValueText;
    }

    public void setLabelText(CharSequence text) {
        mLabelText.setText(text);
    }

    /** Sets the label, on one line (ellipsized) or wrapping over several. */
    public void setLabelText(CharSequence text, boolean singleLine) {
        mLabelText.setSingleLine(singleLine);
        mLabelText.setText(text);
    }

    public void setValueText(CharSequence text) {
        mValueText.setText(text);
    }

    public void setLabelWidth(int width) {
        mLabelText.setWidth(width);
    }
}
