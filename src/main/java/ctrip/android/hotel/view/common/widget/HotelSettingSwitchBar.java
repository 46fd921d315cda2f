/*
 * Builds a settings row in code: a label, a value text that takes whatever width is left, and a
 * switch at the end. The setters pass text, checked state and the change listener straight to
 * those child views.
 */
package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A row with a label, a value text and a switch.
 */
public class HotelSettingSwitchBar extends LinearLayout {

    private final TextView labelView;
    private final TextView valueView;
    private final Switch switchView;

    public HotelSettingSwitchBar(Context context) {
        this(context, null);
    }

    public HotelSettingSwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Twelve dp turned into pixels and truncated; at density 2 this gives 24, used for the
        // row's padding and the value text's side padding.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        labelView = new TextView(context);
        valueView = new TextView(context);
        valueView.setPadding(pad, 0, pad, 0);
        switchView = new Switch(context);
        addView(labelView);
        // Width 0 with weight 1 lets the value text fill what the label and switch leave, which
        // pushes the switch to the right edge.
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(switchView);
    }

    public void setLabelText(String text) {
        labelView.setText(text);
    }

    public void setValueText(String text) {
        valueView.setText(text);
    }

    public void setOnCheckdChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    /**
     * A change of state made here also reaches the listener set through setOnCheckdChangeListener,
     * just as a tap would.
     */
    public void setSwitchChecked(boolean checked) {
        switchView.setChecked(checked);
    }
}
