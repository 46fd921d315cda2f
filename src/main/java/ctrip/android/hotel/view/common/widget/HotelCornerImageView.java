/*
 * Clips the drawing of the image to a rounded rectangle, rebuilt at the view's current size on
 * each draw.
 */
package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose corners are cut round, each with its own radius (px).
 */
public class HotelCornerImageView extends ImageView {

    /**
     * Four x,y radius pairs, clockwise from top-left, the order addRoundRect expects; both radii
     * of a corner are set equal, giving circular corners.
     */
    private final float[] radii = new float[8];
    private final Path clip = new Path();

    public HotelCornerImageView(Context context) {
        super(context);
    }

    public HotelCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCorners(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // The clip is saved and restored around the image drawing so it does not limit anything
        // drawn afterwards.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
