package ctrip.android.hotel.viewmodel.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child of a list row once and keeps it in the row's tag for the next bind.
 */
public class ViewHolderUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T requestView(View row, int id) {
        SparseArray<View> holder;
        if (row.getTag() instanceof SparseArray) {
            holder = (SparseArray<View>) row.getTag();
        } else {
            holder = new SparseArray<>();
            row.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = row.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
