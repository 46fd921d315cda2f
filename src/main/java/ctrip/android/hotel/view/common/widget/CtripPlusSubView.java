/*
 * A horizontal row of three text views: minus, the count, plus. Every setter stores one value and
 * calls refresh, which redraws the count and recomputes both buttons from the current flags and
 * bounds, so the order of setter calls does not matter. Clicks never change num themselves; they
 * only reach the listener.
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
 * "－ number ＋" whose taps only tell the listener; the owner works out the new count and sets it
 * back with setNum.
 */
public class CtripPlusSubView extends LinearLayout {

    /**
     * Implemented by the owner, which decides the new count and passes it back through setNum;
     * neither callback carries a value.
     */
    public interface PlusSubCallBackListenre {
        void onPlusClick();

        void onSubClick();
    }

    private final TextView subButton;
    private final TextView numberText;
    private final TextView plusButton;
    private int minNum;
    /**
     * With these defaults the lower bound is 0 and the upper bound is open, so with no setup only
     * the minus button starts disabled (num 0 is not above minNum 0).
     */
    private int maxNum = Integer.MAX_VALUE;
    private int num;
    private boolean plusEnabled = true;
    private boolean subEnabled = true;
    private PlusSubCallBackListenre listener;

    public CtripPlusSubView(Context context) {
        this(context, null);
    }

    public CtripPlusSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        subButton = new TextView(context);
        subButton.setText("－");
        // Padding is given in raw pixels, not scaled by density.
        subButton.setPadding(16, 4, 16, 4);
        numberText = new TextView(context);
        numberText.setGravity(Gravity.CENTER);
        numberText.setMinEms(2);
        plusButton = new TextView(context);
        plusButton.setText("＋");
        plusButton.setPadding(16, 4, 16, 4);
        addView(subButton);
        addView(numberText);
        addView(plusButton);
        subButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enabled check mirrors the state refresh last set, so a button greyed out by
                // a bound or by setSubBtnEnable does not report a tap.
                if (listener != null && subButton.isEnabled()) {
                    listener.onSubClick();
                }
            }
        });
        plusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && plusButton.isEnabled()) {
                    listener.onPlusClick();
                }
            }
        });
        refresh();
    }

    public void setPlusSubCallBackListener(PlusSubCallBackListenre listener) {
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

    /**
     * Not clamped to minNum or maxNum: with max 3, setNum(5) shows 5 and only turns plus off.
     */
    public void setNum(int num) {
        this.num = num;
        refresh();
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
        numberText.setText(String.valueOf(num));
        // A button is live only if its own flag allows it and the count is strictly inside the
        // bound on that side; e.g. min 1, max 3, num 3 gives minus on, plus off.
        boolean canSub = subEnabled && num > minNum;
        boolean canPlus = plusEnabled && num < maxNum;
        subButton.setEnabled(canSub);
        plusButton.setEnabled(canPlus);
        subButton.setTextColor(canSub ? Color.parseColor("#0086F6") : Color.LTGRAY);
        plusButton.setTextColor(canPlus ? Color.parseColor("#0086F6") : Color.LTGRAY);
    }
}
