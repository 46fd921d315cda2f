// Stand-in for the host app's framework: the older read-only info row (label on the left, value on the right).
package ctrip.base.logical.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CtripCommonInfoBar extends LinearLayout {

    private final TextView labelView;
    private final TextView valueView;

    public CtripCommonInfoBar(Context context) {
        this(context, null);
    }

    public CtripCommonInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelView = new TextView(context);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        valueView = new TextView(context);
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setLabelText(CharSequence text) {
        labelView.setText(text);
    }

    public void setValueText(CharSequence text) {
        valueView.setText(text);
    }

    public void setLabelWidth(int width) {
        labelView.getLayoutParams().width = width;
        labelView.requestLayout();
    }
}
