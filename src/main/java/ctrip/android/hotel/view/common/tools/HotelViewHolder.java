package ctrip.android.hotel.view.common.tools;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Helpers for filling rows.
 */
public class HotelViewHolder {

    /** Shows the text, or hides the view when there is none. */
    public static void showText(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Finds a child of a list row once and keeps it in the row's tag (a SparseArray by id). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T requestView(View row, int id) {
        SparseArray<View> views;
        if (row.getTag() instanceof SparseArray) {
            views = (SparseArray<View>) row.getTag();
        } else {
            views = new SparseArray<>();
            row.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = row.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
