/*
 * Keeps the count, its limits, the unit and two enable flags in fields. Every setter stores its
 * value and calls refresh, which redraws the number and enables each button only when its flag
 * allows and the count is inside the limits. A tap changes the count by one through setNum before
 * the listener is called, so the listener can read the new value with getNum, since the callbacks
 * carry no value.
 */
package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity picker: "－", the number with its unit, "＋". A tap changes the number within
 * [min, max] and then tells the listener.
 */
public class CTHotelPlusSubView extends LinearLayout {

    public interface PlusSubCallBackListener {
        void onPlusClick();

        void onSubClick();
    }

    private TextView subButton;
    private TextView plusButton;
    private TextView numberText;
    /**
     * setNum does not clamp it; a count outside [minNum, maxNum] is shown as set, with the button
     * that would move it further out disabled.
     */
    private int num;
    private int minNum;
    /**
     * Plus adds only while num is below maxNum, so even at this default the count cannot overflow.
     */
    private int maxNum = Integer.MAX_VALUE;
    private String unit = "";
    private boolean plusEnabled = true;
    private boolean subEnabled = true;
    private PlusSubCallBackListener listener;

    public CTHotelPlusSubView(Context context) {
        this(context, null);
    }

    public CTHotelPlusSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Built here so that refresh, which every setter calls, always finds the child views.
        build(context);
    }

    /**
     * (Re)builds the buttons and the number in code, keeping the values set; layoutId names the
     * host's layout of these parts, which this view does not need.
     */
    public void setupChildView(Context context, int layoutId) {
        build(context);
    }

    private void build(Context context) {
        // Clears old children so a rebuild does not stack a second set of buttons; the listeners
        // read the fields, so the count, limits and unit carry over.
        removeAllViews();
        subButton = createButton(context, "－");
        numberText = new TextView(context);
        numberText.setGravity(Gravity.CENTER);
        numberText.setMinEms(2);
        plusButton = createButton(context, "＋");
        addView(subButton);
        addView(numberText);
        addView(plusButton);
        subButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the checks that refresh already shows as the disabled state, e.g. with
                // min 0 and num 0 nothing changes and no callback runs.
                if (num > minNum && subEnabled) {
                    setNum(num - 1);
                    if (listener != null) {
                        listener.onSubClick();
                    }
                }
            }
        });
        plusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num < maxNum && plusEnabled) {
                    setNum(num + 1);
                    if (listener != null) {
                        listener.onPlusClick();
                    }
                }
            }
        });
        refresh();
    }

    private TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        button.setPadding(16, 4, 16, 4);
        return button;
    }

    public void setPlusSubCallBackListener(PlusSubCallBackListener listener) {
        this.listener = listener;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
        refresh();
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        refresh();
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
        refresh();
    }

    public void setNum(int num) {
        this.num = num;
        refresh();
    }

    public int getNum() {
        return num;
    }

    public void setPlusBtnEnable(boolean enable) {
        plusEnabled = enable;
        refresh();
    }

    public void setSubBtnEnable(boolean enable) {
        subEnabled = enable;
        refresh();
    }

    private void refresh() {
        numberText.setText(num + unit);
        // Example with min 1, max 3, num 3: minus enabled, plus disabled and grey.
        boolean canSub = subEnabled && num > minNum;
        boolean canPlus = plusEnabled && num < maxNum;
        subButton.setEnabled(canSub);
        plusButton.setEnabled(canPlus);
        subButton.setTextColor(canSub ? Color.parseColor("#0086F6") : Color.GRAY);
        plusButton.setTextColor(canPlus ? Color.parseColor("#0086F6") : Color.GRAY);
    }
}
