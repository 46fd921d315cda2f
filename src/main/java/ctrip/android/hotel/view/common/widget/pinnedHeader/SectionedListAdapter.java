package ctrip.android.hotel.view.common.widget.pinnedHeader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * A list adapter made of sections, each an optional header row followed by the rows of its own
 * adapter. PinnedHeaderListView keeps the header of the section at the top pinned.
 */
public abstract class SectionedListAdapter extends BaseAdapter {

    /** One section: its header maker and its rows. */
    public static class AdapterInfo {

        /** Makes (or refills) a section's header view. */
        public interface HeaderCreator {
            boolean hasHeader();

            View onHeaderCreate(View convertView, ViewGroup parent);
        }

        public static class Builder {

            private final AdapterInfo info = new AdapterInfo();

            public Builder setHeaderCreator(HeaderCreator creator) {
                info.headerCreator = creator;
                return this;
            }

            public Builder setShouldPinHeader(boolean pin) {
                info.pinHeader = pin;
                return this;
            }

            public Builder setAdapter(ListAdapter adapter) {
                info.adapter = adapter;
                return this;
            }

            public AdapterInfo create() {
                return info;
            }
        }

        HeaderCreator headerCreator;
        boolean pinHeader;
        ListAdapter adapter;

        boolean hasHeader() {
            return headerCreator != null && headerCreator.hasHeader();
        }
    }

    public abstract int getSectionCount();

    /** {section, row in section or -1 for its header}. */
    public abstract int[] locate(int position);

    /** The section's header view, or null when it has none. */
    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /** Whether the section's header stays pinned while its rows scroll. */
    public abstract boolean shouldPinHeader(int section);
}
