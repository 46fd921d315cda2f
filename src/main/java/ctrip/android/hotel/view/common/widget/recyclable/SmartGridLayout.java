package ctrip.android.hotel.view.common.widget.recyclable;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

/**
 * A grid whose rows may have different numbers of cells: for a given item count, a configuration
 * lists the cells of each row (rows past the list use the column count).
 */
public class SmartGridLayout extends RecycleGridLayout {

    private final SparseArray<int[]> rowConfigures = new SparseArray<>();

    public SmartGridLayout(Context context) {
        super(context);
    }

    public SmartGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLayoutConfigure(int itemCount, int[] cellsPerRow) {
        rowConfigures.put(itemCount, cellsPerRow);
        requestLayout();
    }

    public void clearLayoutConfigure() {
        rowConfigures.clear();
        requestLayout();
    }

    @Override
    protected int columnsOfRow(int firstIndex) {
        int[] rows = rowConfigures.get(getChildCount());
        if (rows != null) {
            int start = 0;
            for (int cells : rows) {
                if (firstIndex < start + cells) {
                    return Math.max(1, cells);
                }
                start += cells;
            }
        }
        return super.columnsOfRow(firstIndex);
    }
}
