/*
 * Draws a row of identical dots, one per page, plus an overlay drawable that slides across them
 * while a ViewPager scrolls. Sizes come from the drawables' intrinsic sizes, so both should be set
 * before measuring. onPageScrolled turns the pager's position and fraction into a pixel offset for
 * the overlay, and onDraw paints the dots and then the overlay at that offset.
 */
package ctrip.android.hotel.order.chat.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class PageIndicator extends View implements ViewPager.OnPageChangeListener {

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable drawable = getDrawable();
        // With no dot drawable set, the size from super.onMeasure is kept; otherwise the overlay
        // drawable is read as well.
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            int flowWidth = flowDrawable.getIntrinsicWidth();
            int flowHeight = flowDrawable.getIntrinsicHeight();
            extraWidth = 0;
            if (flowWidth > width) {
                extraWidth = flowWidth - width;
            }
            // For example, 3 pages with 10 px dots, 6 px spacing and a 16 px overlay give
            // extraWidth 6 and width 30 + 12 + 6 = 48; the height is the taller of the two
            // drawables.
            width = width * pageCount + (pageCount - 1) * spacing + extraWidth;
            height = Math.max(height, flowHeight);
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

    }

    private int pageCount;

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        requestLayout();
    }

    Drawable dotDrawable;
    Drawable flowDrawable;
    int spacing;

    public void setDrawable(Drawable drawable) {
        this.dotDrawable = drawable;
        // Bounds are fixed at the origin with intrinsic size, so onDraw only has to translate the
        // canvas.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        requestLayout();
    }

    public Drawable getDrawable() {
        return dotDrawable;
    }

    public void setFlowDrawable(Drawable drawable) {
        this.flowDrawable = drawable;
        flowDrawable.setBounds(0, 0, flowDrawable.getIntrinsicWidth(), flowDrawable.getIntrinsicHeight());
        requestLayout();
    }

    public void setSpace(int space) {
        this.spacing = space;
        requestLayout();
    }

    private int scrollOffset;
    private int extraWidth;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            canvas.save();
            // Dots shift right by half the extra width, so a wider overlay at offset 0 is centred
            // on the first dot, e.g. a 16 px overlay over a 10 px dot starting at 3.
            canvas.translate(extraWidth / 2, 0);
            for (int i = 0; i < pageCount; ++i) {
                if (i > 0) {
                    // Each dot after the first moves by one dot width plus the spacing.
                    canvas.translate(drawable.getIntrinsicWidth(), 0);
                    canvas.translate(spacing, 0);
                }
                drawable.draw(canvas);
            }

            canvas.restore();

            // Drawn after the dots, so the overlay appears on top of them.
            if (flowDrawable != null) {
                canvas.save();
                canvas.translate(scrollOffset, 0);
                flowDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("12345", "position:" + position + ",positionOffset:" + positionOffset);
        // Requires a dot drawable; e.g. 10 px dots, 6 px spacing, position 1 and offset 0.5 give
        // 16 + 8 = 24 px.
        int dotWidth = getDrawable().getIntrinsicWidth();
        float point = position * (dotWidth + spacing);
        scrollOffset = (int) (point + positionOffset * (dotWidth + spacing));
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
