/*
 * All pull state lives in three fields: pulling, effective and distance, the finger travel in px.
 * onInterceptTouchEvent takes the gesture only on a downward move past the touch slop while the
 * content is at its top. onTouchEvent then turns each move into a distance, places the header from
 * it through its top margin and tells the listener. Release either parks the header fully shown or
 * resets it through restoreState.
 */
package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull to refresh: the first child is a tip header hidden above the top, the second the content.
 * When the content is at its top, pulling down reveals the header; a pull past the header's height
 * takes effect on release, and the header stays shown until restoreState.
 */
public class DraggableLayout extends LinearLayout {

    private DragHandler.OnPullStateListener listener;
    private final int touchSlop;
    private float downY;
    private boolean pulling;
    private boolean effective;
    private int distance;

    public DraggableLayout(Context context) {
        this(context, null);
    }

    public DraggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullStateListener(DragHandler.OnPullStateListener listener) {
        this.listener = listener;
    }

    /** The header that shows the pull's tip. */
    public View getTipView() {
        // Needs two children; with only one there is no header and no pull.
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    /** Hides the header again. */
    public void restoreState() {
        distance = 0;
        effective = false;
        pulling = false;
        placeHeader();
    }

    private int headerHeight() {
        View tip = getTipView();
        return tip == null ? 0 : tip.getMeasuredHeight();
    }

    private void placeHeader() {
        View tip = getTipView();
        if (tip != null) {
            LayoutParams params = (LayoutParams) tip.getLayoutParams();
            // Below the header height the header follows the finger; beyond it, it moves at half
            // speed. With a 100 px header: distance 0 gives -100 (hidden), 60 gives -40, 100 gives
            // 0, 160 gives 30.
            params.topMargin = Math.min(0, distance - headerHeight()) + Math.max(0, distance - headerHeight()) / 2;
            tip.setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View tip = getTipView();
        // The header's height is known only after measuring, so when idle and not yet hidden its
        // margin is set and the layout measured again; otherwise it would first show at margin 0.
        if (tip != null && !pulling && distance == 0
                && ((LayoutParams) tip.getLayoutParams()).topMargin != -tip.getMeasuredHeight()) {
            placeHeader();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        // The content cannot scroll further up, so a downward pull belongs to this layout.
        return content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && getTipView() != null
                && event.getY() - downY > touchSlop && contentAtTop()) {
            // From here the rest of the gesture goes to onTouchEvent, with downY from the down
            // event as the reference.
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int pulled = (int) Math.max(0, event.getY() - downY);
                if (!pulling && pulled > 0) {
                    pulling = true;
                    // Starting a pull with the header already parked (distance equals its height
                    // after an effective release) shifts the reference so the header goes on from
                    // where it is: a 30 px move becomes 130 with a 100 px header.
                    downY -= distance;
                    pulled += distance;
                    if (listener != null) {
                        listener.onPullStarted(headerHeight());
                    }
                }
                distance = pulled;
                placeHeader();
                if (listener != null) {
                    listener.onPullDistanceChanged(headerHeight(), distance);
                }
                // The listener hears onPullEffected only when this flips, not on every move.
                boolean nowEffective = distance >= headerHeight();
                if (nowEffective != effective) {
                    effective = nowEffective;
                    if (listener != null) {
                        listener.onPullEffected(effective, distance);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    boolean released = effective;
                    // Captured before any reset so the listener gets the distance the finger
                    // reached.
                    int releasedDistance = distance;
                    if (released) {
                        // Holds the header exactly fully shown until restoreState is called.
                        distance = headerHeight();
                        placeHeader();
                    } else {
                        restoreState();
                    }
                    if (listener != null) {
                        listener.onPullReleased(released, releasedDistance);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
