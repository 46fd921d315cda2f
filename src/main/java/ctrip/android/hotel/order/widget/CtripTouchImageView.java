/*
 * Makes a draggable image icon that floats in its own window added through the WindowManager.
 * createView sets the window parameters, positions the icon using the screen width and a third of
 * the screen height, and adds it. onTouchEvent converts raw touch positions to coordinates below
 * the status bar and moves the window while the finger drags. On release it either snaps the icon
 * to an edge or leaves it where it was dropped, depending on isRectification. mTouchBlankSpace
 * holds margins from the screen edges that limit where the icon goes. A touch not marked as a drag
 * by its last move event is passed to ImageView, so taps still reach the click listener.
 */
package ctrip.android.hotel.order.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class CtripTouchImageView extends ImageView {
    private WindowManager windowManager;
    /**
     * Window layout whose x and y place the icon's top-left corner; updated and reapplied on each
     * move and release.
     */
    public WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
    /**
     * When true, releasing the icon snaps it to an edge; when false, it stays where it was
     * dropped.
     */
    public boolean isRectification = true;
    /**
     * Finger offset inside the view at touch down, subtracted from the touch position so the icon
     * keeps its place under the finger.
     */
    private float downX;
    private float downY;
    /**
     * Latest raw touch position, with y shifted up by the status bar height.
     */
    private float touchX;
    private float touchY;
    /**
     * Touch position at down, compared with the current one to decide whether the touch became a
     * drag.
     */
    private float startX;
    private float startY;
    private boolean moved = false;
    /**
     * Margins in pixels from each screen edge. A side set to 0 is not limited while dragging.
     */
    public BlankSpace mTouchBlankSpace = new BlankSpace();
    /**
     * Top of the visible display frame, read again on every touch event.
     */
    private int statusBarHeight;
    /**
     * Screen size, fetched on first use and then cached.
     */
    private DisplayMetrics displayMetrics;

    public class BlankSpace {
        public int left = 0;
        public int top = 0;
        public int right = 0;
        public int bottom = 0;
    }

    public CtripTouchImageView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Anchors the window coordinates at the top-left, which matches how x and y are computed.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        windowManagerParams.gravity = Gravity.TOP | Gravity.START;
    }

    /**
     * The status bar height and converted position are refreshed before the switch, so every
     * action works in the same coordinates.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        touchX = event.getRawX();
        touchY = event.getRawY() - ((float) statusBarHeight);
        switch (event.getAction()) {
            // On down, the finger's offset inside the view is stored so the icon does not jump under
            // the finger.
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = event.getX();
                downY = event.getY();
                this.startX = touchX;
                this.startY = touchY;
                break;
            // A release either snaps or just places the icon, then clears the finger offset.
            case MotionEvent.ACTION_UP:
                if (isRectification) {
                    snapToEdge();
                } else {
                    updatePosition();
                }
                downX = 0.0f;
                downY = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move of more than 5 px on either axis from the down point marks a drag. The
                // window follows the finger on every move, even below that threshold.
                if (Math.abs(touchX - this.startX) > 5.0f || Math.abs(touchY - this.startY) > 5.0f) {
                    this.moved = true;
                } else {
                    this.moved = false;
                }
                updatePosition();
                break;
        }
        // Only touches not marked as a drag reach ImageView's handling, which is where clicks are
        // detected.
        if (!this.moved) {
            return super.onTouchEvent(event);
        }
        return handled;
    }

    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void removeViewFromWindowManager(View view) {
        if (windowManager != null) {
            windowManager.removeView(view);
        }
    }

    /**
     * Places the window at the finger minus the down offset, then clamps it to the margins. Left
     * and top act as minimum x and y; right and bottom are measured back from the screen size
     * minus the view's size. For example, on a 1080 px wide screen with right margin 20 and a 100
     * px view, x is held at 960 or less.
     */
    private void updatePosition() {
        float newX = touchX - downX;
        float newY = touchY - downY;
        if (mTouchBlankSpace != null && mTouchBlankSpace.left > 0 && newX < ((float) mTouchBlankSpace.left)) {
            newX = (float) mTouchBlankSpace.left;
        }
        if (mTouchBlankSpace != null && mTouchBlankSpace.top > 0 && newY < ((float) mTouchBlankSpace.top)) {
            newY = (float) mTouchBlankSpace.top;
        }
        if (mTouchBlankSpace != null && mTouchBlankSpace.right > 0) {
            ensureDisplayMetrics();
            if (newX > ((float) ((displayMetrics.widthPixels - mTouchBlankSpace.right) - getWidth()))) {
                newX = (float) ((displayMetrics.widthPixels - mTouchBlankSpace.right) - getWidth());
            }
        }
        if (mTouchBlankSpace != null && mTouchBlankSpace.bottom > 0) {
            ensureDisplayMetrics();
            if (newY > ((float) ((displayMetrics.heightPixels - mTouchBlankSpace.bottom) - getHeight()))) {
                newY = (float) ((displayMetrics.heightPixels - mTouchBlankSpace.bottom) - getHeight());
            }
        }
        windowManagerParams.x = (int) newX;
        windowManagerParams.y = (int) newY;
        windowManager.updateViewLayout(this, windowManagerParams);
    }

    private void ensureDisplayMetrics() {
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        }
    }

    /**
     * Applies only the first matching case. Within 50 px of the left margin, x goes to the left
     * margin; within 50 px of the right limit, x goes flush right. Within 60 px past the status
     * bar and top margin, y goes to the top margin. Within 110 px of the bottom limit, y goes to
     * that limit. Otherwise x goes to the nearer side by comparing it with half the free width.
     * For example, with a 1080 px screen, a 100 px view, no margins and y mid-screen, x 400 is
     * under 490 and goes left.
     */
    private void snapToEdge() {
        int marginBottom = 0;
        float newX = touchX - downX;
        float newY = touchY - downY;
        ensureDisplayMetrics();
        int marginLeft = mTouchBlankSpace != null ? mTouchBlankSpace.left : 0;
        int marginTop = mTouchBlankSpace != null ? mTouchBlankSpace.top : 0;
        int marginRight = mTouchBlankSpace != null ? mTouchBlankSpace.right : 0;
        if (mTouchBlankSpace != null) {
            marginBottom = mTouchBlankSpace.bottom;
        }
        if (newX <= ((float) (marginLeft + 50))) {
            newX = (float) marginLeft;
        } else if (newX >= ((float) (((displayMetrics.widthPixels - marginRight) - getWidth()) - 50))) {
            newX = (float) ((displayMetrics.widthPixels - marginRight) - getWidth());
        } else if (newY <= ((float) ((statusBarHeight + marginTop) + 60))) {
            newY = (float) marginTop;
        } else if (newY >= ((float) ((((displayMetrics.heightPixels - statusBarHeight) - marginBottom) - getHeight()) - 110))) {
            newY = (float) (((displayMetrics.heightPixels - statusBarHeight) - marginBottom) - getHeight());
        } else {
            if (newX <= ((float) ((displayMetrics.widthPixels - getWidth()) / 2))) {
                newX = (float) marginLeft;
            } else {
                newX = (float) ((displayMetrics.widthPixels - marginRight) - getWidth());
            }
        }
        // Whichever case ran, y is raised to at least the top margin.
        if (newY < ((float) marginTop)) {
            newY = (float) marginTop;
        }
        windowManagerParams.x = (int) newX;
        windowManagerParams.y = (int) newY;
        windowManager.updateViewLayout(this, windowManagerParams);
    }

    /**
     * Creates the icon with the click listener and image and sets a non-focusable, non-modal
     * window anchored top-left. The window starts with x at the screen width and y at a third of
     * the screen height, sized to its content, then is added to the window manager.
     */
    public static CtripTouchImageView createView(Context context, OnClickListener onClickListener, int icon) {
        CtripTouchImageView touchImageView = new CtripTouchImageView(context);
        touchImageView.setOnClickListener(onClickListener);
        touchImageView.setImageResource(icon);
        touchImageView.windowManagerParams.format = PixelFormat.RGBA_8888;
        // Touches outside the icon go to the windows behind it.
        touchImageView.windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        touchImageView.windowManagerParams.gravity = Gravity.TOP | Gravity.START;
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        touchImageView.windowManagerParams.x = dm.widthPixels;
        touchImageView.windowManagerParams.y = dm.heightPixels / 3;
        touchImageView.windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        touchImageView.windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        touchImageView.windowManager.addView(touchImageView, touchImageView.windowManagerParams);
        return touchImageView;
    }
}
