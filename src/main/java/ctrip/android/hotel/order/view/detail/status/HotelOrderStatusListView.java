/*
 * Extends ListView so that after each layout pass, any child views beyond those already animated
 * share one 500 ms animation. It drives a fraction from 0 to 1 into each of those children that
 * implements AnimationListener.
 */
package ctrip.android.hotel.order.view.detail.status;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The list of an order's status steps. Each row that appears plays its entry animation once: rows
 * that implement AnimationListener get the animated fraction from 0 to 1.
 */
public class HotelOrderStatusListView extends ListView {

    public interface AnimationListener {
        void onAnimation(float fraction);
    }

    /**
     * Counts the child views whose entry animation has started; it only grows, so a row never
     * replays its animation.
     */
    private int animatedCount;

    public HotelOrderStatusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        final int from = animatedCount;
        final int to = getChildCount();
        if (to <= from) {
            return;
        }
        animatedCount = to;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Also bounded by the current child count, because rows may be gone when a frame
                // runs. With from 3 and to 5, children 3 and 4 animate.
                for (int i = from; i < to && i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child instanceof AnimationListener) {
                        ((AnimationListener) child).onAnimation(animation.getAnimatedFraction());
                    }
                }
            }
        });
        animator.start();
    }
}
