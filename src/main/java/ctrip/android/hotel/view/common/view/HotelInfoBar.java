package ctrip.android.hotel.view.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row with a title at the left and a value at the right, styled by a HotelInfoBarStyleControl.
 */
public class HotelInfoBar extends LinearLayout {

    /** Texts and text appearances of the row (0 for the default appearance). */
    public static class HotelInfoBarStyleControl {
        public String mTitleText = "";
        public int mTitleStyle;
        public String mValueText = "";
        public int mValueStyle;
    }

    private final TextView titleView;
    private final TextView valueView;

    public HotelInfoBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0, new HotelInfoBarStyleControl());
    }

    public HotelInfoBar(Context context, AttributeSet attrs, int defStyle, HotelInfoBarStyleControl control) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        valueView = new TextView(context);
        valueView.setGravity(Gravity.END);
        if (control.mTitleStyle != 0) {
            titleView.setTextAppearance(context, control.mTitleStyle);
        }
        if (control.mValueStyle != 0) {
            valueView.setTextAppearance(context, control.mValueStyle);
        }
        titleView.setText(control.mTitleText);
        valueView.setText(control.mValueText);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setValueText(String text) {
        valueView.setText(text);
    }
}
