/*
 * Lays out adapter views in a fixed grid of lines by columns (4 by 6 unless changed), starting at
 * adapter position firstIndex, with an optional delete view placed in the bottom-right cell.
 * onMeasure splits the measured size evenly into cells and measures items at exact cell size.
 * onLayout moves every current child except the delete view into a RecycleBin, detaches them, and
 * rebuilds the grid from the adapter, with obtainView handing scrap views back as convert views.
 * There is no selected view, and setSelection does nothing.
 */
package ctrip.android.hotel.order.chat.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiView extends AdapterView {
    private Adapter adapter;
    private View deleteView;
    private int lines = 4;
    private int columns = 6;
    private int firstIndex = 0;
    private RecycleBin recycleBin = new RecycleBin();

    public int getLines() {
        return lines;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    private int getMaxChildCount() {
        // Caps the cell count at the adapter size, e.g. a 4 by 6 grid with 10 items gives 10;
        // needs an adapter.
        return Math.min(lines * columns, getAdapter().getCount());
    }

    public EmojiView(Context context) {
        this(context, null);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDeleteView(View deleteView) {
        this.deleteView = deleteView;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure fixes this view's own size first, and the cells derive from it, e.g. 720
        // by 400 px with 6 columns and 4 lines gives 120 by 100 px cells; integer division drops
        // any remainder.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (adapter == null)
            return;

        int availableWidth = getMeasuredWidth();
        int availableHeight = getMeasuredHeight();
        int colWidth = availableWidth / columns;
        int rowHeight = availableHeight / lines;
        int maxChildCount = getMaxChildCount();
        int adapterCount = adapter.getCount();

        int childWidthMeasure = MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY);
        int childHeightMeasure = MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY);


        // Each view comes through obtainView, so measuring also takes entries out of the recycle
        // bin.
        for (int i = firstIndex; i < maxChildCount && i < adapterCount; ++i) {
            View child = obtainView(i);
            child.measure(childWidthMeasure, childHeightMeasure);
        }

        if (deleteView != null) {
            // The delete view is measured only when it has requested layout.
            if (deleteView.isLayoutRequested()) {
                deleteView.measure(childWidthMeasure, childHeightMeasure);
            }
        }

    }

    protected View obtainView(int position) {

        View scrapView = recycleBin.getScrapView(position);

        return adapter.getView(position, scrapView, this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (adapter == null) {
            return;
        }

        // Current children go to the bin before detaching so the rebuild below can reuse them; the
        // delete view is re-added separately and never recycled.
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child != deleteView) {
                //回收
                recycleBin.addScrapView(firstIndex + i, child);
            }
        }
        // Children are detached without the full removal path and re-added with addViewInLayout,
        // which does not trigger another layout pass.
        detachAllViewsFromParent();

        int availableWidth = right - left;
        int availableHeight = bottom - top;
        int x = 0, y = 0;
        int viewCount = 0;
        int colWidth = getMeasuredWidth() / columns;
        int rowHeight = getMeasuredHeight() / lines;

        // Fills row by row, left to right, until cells or adapter items run out or the view has no
        // area; with 6 columns, the seventh item lands at x=0, y=1.
        while (availableWidth > 0 && availableHeight > 0 && x < columns && y < lines && viewCount < getAdapter().getCount()) {
            int childLeft = x * colWidth;
            int childRight = (x + 1) * colWidth;
            int childTop = y * rowHeight;
            int childBottom = (y + 1) * rowHeight;
            View child = obtainView(firstIndex + viewCount);

            LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(child, viewCount, layoutParams, false);

            // Measuring happens only when needed, but each child is always laid out at its cell
            // bounds regardless of its measured size.
            if (child.isLayoutRequested()) {
                child.measure(MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            }

            child.layout(childLeft, childTop, childRight, childBottom);

            ++viewCount;
            ++x;
            if (x >= columns) {
                x = 0;
                ++y;
            }
        }

        // Added last so it draws above the grid, in the bottom-right cell, e.g. 120 by 100 px
        // cells in a 6 by 4 grid put it at (600,300)-(720,400).
        if (deleteView != null) {
            LayoutParams layoutParams = deleteView.getLayoutParams();
            if (layoutParams == null)
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addViewInLayout(deleteView, getChildCount(), layoutParams, false);

            int childLeft = (columns - 1) * colWidth;
            int childTop = (lines - 1) * rowHeight;
            int childRight = columns * colWidth;
            int childBottom = lines * rowHeight;

            deleteView.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    private static class RecycleBin {
        List<View> scrapViews = new ArrayList<>();
        private HashMap<Integer, Integer> indexByPosition = new HashMap<>();

        /**
         * Removes only the first entry with that value and stops iterating right away, so the map
         * is not iterated after being changed.
         */
        private static void removeEntryByValue(HashMap<Integer, Integer> map, int value) {
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                if (entry.getValue() == value) {
                    map.remove(entry.getKey());
                    break;
                }
            }
        }

        /**
         * Returns the view recorded for this exact position if there is one, else the most
         * recently added scrap view, else null so the adapter creates a new view.
         */
        public View getScrapView(int position) {
            if (indexByPosition.containsKey(position)) {
                int index = indexByPosition.remove(position);
                return scrapViews.remove(index);
            }
            if (scrapViews.size() > 0) {
                int size = scrapViews.size();
                removeEntryByValue(indexByPosition, size - 1);
                return scrapViews.remove(size - 1);
            }
            return null;
        }

        public void addScrapView(int index, View view) {
            scrapViews.add(view);
        }
    }
}
