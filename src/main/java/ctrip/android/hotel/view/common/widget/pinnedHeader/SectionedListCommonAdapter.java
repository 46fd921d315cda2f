/*
 * Flattens a list of sections into one position space. Each section takes one position for its
 * header when its HeaderCreator reports one, then one position per row of its own adapter. locate
 * walks the sections in order to map a flat position back, and getItem, getItemViewType and
 * getView all go through it. A change in any child adapter is forwarded as this adapter's own
 * change notice, so the list refreshes when a section's rows change.
 */
package ctrip.android.hotel.view.common.widget.pinnedHeader;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A SectionedListAdapter whose sections are added as AdapterInfo objects.
 */
public class SectionedListCommonAdapter extends SectionedListAdapter {

    private static final int TYPE_HEADER = 0;
    private final List<AdapterInfo> sections = new ArrayList<>();
    /**
     * One observer is shared by every child adapter registered in addAdapterInfo.
     */
    private final DataSetObserver childObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public void addAdapterInfo(AdapterInfo info) {
        sections.add(info);
        if (info.adapter != null) {
            info.adapter.registerDataSetObserver(childObserver);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int[] locate(int position) {
        // Each call walks the sections from the first one, so its cost grows with the section
        // count.
        for (int s = 0; s < sections.size(); s++) {
            AdapterInfo info = sections.get(s);
            if (info.hasHeader()) {
                if (position == 0) {
                    return new int[]{s, -1};
                }
                position--;
            }
            // A section without an adapter counts as zero rows. Example: with a header and 3 rows,
            // local position 3 is the last row, and position 4 moves on to the next section as 0.
            int rows = info.adapter == null ? 0 : info.adapter.getCount();
            if (position < rows) {
                return new int[]{s, position};
            }
            position -= rows;
        }
        // Reached by a position at or past getCount().
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (AdapterInfo info : sections) {
            count += (info.hasHeader() ? 1 : 0) + (info.adapter == null ? 0 : info.adapter.getCount());
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? null : sections.get(at[0]).adapter.getItem(at[1]);
    }

    @Override
    public long getItemId(int position) {
        // The id is the flat position, so an item's id changes when a section above it grows or
        // shrinks.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows are reported as IGNORE_ITEM_VIEW_TYPE, so the list does not recycle row views; only
        // headers share type 0.
        return locate(position)[1] < 0 ? TYPE_HEADER : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        if (at[1] < 0) {
            return getSectionHeaderView(at[0], convertView, parent);
        }
        // Row views are always requested with a null convertView, so the child adapter builds a
        // fresh view on each call.
        return sections.get(at[0]).adapter.getView(at[1], null, parent);
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        AdapterInfo info = sections.get(section);
        // A section without a header yields null, which dispatchDraw in the list skips.
        return info.hasHeader() ? info.headerCreator.onHeaderCreate(convertView, parent) : null;
    }

    @Override
    public boolean shouldPinHeader(int section) {
        // Pinning needs both the builder's flag and an actual header.
        return sections.get(section).pinHeader && sections.get(section).hasHeader();
    }
}
