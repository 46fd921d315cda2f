/*
 * Writes price parts into a caller's SpannableStringBuilder, appending each non-empty part and
 * styling only its own characters with a TextAppearanceSpan built from that part's style resource.
 * setPriceShowChar joins the main price with a space and the secondary parts when a secondary
 * amount is present.
 */
package ctrip.android.hotel.viewmodel;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import ctrip.foundation.util.StringUtil;

/**
 * A main price and a secondary price, each as description, currency, amount and unit with a text
 * style per part, written into a SpannableStringBuilder.
 */
public class PriceShowViewModel {

    public String mainPriceDesc = "";
    public String mainPriceCurrency = "";
    public String mainPrice = "";
    /**
     * The style fields are text appearance resource ids; 0 leaves that part unstyled.
     */
    public int mainPriceDescStyle;
    public int mainPriceCurrencyStyle;
    public int mainPriceStyle;

    public String subPriceDesc = "";
    public String subPriceCurrency = "";
    public String subPrice = "";
    public String subPriceUnit = "";
    public int subPriceDescStyle;
    public int subPriceCurrencyStyle;
    public int subPriceStyle;
    public int subPriceUnitStyle;

    public void setMainPriceChar(Context context, SpannableStringBuilder builder) {
        append(context, builder, mainPriceDesc, mainPriceDescStyle);
        append(context, builder, mainPriceCurrency, mainPriceCurrencyStyle);
        append(context, builder, mainPrice, mainPriceStyle);
    }

    public void setSubPriceChar(Context context, SpannableStringBuilder builder) {
        append(context, builder, subPriceDesc, subPriceDescStyle);
        append(context, builder, subPriceCurrency, subPriceCurrencyStyle);
        append(context, builder, subPrice, subPriceStyle);
        append(context, builder, subPriceUnit, subPriceUnitStyle);
    }

    /** The main price, then the secondary one when it has an amount. */
    public void setPriceShowChar(Context context, SpannableStringBuilder builder) {
        setMainPriceChar(context, builder);
        // Only subPrice decides this: a secondary description, currency or unit without an amount
        // is not written.
        if (!StringUtil.emptyOrNull(subPrice)) {
            // The separating space carries no span.
            builder.append(" ");
            setSubPriceChar(context, builder);
        }
    }

    private static void append(Context context, SpannableStringBuilder builder, String text, int style) {
        if (StringUtil.emptyOrNull(text)) {
            return;
        }
        // Example: if the builder already holds 3 characters and text is "120", the span covers
        // positions 3 to 6.
        int start = builder.length();
        builder.append(text);
        // A null context still appends the text, just without a style.
        if (style != 0 && context != null) {
            // The exclusive bounds keep text appended later next to this part from taking its
            // style.
            builder.setSpan(new TextAppearanceSpan(context, style), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
