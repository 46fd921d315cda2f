package ctrip.android.hotel.view.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars showing a rating from 0 to 5.
 */
public class HotelCustomRatingBar extends LinearLayout {

    protected static final int STAR_COUNT = 5;
    private static final int ON_COLOR = Color.parseColor("#FFB000");
    private static final int OFF_COLOR = Color.parseColor("#AAAAAA");
    protected int rating;

    public HotelCustomRatingBar(Context context) {
        this(context, null);
    }

    public HotelCustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(24);
            star.setPadding(6, 0, 6, 0);
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showRating();
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        showRating();
    }

    protected void showRating() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? ON_COLOR : OFF_COLOR);
        }
    }
}
