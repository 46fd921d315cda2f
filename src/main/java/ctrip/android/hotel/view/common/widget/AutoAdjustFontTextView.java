/*
 * Refits the text from onSizeChanged and onTextChanged only; changing the size limits or the rule
 * does nothing on its own until the width or the text next changes. Each refit measures the text
 * against the width inside the padding, trying whole-sp steps downward from the maximum, and
 * applies the first size that fits.
 */
package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text view that shrinks its text (from the largest size down to the smallest, in sp)
 * until it fits; with rule 2 the text that still does not fit ends with "...".
 */
public class AutoAdjustFontTextView extends TextView {

    private float maxTextSizeSp = 16;
    private float minTextSizeSp = 10;

    public AutoAdjustFontTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public AutoAdjustFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public AutoAdjustFontTextView setMaxTextSize(int sp) {
        maxTextSizeSp = sp;
        return this;
    }

    public AutoAdjustFontTextView setAdjustToTextSize(int sp) {
        minTextSizeSp = sp;
        return this;
    }

    /** 2: end a text that does not fit at the smallest size with "...". */
    public AutoAdjustFontTextView setRule(int rule) {
        if (rule == 2) {
            setEllipsize(android.text.TextUtils.TruncateAt.END);
        }
        return this;
    }

    public AutoAdjustFontTextView setTextColor(String color) {
        setTextColor(Color.parseColor(color));
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // During construction and before layout the width is 0, so fit returns without changing
        // the size.
        fit(getWidth());
    }

    private void fit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // No room means the view is not laid out yet or is all padding; the current size is kept.
        if (available <= 0) {
            return;
        }
        // Measures with a copy so trial sizes never change the paint the view draws with.
        Paint paint = new Paint(getPaint());
        float size = maxTextSizeSp;
        String text = getText().toString();
        // Example with limits 16 and 10: tries 16, 15 … 11 and stops at the first that fits; if
        // none fits, the loop ends at 10 without measuring it and the text is set to 10, where
        // rule 2's ellipsis takes over.
        while (size > minTextSizeSp) {
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
            if (paint.measureText(text) <= available) {
                break;
            }
            size -= 1;
        }
        // Math.max lifts the result to the minimum when the maximum was set below it and the loop
        // never ran.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(size, minTextSizeSp));
    }
}
