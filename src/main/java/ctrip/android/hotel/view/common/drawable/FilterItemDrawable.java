package ctrip.android.hotel.view.common.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * The background of a filter choice: grey when not chosen, a blue frame when chosen (selected or
 * checked). The style's number is the corner radius in dp.
 */
public class FilterItemDrawable extends StateListDrawable {

    public FilterItemDrawable(Context context, long radiusDp) {
        float radius = radiusDp * context.getResources().getDisplayMetrics().density;
        int stroke = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        GradientDrawable chosen = new GradientDrawable();
        chosen.setColor(Color.parseColor("#EBF5FF"));
        chosen.setStroke(stroke, Color.parseColor("#0086F6"));
        chosen.setCornerRadius(radius);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.parseColor("#F5F7FA"));
        normal.setCornerRadius(radius);
        addState(new int[]{android.R.attr.state_selected}, chosen);
        addState(new int[]{android.R.attr.state_checked}, chosen);
        addState(new int[]{}, normal);
    }
}
