/*
 * Spaces RecyclerView items and paints the gaps. getItemOffsets reserves space px to the right of
 * each item (horizontal) or below it (vertical), except for the adapter's last item, and onDraw
 * fills that strip with the paint's colour. space starts at 0, so no gap appears until setSpace is
 * called.
 */
package ctrip.android.hotel.order.chat.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A gap of space px after every item but the last, along the orientation
 * (LinearLayout.HORIZONTAL or VERTICAL), painted in the divider colour.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private int space;
    private final Paint paint = new Paint();

    public SpaceItemDecoration(int orientation) {
        this.orientation = orientation;
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    public void setSpace(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the adapter position, not the child index, with the item count, so only the
        // data set's final item loses its gap.
        boolean last = parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
        if (last) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayout.HORIZONTAL) {
            outRect.set(0, 0, space, 0);
        } else {
            outRect.set(0, 0, 0, space);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Walks the attached children but skips the last one on screen: five visible children draw
        // four strips.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayout.HORIZONTAL) {
                // The strip starts at the child's right edge and is space px wide, matching the
                // right offset reserved above.
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom(), paint);
            } else {
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
            }
        }
    }
}
