package ctrip.android.hotel.view.common.widget;

import android.view.View;
import android.widget.ListAdapter;

/**
 * One group of a GroupListAdapter: its rows (an adapter), whether it has a header and whether its
 * rows are shown.
 */
public class AdapterInfo {

    /** Makes the group's header view once and updates it each time it is shown. */
    public abstract static class HeaderCreator {

        /** The group this creator belongs to (set by the builder). */
        public AdapterInfo mAdapterInfo;
        protected final String mTitle;

        public HeaderCreator(String title) {
            mTitle = title;
        }

        public abstract View onCreateHeaderView();

        public abstract void handleDisplayHeader();
    }

    public static class Builder {

        private final AdapterInfo info = new AdapterInfo();

        public Builder buildAdapter(ListAdapter adapter) {
            info.mAdapter = adapter;
            return this;
        }

        public Builder buildHasHeader(boolean hasHeader) {
            info.mHasHeader = hasHeader;
            return this;
        }

        public Builder buildShowByDefault(boolean show) {
            info.mShow = show;
            return this;
        }

        public Builder buildHeaderCreator(HeaderCreator creator) {
            info.mHeaderCreator = creator;
            creator.mAdapterInfo = info;
            return this;
        }

        public AdapterInfo build() {
            return info;
        }
    }

    public ListAdapter mAdapter;
    public boolean mHasHeader;
    public boolean mShow;
    public View mHeaderView;
    public HeaderCreator mHeaderCreator;
}
