/*
 * Measures and places the children in rows. At the start of each row it asks columnsOfRow how many
 * cells that row holds, so subclasses can vary row lengths. onMeasure and onLayout walk the
 * children in the same row order, and onLayout uses only the sizes set in onMeasure. Any change to
 * how rows are split must therefore be made in both.
 */
package ctrip.android.hotel.view.common.widget.recyclable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the adapter's items in rows of columnCount equal cells (or cells of a fixed size).
 */
public class RecycleGridLayout extends RecycleBaseLayout {

    private int columnCount = 1;
    private int childWidth;
    private int childHeight;

    public RecycleGridLayout(Context context) {
        super(context);
    }

    public RecycleGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnCount(int columnCount) {
        // Values below 1 become 1, which keeps the division in onMeasure from dividing by zero.
        this.columnCount = Math.max(1, columnCount);
        requestLayout();
    }

    /** Fixed cell size in px (a width past the grid's is the grid's); 0 keeps the width shared out and the height measured. */
    public void setChildSize(int width, int height) {
        childWidth = width;
        childHeight = height;
        requestLayout();
    }

    /** How many cells the row starting at this index has. */
    protected int columnsOfRow(int firstIndex) {
        return columnCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        int index = 0;
        while (index < getChildCount()) {
            int columns = columnsOfRow(index);
            // Example: a content width of 300 with 4 columns gives 75 px cells, while 320 with 3
            // columns gives 106 px cells and leaves 2 px unused at the right. A childWidth of 400
            // with a content width of 300 gives 300.
            int cellWidth = childWidth > 0 ? Math.min(childWidth, contentWidth) : contentWidth / columns;
            int rowHeight = 0;
            for (int c = 0; c < columns && index < getChildCount(); c++, index++) {
                View child = getChildAt(index);
                // A positive childHeight fixes every cell's height; otherwise each cell takes its
                // own height.
                int heightSpec = childHeight > 0 ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), heightSpec);
                // Each row is as tall as its tallest cell.
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            height += rowHeight;
        }
        // The width is taken from the spec's size. resolveSize caps the summed height at an
        // AT_MOST limit and uses an EXACTLY size as given.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int index = 0;
        while (index < getChildCount()) {
            int columns = columnsOfRow(index);
            int left = getPaddingLeft();
            int rowHeight = 0;
            for (int c = 0; c < columns && index < getChildCount(); c++, index++) {
                View child = getChildAt(index);
                // Cells are packed left to right from the left padding with no gaps, each aligned
                // to the top of its row.
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth();
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            // The next row starts below the tallest cell of this one.
            top += rowHeight;
        }
    }
}
