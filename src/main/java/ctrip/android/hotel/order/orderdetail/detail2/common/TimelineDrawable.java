/*
 * Draws a horizontal timeline segment: a thin line and a filled dot at one end, placed at the
 * vertical middle of the bounds. draw picks one of two private routines from the reversed flag,
 * which setReversed changes, so the dot sits on the right by default. Both routines reuse one
 * shared Paint and reset its color, stroke width and style on every call. Every method first asks
 * ASMUtils for a patch interface under its own index; if one exists, it passes its arguments there
 * and returns without running its own body.
 */
package ctrip.android.hotel.order.orderdetail.detail2.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.util.DeviceInfoUtil;

public class TimelineDrawable extends Drawable {

    /**
     * Defaults to true, so the dot is drawn at the right end until setReversed(false) is called.
     */
    private boolean reversed = true;
    /**
     * Dot radius in pixels, converted from 2 dp once when the drawable is created.
     */
    private int radius = DeviceInfoUtil.getPixelFromDip(2);
    private int lineColor = Color.parseColor("#DDE2EB");
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Line thickness in raw pixels, not dp, so it stays one pixel on every density.
     */
    private int strokeWidth = 1;

    /**
     * Gap in pixels between the dot's edge and the nearest end of the line.
     */
    private int padding = DeviceInfoUtil.getPixelFromDip(5);

    /**
     * 设置是否反向绘制
     *
     * @param reversed true:线在左，圆点在右
     *                 false:圆点在左，线在右
     */
    public void setReversed(boolean reversed) {
        // 存在热修复补丁时交由补丁处理
        if (ASMUtils.getInterface("d2fdc81fe4812c8bba2130806b4fbd1e", 1) != null) {
            // The boolean travels to the patch boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("d2fdc81fe4812c8bba2130806b4fbd1e", 1).accessFunc(1, new Object[]{new Byte(reversed ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.reversed = reversed;
    }

    @Override public void draw(@NonNull Canvas canvas) {
        if (ASMUtils.getInterface("d2fdc81fe4812c8bba2130806b4fbd1e", 7) != null) {
            ASMUtils.getInterface("d2fdc81fe4812c8bba2130806b4fbd1e", 7).accessFunc(7, new Object[]{canvas}, this);
            return;
        }
        // Chosen anew on every draw, so a setReversed call shows at the next invalidation.
        if (reversed) {
            drawReversed(canvas);
        } else {
            drawForward(canvas);
        }
    }

    private void drawForward(Canvas canvas) {
        if (ASMUtils.getInterface("d2fdc81fe4812c8bba2130806b4fbd1e", 8) != null) {
            ASMUtils.getInterface("d2fdc81fe4812c8bba2130806b4fbd1e", 8).accessFunc(8, new Object[]{canvas}, this);
            return;
        }
        Rect bounds = getBounds();
        int midY;

        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);

        // Integer division; for a height of 20 and stroke 1 this gives (20 - 1) / 2 = 9. Only the
        // bounds' width and height are used, so coordinates start at the canvas origin.
        midY = (bounds.height() - strokeWidth) / 2;

        //先画线
        int startX = radius * 2 + padding;
        // With radius 4 and padding 10, the line runs from x = 18 to the right edge, leaving the
        // first 8 px for the dot and 10 px of gap.
        canvas.drawLine(startX, midY, bounds.width(), midY, paint);

        //再画圆点
        canvas.save();
        // Moving the origin to the dot's center, here (4, 9), lets the circle be drawn at 0,0;
        // save/restore undoes the move for later drawing.
        canvas.translate(radius, midY);
        canvas.drawCircle(0, 0, radius, paint);
        canvas.restore();
    }

    private void drawReversed(Canvas canvas) {
        if (ASMUtils.getInterface("d2fdc81fe4812c8bba2130806b4fbd1e", 9) != null) {
            ASMUtils.getInterface("d2fdc81fe4812c8bba2130806b4fbd1e", 9).accessFunc(9, new Object[]{canvas}, this);
            return;
        }
        Rect bounds = getBounds();
        int midY;

        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);

        midY = (bounds.height() - strokeWidth) / 2;
        //先画线
        int startX = bounds.width() - radius * 2 - padding;
        // With width 100, radius 4 and padding 10, startX is 100 - 8 - 10 = 82, so the line covers
        // 0 to 82.
        canvas.drawLine(0, midY, startX, midY, paint);

        //再画圆点
        canvas.save();
        // Center x is 82 + 10 + 4 = 96, so the dot spans 92 to 100 and touches the right edge.
        canvas.translate(startX + padding + radius, midY);
        canvas.drawCircle(0, 0, radius, paint);
        canvas.restore();
    }

    /**
     * Without a patch this does nothing, and the paint's alpha stays as it was.
     */
    @Override public void setAlpha(int alpha) {
        if (ASMUtils.getInterface("d2fdc81fe4812c8bba2130806b4fbd1e", 10) != null) {
            ASMUtils.getInterface("d2fdc81fe4812c8bba2130806b4fbd1e", 10).accessFunc(10, new Object[]{alpha}, this);
            return;
        }
    }

    /**
     * Without a patch the filter is ignored, and the paint keeps no color filter.
     */
    @Override public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (ASMUtils.getInterface("d2fdc81fe4812c8bba2130806b4fbd1e", 11) != null) {
            ASMUtils.getInterface("d2fdc81fe4812c8bba2130806b4fbd1e", 11).accessFunc(11, new Object[]{colorFilter}, this);
            return;
        }
    }

    @Override public int getOpacity() {
        if (ASMUtils.getInterface("d2fdc81fe4812c8bba2130806b4fbd1e", 12) != null) {
            // The patch's result is cast to int and returned in place of the default below.
            return (int) ASMUtils.getInterface("d2fdc81fe4812c8bba2130806b4fbd1e", 12).accessFunc(12, new Object[0], this);
        }
        return PixelFormat.TRANSLUCENT;
    }
}
