package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import ctrip.base.component.CtripBaseApplication;

/**
 * One group of a GroupListAdapter: its rows (an adapter), whether it has a header and whether its
 * rows are shown.
 */
public class AdapterInfo {

    /** Makes the group's header view once and updates it each time it is shown. */
    public abstract static class HeaderCreator {

        /** The group this creator belongs to (set by the builder). */
        public AdapterInfo mAdapterInfo;
        protected final CharSequence mTitle;

        public HeaderCreator(CharSequence title) {
            mTitle = title;
        }

        public abstract View onCreateHeaderView();

        public abstract void handleDisplayHeader();

        /** The header kept pinned over the list while the group's rows scroll under it; null pins none. */
        public View onCreatePinnedHeaderView() {
            return null;
        }

        /** A header of the group's title alone. */
        protected View createSimpleHeader() {
            TextView header = new TextView(CtripBaseApplication.getInstance());
            header.setText(mTitle);
            return header;
        }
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

        /** Whether the header still shows while the adapter has no rows (it does unless told). */
        public Builder buildShowHeaderWhenEmpty(boolean showHeaderWhenEmpty) {
            info.mShowHeaderWhenEmpty = showHeaderWhenEmpty;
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

    /** A group with no rows, only its header (e.g. an entry that opens another page). */
    public static AdapterInfo buildEmptyAdapterInfo(Context context, HeaderCreator creator, boolean show) {
        return new Builder().buildAdapter(new ArrayAdapter<Object>(context, 0)).buildHasHeader(true)
                .buildShowByDefault(show).buildHeaderCreator(creator).build();
    }

    public ListAdapter mAdapter;
    public boolean mHasHeader;
    public boolean mShowHeaderWhenEmpty = true;
    /** First and last list position of this group, header included (set by GroupListAdapter). */
    public int startIndex;
    public int endIndex;
    public boolean mShow;
    public View mHeaderView;
    public HeaderCreator mHeaderCreator;

    /** Whether the group's header takes a row in the list now. */
    public boolean isHeaderShown() {
        return mHasHeader && (mShowHeaderWhenEmpty || mAdapter.getCount() > 0);
    }
}
