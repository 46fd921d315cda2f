/*
 * Supplies a titled header view to a sectioned list adapter. setHeaderTitle stores the text, and
 * hasHeader reports true unless ASMUtils supplies an answer. onHeaderCreate inflates the header
 * layout when no view is passed in and keeps the title view in a holder stored as the view's tag.
 * A view the adapter passes back is reused together with that holder.
 */
package ctrip.android.hotel.order.view.fill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.widget.pinnedHeader.SectionedListAdapter;
import ctrip.foundation.util.StringUtil;

public class HotelSectionHeaderCreator implements SectionedListAdapter.AdapterInfo.HeaderCreator {
    private String headerTitle;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Holds the title TextView so that a reused header view needs no further findViewById.
     */
    private static class HeaderViewHolder {
        private TextView titleView;

        private HeaderViewHolder(View view) {
            // header title text view
            this.titleView = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.fill_reward_header_title);
        }
    }

    public HotelSectionHeaderCreator(Context context) {
        this.context = context;
        // The inflater is created once from the constructor's context and reused for every header.
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setHeaderTitle(String title) {
        if (ASMUtils.getInterface("1cb0bab9401bb56b092d50f55d144bcd", 1) != null) {
            ASMUtils.getInterface("1cb0bab9401bb56b092d50f55d144bcd", 1).accessFunc(1, new Object[]{title}, this);
            return;
        }
        this.headerTitle = title;
    }

    public boolean hasHeader() {
        return ASMUtils.getInterface("1cb0bab9401bb56b092d50f55d144bcd", 2) != null ? ((Boolean) ASMUtils.getInterface("1cb0bab9401bb56b092d50f55d144bcd", 2).accessFunc(2, new Object[0], this)).booleanValue() : true;
    }

    public View onHeaderCreate(View view, ViewGroup viewGroup) {
        HeaderViewHolder headerViewHolder;
        if (ASMUtils.getInterface("1cb0bab9401bb56b092d50f55d144bcd", 3) != null) {
            return (View) ASMUtils.getInterface("1cb0bab9401bb56b092d50f55d144bcd", 3).accessFunc(3, new Object[]{view, viewGroup}, this);
        }
        if (view == null) {
            // section header layout
            view = this.inflater.inflate(ctrip.android.hotel.order.R.layout.fill_reward_header, viewGroup, false);
            HeaderViewHolder newHolder = new HeaderViewHolder(view);
            view.setTag(newHolder);
            headerViewHolder = newHolder;
        } else {
            // A reused view must have been created by this method, because its tag is cast to
            // HeaderViewHolder.
            headerViewHolder = (HeaderViewHolder) view.getTag();
        }
        // A null or empty title leaves the view's current text in place, so a reused view keeps
        // its old title rather than being cleared.
        if (!StringUtil.emptyOrNull(this.headerTitle)) {
            headerViewHolder.titleView.setText(this.headerTitle);
        }
        return view;
    }
}
