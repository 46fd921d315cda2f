package ctrip.android.hotel.view.common.widget;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.WeakHashMap;

/**
 * Keeps the rows a container drops, by layout, and gives them out again instead of inflating.
 */
public class ViewCache {

    private final LayoutInflater inflater;
    private final SparseArray<LinkedList<View>> freeViews = new SparseArray<>();
    private final WeakHashMap<View, Integer> layoutOfView = new WeakHashMap<>();

    public ViewCache(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /** A free row of that layout, or a new one; the caller adds it to the container. */
    public View inflate(int layoutId, ViewGroup container) {
        LinkedList<View> free = freeViews.get(layoutId);
        if (free != null && !free.isEmpty()) {
            return free.removeFirst();
        }
        View view = inflater.inflate(layoutId, container, false);
        layoutOfView.put(view, layoutId);
        return view;
    }

    /** Removes the container's rows, keeping those this cache inflated. */
    public void recycleChildren(ViewGroup container) {
        if (container == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            Integer layoutId = layoutOfView.get(child);
            if (layoutId != null) {
                LinkedList<View> free = freeViews.get(layoutId);
                if (free == null) {
                    free = new LinkedList<>();
                    freeViews.put(layoutId, free);
                }
                free.add(child);
            }
        }
        container.removeAllViews();
    }
}
