/*
 * Builds one child view per adapter item each time populate runs, which happens on setAdapter and
 * on every change or invalidation notice from the adapter. Sizing and placement are left to
 * subclasses. Before clearing its children, populate files each one in the RecycleBin under the
 * view type it was built with, as recorded in viewTypes. The next build takes views of the same
 * type back out as convertView. Because setRecycleBin can hand in a bin, several layouts can draw
 * from one pool. Taps reach the item listener only for positions the adapter reports as enabled.
 */
package ctrip.android.hotel.view.common.widget.recyclable;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.LinkedList;
import java.util.WeakHashMap;

/**
 * A layout that shows every item of a ListAdapter (no scrolling of its own), rebuilds its children
 * when the data changes, and can keep dropped item views in a RecycleBin for reuse.
 */
public abstract class RecycleBaseLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(ListAdapter adapter, View view, int position);
    }

    /** Item views kept by view type; several layouts may share one bin. */
    public static class RecycleBin {

        /**
         * Views are kept per view type and handed back oldest first.
         */
        private final SparseArray<LinkedList<View>> scraps = new SparseArray<>();

        void add(int viewType, View view) {
            LinkedList<View> list = scraps.get(viewType);
            if (list == null) {
                list = new LinkedList<>();
                scraps.put(viewType, list);
            }
            list.add(view);
        }

        View take(int viewType) {
            LinkedList<View> list = scraps.get(viewType);
            // Null means no view of that type is kept, so the adapter builds a new one.
            return list == null || list.isEmpty() ? null : list.removeFirst();
        }
    }

    protected ListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private RecycleBin recycleBin = new RecycleBin();
    private boolean cacheItemView = true;
    /**
     * The weak keys let entries go once a view is no longer referenced. The map tells populate
     * which type to file each old child under.
     */
    private final WeakHashMap<View, Integer> viewTypes = new WeakHashMap<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public RecycleBaseLayout(Context context) {
        super(context);
    }

    public RecycleBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter's notices from rebuilding this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setRecycleBin(RecycleBin recycleBin) {
        // Null is replaced by a fresh private bin, so add and take always have a bin to work on.
        this.recycleBin = recycleBin == null ? new RecycleBin() : recycleBin;
    }

    /** Whether dropped item views are kept and passed back to the adapter as convertView. */
    public void enableCacheItemView(boolean enable) {
        cacheItemView = enable;
    }

    /** Rebuilds the children from the adapter. */
    protected void populate() {
        // When caching is off, or the adapter was set to null, the old children are dropped
        // instead of kept.
        if (cacheItemView && adapter != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Integer type = viewTypes.get(child);
                if (type != null) {
                    recycleBin.add(type, child);
                }
            }
        }
        // Removing the children detaches them, so the adapter can return a kept view and it can be
        // added here again.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the index is needed so each click listener reports its own position.
            final int position = i;
            int viewType = adapter.getItemViewType(i);
            View convertView = cacheItemView ? recycleBin.take(viewType) : null;
            if (convertView != null) {
                // A reused view may still carry the previous item's listener, and disabled
                // positions set none below.
                convertView.setOnClickListener(null);
            }
            final View child = adapter.getView(i, convertView, this);
            // The type is recorded so the next populate can file this view correctly.
            viewTypes.put(child, viewType);
            if (adapter.isEnabled(i)) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(adapter, child, position);
                        }
                    }
                });
            }
            addView(child);
        }
        // The new children need to be measured and placed.
        requestLayout();
    }
}
