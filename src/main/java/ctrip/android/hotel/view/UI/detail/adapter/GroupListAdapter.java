/*
 * Flattens an ordered list of AdapterInfo groups into one adapter. Each group adds one header row
 * when isHeaderShown() and, when mShow is true, every row of its mAdapter. locate() maps a flat
 * position back to a group and a row, and getItem, getItemViewType and getView all go through it.
 * getCount, indexOf and notifyDataSetChanged walk the groups with the same counting rule. Child
 * view types from different adapters are renumbered into one shared table, childTypes, which only
 * grows.
 */
package ctrip.android.hotel.view.UI.detail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.Space;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.hotel.view.common.widget.AdapterInfo;

/**
 * Shows several groups one after the other: each group's header (when it has one) and, while the
 * group is shown, the rows of its adapter.
 */
public class GroupListAdapter extends BaseAdapter {

    /**
     * The groups in display order. Positions are worked out from this order on every call.
     */
    private final List<AdapterInfo> groups = new ArrayList<>();
    /**
     * Child view type values in the order they were first seen. A type's index in this list is the
     * view type reported to the list. clean() does not empty it.
     */
    private final List<Integer> childTypes = new ArrayList<>();

    public void addAdapterInfo(AdapterInfo info) {
        groups.add(info);
        notifyDataSetChanged();
    }

    public void clean() {
        groups.clear();
        notifyDataSetChanged();
    }

    /** Recounts where each group starts and ends before the list redraws. */
    @Override
    public void notifyDataSetChanged() {
        // Example: the first group has a shown header and 3 rows, and the second has no header and
        // mShow false. The first gets startIndex 0 and endIndex 3. The second gets startIndex 4
        // and endIndex 3, so an end below the start marks an empty group.
        int position = 0;
        for (AdapterInfo info : groups) {
            info.startIndex = position;
            position += (info.isHeaderShown() ? 1 : 0) + (info.mShow ? info.mAdapter.getCount() : 0);
            info.endIndex = position - 1;
        }
        super.notifyDataSetChanged();
    }

    /** The list position of the row showing this item, or -1. */
    public int indexOf(Object item) {
        // Walks the same layout as locate(). A hidden group still counts its header but not its
        // rows, which matches getCount. Items are compared by identity (==), so an equal but
        // different object is not found.
        int position = 0;
        for (AdapterInfo info : groups) {
            if (info.isHeaderShown()) {
                position++;
            }
            if (info.mShow) {
                ListAdapter adapter = info.mAdapter;
                for (int i = 0; i < adapter.getCount(); i++, position++) {
                    if (adapter.getItem(i) == item) {
                        return position;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (AdapterInfo info : groups) {
            count += (info.isHeaderShown() ? 1 : 0) + (info.mShow ? info.mAdapter.getCount() : 0);
        }
        return count;
    }

    /** {group index, -1 for the header or the row index}. */
    private int[] locate(int position) {
        // Subtracts each group's header and rows from position until it falls inside a group.
        // Example: groups [header + 2 rows, header + 3 rows] and position 4. The first header
        // takes it to 3, and the 2 rows take it to 1. The second header takes it to 0, and 0 is
        // below 3, so the result is {1, 0}.
        for (int g = 0; g < groups.size(); g++) {
            AdapterInfo info = groups.get(g);
            if (info.isHeaderShown()) {
                if (position == 0) {
                    return new int[]{g, -1};
                }
                position--;
            }
            int rows = info.mShow ? info.mAdapter.getCount() : 0;
            if (position < rows) {
                return new int[]{g, position};
            }
            position -= rows;
        }
        // A position at or past getCount() ends here.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        // For a header row, the AdapterInfo itself is returned as the item.
        return at[1] < 0 ? groups.get(at[0]) : groups.get(at[0]).mAdapter.getItem(at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // A fixed upper bound on distinct child types. The list expects this count to stay
        // constant while the adapter is attached, so it is not counted from the data.
        return 16;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            // Headers report IGNORE_ITEM_VIEW_TYPE, so the list never recycles them. getView hands
            // back the group's own cached header view instead.
            return IGNORE_ITEM_VIEW_TYPE;
        }
        ListAdapter adapter = groups.get(at[0]).mAdapter;
        // For a SingleAdapter, the factory's type is used instead of BaseAdapter's
        // getItemViewType, which returns 0 by default.
        int type = adapter instanceof SingleAdapter ? ((SingleAdapter<?>) adapter).getFactoryViewType(at[1])
                : adapter.getItemViewType(at[1]);
        // Example: if the first child type seen is 7 and the next is 2, then 7 maps to 0 and 2
        // maps to 1. Equal ints from different adapters share one index and so share one recycle
        // pool.
        int index = childTypes.indexOf(type);
        if (index < 0) {
            childTypes.add(type);
            index = childTypes.size() - 1;
        }
        // After 16 distinct types have been recorded, any later type is not recycled.
        return index < getViewTypeCount() ? index : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        AdapterInfo info = groups.get(at[0]);
        if (at[1] >= 0) {
            return info.mAdapter.getView(at[1], convertView, parent);
        }
        // The header view is created once, on first display, and kept in mHeaderView.
        // handleDisplayHeader runs on every display, so the creator can refresh the header.
        if (info.mHeaderView == null && info.mHeaderCreator != null) {
            info.mHeaderView = info.mHeaderCreator.onCreateHeaderView();
        }
        if (info.mHeaderCreator != null) {
            info.mHeaderCreator.handleDisplayHeader();
        }
        // An empty Space keeps the row count consistent when a group reports a shown header but
        // has no view for it.
        return info.mHeaderView != null ? info.mHeaderView : new Space(parent.getContext());
    }
}
