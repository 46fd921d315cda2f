/*
 * Lets the guest pick one gift from a pager of gift grids, with a row of dots under it that
 * follows the current page. createPagerView builds the pages from a gift list, and setIndicator
 * counts the pages of the pager built last, so it has to be called after createPagerView. Each
 * pick or clear goes through refresh, which redraws the grids that are alive now and enables the
 * send button only while one gift is picked. The Selection is passed in, so other code holding it
 * sees the same pick.
 */
package ctrip.android.hotel.order.chat.bar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.chat.richtext.DisplayUtil;
import ctrip.android.hotel.order.model.model.HotelOpRedGiftModel;

/**
 * The gifts to pick from, paged COLUMNS wide and rows high. One gift at a time can be picked; the
 * pick lives in the Selection, and the send button is enabled only while there is one.
 */
public class GiftPanel {
    /**
     * Number of grid columns on every page, and with the row count it sets the page size.
     */
    private static final int COLUMNS = 4;

    /** The picked items; the list is live, so clearing it clears the pick. */
    public static class Selection<T> {
        /**
         * pick keeps this list at zero or one entry.
         */
        private final List<T> selected = new ArrayList<>();

        public List<T> getSelected() {
            return selected;
        }
    }

    private final Selection<HotelOpRedGiftModel> selection;
    /**
     * Adapters of the pages instantiated right now. destroyItem removes them, so refresh only
     * touches grids that still exist.
     */
    private final List<BaseAdapter> pageAdapters = new ArrayList<>();
    private View sendButton;
    private ViewPager pager;
    private LinearLayout indicator;

    public GiftPanel(Selection<HotelOpRedGiftModel> selection) {
        this.selection = selection;
    }

    public void setSendButton(View sendButton) {
        this.sendButton = sendButton;
        // Sets the new button's enabled state to match the current pick at once.
        refresh();
    }

    public void clearSelection() {
        selection.getSelected().clear();
        refresh();
    }

    private void refresh() {
        for (BaseAdapter adapter : pageAdapters) {
            adapter.notifyDataSetChanged();
        }
        if (sendButton != null) {
            sendButton.setEnabled(!selection.getSelected().isEmpty());
        }
    }

    private void pick(HotelOpRedGiftModel gift) {
        // A tap works as a toggle. If A is picked, tapping B leaves [B], and tapping B again
        // leaves [].
        boolean wasPicked = selection.getSelected().contains(gift);
        selection.getSelected().clear();
        if (!wasPicked) {
            selection.getSelected().add(gift);
        }
        refresh();
    }

    /**
     * A pager over gifts, rows x COLUMNS to a page.
     */
    public View createPagerView(final Context context, final ArrayList<HotelOpRedGiftModel> gifts, int rows) {
        final int pageSize = rows * COLUMNS;
        // Ceiling division. With 2 rows the page size is 8, so 10 gifts make (10+7)/8 = 2 pages,
        // and 0 gifts make 0 pages.
        final int pageCount = (gifts.size() + pageSize - 1) / pageSize;
        // A new pager replaces the old one, so adapters of the old pages are dropped.
        pageAdapters.clear();
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                GridView grid = new GridView(context);
                grid.setNumColumns(COLUMNS);
                // Page 1 of 10 gifts with a page size of 8 covers indexes 8 up to min(10, 16) =
                // 10, which is 2 gifts. subList is a view of gifts, not a copy.
                BaseAdapter adapter = new PageAdapter(gifts.subList(position * pageSize, Math.min(gifts.size(), (position + 1) * pageSize)));
                pageAdapters.add(adapter);
                grid.setAdapter(adapter);
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                GridView grid = (GridView) object;
                // The adapter is found again through the grid, so refresh stops notifying a page
                // that is gone.
                pageAdapters.remove(grid.getAdapter());
                container.removeView(grid);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markPage(position);
            }
        });
        return pager;
    }

    /**
     * One dot per page of the last pager made, the current page's dot darker.
     */
    public void setIndicator(LinearLayout indicator) {
        this.indicator = indicator;
        indicator.removeAllViews();
        // With no pager, or a pager without an adapter, there are no dots.
        int pageCount = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // Dots are 6dp squares with half that size as margin on each side, so neighbouring dots
        // are 6dp apart.
        int size = DisplayUtil.dp(indicator.getContext(), 6);
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(indicator.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicator.addView(dot, params);
        }
        // Highlights the dot of the page shown now, or the first dot when there is no pager.
        markPage(pager == null ? 0 : pager.getCurrentItem());
    }

    private void markPage(int position) {
        // Until an indicator is set, page changes mark nothing.
        if (indicator == null) {
            return;
        }
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundResource(i == position ? R.drawable.rich_editor_indicator_down : R.drawable.rich_editor_indicator_normal);
        }
    }

    private class PageAdapter extends BaseAdapter {
        private final List<HotelOpRedGiftModel> gifts;

        PageAdapter(List<HotelOpRedGiftModel> gifts) {
            this.gifts = gifts;
        }

        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public HotelOpRedGiftModel getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The gift's own id, not its position.
            return getItem(position).giftId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_gift, parent, false);
            final HotelOpRedGiftModel gift = getItem(position);
            ImageLoader.getInstance().displayImage(gift.giftImage, (ImageView) view.findViewById(R.id.chat_gift_image));
            ((TextView) view.findViewById(R.id.chat_gift_name)).setText(gift.giftName);
            ((TextView) view.findViewById(R.id.chat_gift_price)).setText(gift.giftDesc);
            // The selected state comes from the shared pick, matched with contains, so it survives
            // recycling and changes of page.
            view.setSelected(selection.getSelected().contains(gift));
            // 0 clears the background that a recycled, previously selected view still has.
            view.setBackgroundResource(view.isSelected() ? R.drawable.chat_gift_selected_bg : 0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(gift);
                }
            });
            return view;
        }
    }
}
