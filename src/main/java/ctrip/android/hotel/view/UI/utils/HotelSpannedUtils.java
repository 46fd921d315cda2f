/*
 * Wraps a string in a SpannableString whose whole length gets an absolute size in dp and a parsed
 * colour, plus bold when asked; a null string becomes empty text.
 */
package ctrip.android.hotel.view.UI.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Styled texts.
 */
public class HotelSpannedUtils {

    /** The text at sizeDp in the colour, bold when asked. */
    public static SpannableString getSpannable(String text, int sizeDp, String color, boolean bold) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        int end = span.length();
        // The true flag makes AbsoluteSizeSpan read the size as dp rather than px, and the
        // exclusive bounds leave text inserted at either edge unstyled.
        span.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
