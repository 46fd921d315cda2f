/*
 * Lays out and draws drawables in wrapped rows. onMeasure calls place, which sets each drawable's
 * bounds from its intrinsic size and breaks to a new line when the next one would pass the
 * available width. onDraw then draws them at those bounds, shifted by the padding. recycle hands
 * the current drawables to a HotelCommonRecycleBin for reuse.
 */
package ctrip.android.hotel.view.common.widget.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws label drawables from the left, one after the other, wrapping to a new line when a label
 * does not fit.
 */
public class HotelLabelView extends View {

    private final List<Drawable> labels = new ArrayList<>();
    /**
     * Four dp in pixels, used both between labels on a line and between lines.
     */
    private final int gap;

    public HotelLabelView(Context context) {
        this(context, null);
    }

    public HotelLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /** Shows these labels instead of the current ones (the list is copied). */
    public void refreshLeftLabelDrawables(List<? extends Drawable> drawables) {
        labels.clear();
        if (drawables != null) {
            labels.addAll(drawables);
        }
        // Bounds are set only during measuring, so requestLayout is needed to re-run place, and
        // invalidate redraws.
        requestLayout();
        invalidate();
    }

    /** Gives the current labels to the bin and shows none. */
    public void recycle(HotelCommonRecycleBin bin) {
        // The labels go to the bin and the list is cleared, so a drawable taken from the bin is no
        // longer drawn here.
        if (bin != null) {
            for (Drawable label : labels) {
                bin.add(label);
            }
        }
        labels.clear();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width means no limit, so every label stays on one line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = place(maxWidth);
        // The measured width is the right edge of the farthest label, not the width offered, so a
        // few short labels give a narrow view when the spec allows it.
        int widest = 0;
        for (Drawable label : labels) {
            widest = Math.max(widest, label.getBounds().right);
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /** Sets each label's bounds; answers the height used. */
    private int place(int maxWidth) {
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (Drawable label : labels) {
            int w = label.getIntrinsicWidth();
            int h = label.getIntrinsicHeight();
            // x > 0 keeps at least one label on each line, so a label wider than maxWidth gets a
            // line of its own and overflows. Example: with maxWidth 100, gap 8 and widths 60 and
            // 50, the second label would start at 68; 68 + 50 = 118 > 100, so it moves to x 0 on
            // the next line.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            label.setBounds(x, y, x + w, y + h);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
        // y + lineHeight leaves out a gap after the last line; an empty list gives 0.
        return labels.isEmpty() ? 0 : y + lineHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        for (Drawable label : labels) {
            label.draw(canvas);
        }
        canvas.restore();
    }
}
