/*
 * Draws the header of the section that owns the first visible row over the top of the list, and
 * turns raw row taps into positions within a section. Both paths rely on the adapter's locate,
 * which maps a flat list position to {section, row in section or -1 for a header}. setAdapter
 * clears the cached header so that a new adapter never reuses a view from the old one.
 * dispatchDraw then rebuilds that cached view only when the pinned section changes.
 */
package ctrip.android.hotel.view.common.widget.pinnedHeader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list of sections whose current section's header stays drawn at the top while its rows scroll
 * under it. Taps report the section and the row within it.
 */
public class PinnedHeaderListView extends ListView {

    /** Row taps give the row's section and its position in that section; header taps the section. */
    public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            Object adapter = parent.getAdapter();
            // Taps are dropped without calling either callback whenever the list's adapter is not
            // a SectionedListAdapter itself.
            if (!(adapter instanceof SectionedListAdapter)) {
                return;
            }
            // Example: if section 0 has a header and 3 rows, raw position 2 gives {0, 1}, and raw
            // position 4 gives {1, -1} when section 1 has a header.
            int[] at = ((SectionedListAdapter) adapter).locate(rawPosition);
            if (at[1] < 0) {
                onSectionClick(parent, view, at[0], id);
            } else {
                onItemClick(parent, view, at[0], at[1], id);
            }
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }

    private SectionedListAdapter sectionedAdapter;
    private View pinnedHeader;
    /**
     * -1 matches no section, so the first draw always builds a header view.
     */
    private int pinnedSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(SectionedListAdapter adapter) {
        sectionedAdapter = adapter;
        pinnedHeader = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    /** Leaves out the divider under the last row. */
    public void hideDefaultFooterView() {
        setFooterDividersEnabled(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the children so it sits on top of the row scrolled under it.
        super.dispatchDraw(canvas);
        // With nothing to show there is no first visible row to map to a section.
        if (sectionedAdapter == null || sectionedAdapter.getCount() == 0 || getChildCount() == 0) {
            return;
        }
        // The section of the first visible position is pinned even when that position is the
        // section's own header row.
        int section = sectionedAdapter.locate(getFirstVisiblePosition())[0];
        if (!sectionedAdapter.shouldPinHeader(section)) {
            return;
        }
        if (section != pinnedSection || pinnedHeader == null) {
            // The view is built with no convertView and is never added as a child, so the list
            // never measures or lays it out.
            pinnedHeader = sectionedAdapter.getSectionHeaderView(section, null, this);
            pinnedSection = section;
        }
        if (pinnedHeader == null) {
            return;
        }
        // The width is forced to the list's width, and the unspecified height lets the header take
        // its natural height.
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The header is placed at the list's top-left corner, so list padding is not applied to
        // it.
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        pinnedHeader.draw(canvas);
    }
}
