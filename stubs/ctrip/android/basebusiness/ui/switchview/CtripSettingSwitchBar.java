// Stand-in for the host app's framework: a settings row with a label and a switch at the right.
package ctrip.android.basebusiness.ui.switchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CtripSettingSwitchBar extends LinearLayout {

    private final TextView labelView;
    private final CtripSimpleSwitch switchView;

    public CtripSettingSwitchBar(Context context) {
        this(context, null);
    }

    public CtripSettingSwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelView = new TextView(context);
        switchView = new CtripSimpleSwitch(context);
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public CtripSimpleSwitch getSwitchBar() {
        return switchView;
    }

    public void setLabelText(CharSequence text) {
        labelView.setText(text);
    }

    /** Sets the label, on one line or wrapping over several. */
    public void setLabelText(CharSequence text, boolean singleLine) {
        labelView.setSingleLine(singleLine);
        labelView.setText(text);
    }

    public void setLabelStyle(int styleRes) {
        labelView.setTextAppearance(getContext(), styleRes);
    }

    public boolean isSwitchChecked() {
        return switchView.isChecked();
    }

    public void setSwitchChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public void setOnCheckdChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }
}
