/*
 * Maps each touch x to a star count and sets it on the base bar for down, move and up. Listeners
 * hear the start and end of a touch, and a cancel leaves the last rating set in place.
 */
package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ctrip.android.hotel.view.common.view.HotelCustomRatingBar;

/**
 * Stars the user rates with by touching or sliding over them. The listener hears when a rating
 * starts (on touch), ends (finger up) or is cancelled.
 */
public class HotelCustomCommentRatingBar extends HotelCustomRatingBar {

    public interface OnRatingSliderChangeListener {
        void onBeginRating(HotelCustomCommentRatingBar ratingBar, int rating);

        void onFinishRating(HotelCustomCommentRatingBar ratingBar, int rating);

        void onCancelRating();
    }

    private OnRatingSliderChangeListener listener;

    public HotelCustomCommentRatingBar(Context context) {
        super(context);
    }

    public HotelCustomCommentRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingSliderChangeListener(OnRatingSliderChangeListener listener) {
        this.listener = listener;
    }

    private int ratingAt(float x) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            // Before layout gives a width, the current rating is kept.
            return rating;
        }
        // The content width is split into STAR_COUNT equal slots, and the slot under x, counted
        // from 1, is clamped to 1..STAR_COUNT; e.g. with 5 stars over 200 px, x 90 gives 90*5/200
        // = 2, plus 1 is 3.
        return Math.max(1, Math.min(STAR_COUNT, (int) ((x - getPaddingLeft()) * STAR_COUNT / width) + 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar handles no touch, so nothing changes and no listener runs.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setRating(ratingAt(event.getX()));
                if (listener != null) {
                    listener.onBeginRating(this, rating);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                setRating(ratingAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                setRating(ratingAt(event.getX()));
                if (listener != null) {
                    listener.onFinishRating(this, rating);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    // No rating is passed here and none is restored.
                    listener.onCancelRating();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
