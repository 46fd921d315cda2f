package ctrip.android.hotel.view.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row that slides its content (the last child) to the left to show the remove button behind it
 * (the first child). A tap on the button removes the row: it slides out (when animated) and the
 * listener is told.
 */
public class SlidingRemoveView extends FrameLayout {

    public interface OnViewRemoveListener {
        void onRemoveFinish(SlidingRemoveView view);
    }

    private OnViewRemoveListener onViewRemoveListener;
    private boolean showRemoveAnimator = true;

    public SlidingRemoveView(Context context) {
        super(context);
    }

    public SlidingRemoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove();
                }
            });
        }
    }

    public void setOnViewRemoveListener(OnViewRemoveListener listener) {
        onViewRemoveListener = listener;
    }

    public void setShowRemoveAnimator(boolean show) {
        showRemoveAnimator = show;
    }

    /** Shows the remove button. */
    public void open() {
        if (getChildCount() > 1) {
            content().animate().translationX(-getChildAt(0).getWidth()).setDuration(200).start();
        }
    }

    /** Puts the content back over the button. */
    public void reset() {
        if (getChildCount() > 0) {
            content().animate().cancel();
            content().setTranslationX(0);
        }
        setAlpha(1f);
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    private void remove() {
        if (!showRemoveAnimator) {
            notifyRemoved();
            return;
        }
        animate().alpha(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animate().setListener(null);
                notifyRemoved();
            }
        }).start();
    }

    private void notifyRemoved() {
        if (onViewRemoveListener != null) {
            onViewRemoveListener.onRemoveFinish(this);
        }
    }
}
