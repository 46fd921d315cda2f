/*
 * Draws a filled label background behind a TextView's text, shaped as a rectangle whose
 * bottom-right corner is a quarter circle with a radius of half the height, in a color set through
 * setLabelColor.
 */
package ctrip.android.hotel.order.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

public class HotelOptionImageLabel extends TextView {

    /**
     * Fill color of the shape, red until setLabelColor changes it; nothing here calls invalidate,
     * so a change shows only on the next redraw.
     */
    private int labelColor = Color.RED;

    public HotelOptionImageLabel(Context context) {
        super(context);
    }

    public HotelOptionImageLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotelOptionImageLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLabelColor(int color) {
        if (ASMUtils.getInterface("4e46c362f64047826e1673da0a8e56f5", 1) != null) {
            ASMUtils.getInterface("4e46c362f64047826e1673da0a8e56f5", 1).accessFunc(1, new Object[] {new Integer(color)}, this);
            return;
        }

        labelColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ASMUtils.getInterface("4e46c362f64047826e1673da0a8e56f5", 2) != null) {
            ASMUtils.getInterface("4e46c362f64047826e1673da0a8e56f5", 2).accessFunc(2, new Object[] {canvas}, this);
            return;
        }

        // Measured size is used, so the shape spans the whole view, padding included.
        float w = getMeasuredWidth();
        float h = getMeasuredHeight();

        Paint paint = new Paint();
        paint.setColor(labelColor);
        paint.setStyle(Paint.Style.FILL);

        // The path starts at (0,0). For w = 100 and h = 40 it runs down to (0,40), right to
        // (80,40), then along the arc in the box (60,0)-(100,40) from its bottom point at 90
        // degrees back to its right side at (100,20), up to (100,0), and back to the origin.
        Path path = new Path();
        path.lineTo(0, h);
        path.lineTo(w - h / 2, h);
        path.arcTo(new RectF(w - h, h - h, w, h), 90, -90);
        path.lineTo(w, 0);
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);

        // Drawn after the shape, so the text sits on top of it.
        super.onDraw(canvas);
    }

}
