/*
 * Builds one room quantity button: a centered 14sp text view with 8dp of vertical padding on a
 * rounded background. The background drawable is kept in a field so the caller can recolor it for
 * each item without making a new drawable.
 */
package ctrip.android.hotel.view.common.view.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * One room quantity button ("2间").
 */
public class RoomQuantitySelectItemViewHolder extends BaseViewHolder {

    public TextView quantityText;
    public GradientDrawable background;

    @Override
    protected View createView() {
        quantityText = new TextView(mContext);
        return quantityText;
    }

    @Override
    protected void bindView(View view) {
        // Density turns the dp values into pixels, e.g. 8dp is 24px at density 3.
        float density = view.getResources().getDisplayMetrics().density;
        quantityText.setGravity(Gravity.CENTER);
        quantityText.setTextSize(14);
        quantityText.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        background = new GradientDrawable();
        background.setCornerRadius(4 * density);
        quantityText.setBackground(background);
    }
}
