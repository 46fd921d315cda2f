/*
 * Shows a dimmed, full-screen popup that lists arrival-time choices in a three-column grid and
 * reports the tapped position to a HotelArriveTimeCallBack. The constructor parses descriptions
 * from timeItems, sizes the grid from the item count and builds the view tree once. show() then
 * needs an anchor set through setAnchorView. The overridden dismiss() only plays an exit
 * animation, and its listener removes the window afterward. The inner adapter reads the shared
 * timeItems, timeLabels, timeDescriptions and selectedItem fields, so labels, descriptions and
 * items must line up by position. Most methods first ask ASMUtils.getInterface for a handler keyed
 * by a string and an index; when one is returned, they pass the call to its accessFunc and skip
 * their own body.
 */
package ctrip.android.hotel.order.view.fill;

import ctrip.android.hotel.order.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class ArriveTimePopup extends PopupWindow {

    /**
     * Raw item strings: their count sets the adapter size and the number of grid rows, and any
     * text in parentheses becomes that cell's description.
     */
    private ArrayList<String> timeItems = new ArrayList<String>();
    /**
     * Display titles read by position in getView, so this list needs at least as many entries as
     * timeItems.
     */
    private ArrayList<String> timeLabels = new ArrayList<String>();
    /**
     * Filled by extractDescriptions with one entry per timeItems entry, so index i here always
     * belongs to item i.
     */
    private ArrayList<String> timeDescriptions = new ArrayList<String>();
    private GridView gridView;
    private LinearLayout panelLayout;
    private View contentView;
    private View anchorView;
    /**
     * Compared against each label in getView to choose the highlighted cell; only setSelectedItem
     * changes it, so it should be set before the grid is drawn.
     */
    private String selectedItem = "";
    private Context context;
    /**
     * Pixel height given to the grid's layout params; it must be computed before buildContentView
     * reads it.
     */
    private int gridHeight = 0;
    private HotelArriveTimeCallBack callback;
    private String title = "";

    public ArriveTimePopup(Context context, ArrayList<String> timeItems, ArrayList<String> timeLabels, String title, HotelArriveTimeCallBack hotelArriveTimeCallBack) {
        super();
        this.context = context;
        this.callback = hotelArriveTimeCallBack;
        this.timeItems = timeItems;
        this.timeLabels = timeLabels;
        this.title = title;
        // Order matters: descriptions and grid height must exist before buildContentView creates
        // the adapter and sizes the grid.
        this.extractDescriptions();
        this.computeGridHeight();
        this.setContentView(this.buildContentView());
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B0000000")));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }

    /**
     * Only stores the label to highlight; a grid already on screen is not redrawn by this call.
     */
    public void setSelectedItem(String item) {
        if (ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 1) != null) {
            ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 1).accessFunc(1, new Object[]{item}, this);
            return;
        }
        this.selectedItem = item;
    }

    /**
     * On tap, reports the position rather than the string, so the callback must map it back to its
     * own list. It then marks the cell selected, refreshes the grid and starts the animated
     * dismiss.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (ASMUtils.getInterface("5c08b989e0c0b98f88d8af63f1d39599", 1) != null) {
                ASMUtils.getInterface("5c08b989e0c0b98f88d8af63f1d39599", 1).accessFunc(1, new Object[]{parent, view, position, id}, this);
                return;
            }
            ArriveTimeAdapter adapter = (ArriveTimeAdapter) parent.getAdapter();
            if (callback != null) {
                callback.itemViewCallBackClicked(position);
            }
            view.setSelected(true);
            adapter.notifyDataSetChanged();
            // This is the overridden dismiss, so the popup closes through the exit animation
            // rather than at once.
            dismiss();
        }
    };

    // Takes the text inside the parentheses of each item as its description
    private void extractDescriptions() {
        if (ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 2) != null) {
            ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 2).accessFunc(2, new Object[0], this);
            return;
        }
        int size = timeItems.size();
        for (int i = 0; i < size; i++) {
            String str = timeItems.get(i);
            if (str.contains("(") && str.contains(")")) {
                // Keeps the text between the first '(' and the first ')'; for example,
                // "20:00(late)" yields "late".
                str = str.substring(str.indexOf("(") + 1, str.indexOf(")"));
                timeDescriptions.add(str);
            } else {
                // An empty placeholder keeps descriptions aligned with items by index.
                timeDescriptions.add("");
            }
        }
    }

    /**
     * Sets gridHeight assuming three columns, with 40dp cells and a 10dp gap above, between and
     * below the rows.
     */
    private void computeGridHeight() {
        if (ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 3) != null) {
            ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 3).accessFunc(3, new Object[0], this);
            return;
        }
        int height = DeviceInfoUtil.getPixelFromDip(40F);
        int spacing = DeviceInfoUtil.getPixelFromDip(10F);

        int size = timeItems.size();
        // Rounds the row count up. Example: 7 items give 7/3 = 2 plus 1 for the remainder, so 3
        // rows, and a height of 3*40dp + 4*10dp = 160dp, converted to pixels.
        int rowCount = size / 3;
        if ((size % 3) != 0) {
            rowCount++;
        }
        gridHeight = height * rowCount + spacing * (rowCount + 1);
    }

    /**
     * Long lists of four or more rows, which means ten or more items, get a top padding of 37% of
     * the screen height; shorter lists get 0. Example: 10 items give ceil(10/3) = 4 rows, so on a
     * 2000px screen the padding is round(740.0) = 740.
     */
    private int computeTopPadding() {
        if (ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 4) != null) {
            return (int) ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 4).accessFunc(4, new Object[0], this);
        }
        int padding = 0;
        if (timeItems != null) {
            int rowCount = (int) Math.ceil((float) timeItems.size() / 3);
            int screenHeight = DeviceUtil.getScreenHeight();
            if (rowCount >= 4)
                padding = Math.round((float) screenHeight * 0.37F);
        }
        return padding;
    }


    /**
     * Builds a full-screen FrameLayout that holds the inflated panel at its bottom; clicks on the
     * frame itself dismiss the popup, so the frame acts as the dimmed area.
     */
    private View buildContentView() {
        if (ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 5) != null) {
            return (View) ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 5).accessFunc(5, new Object[0], this);
        }
        FrameLayout container = new FrameLayout(context);
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);

        contentView = LayoutInflater.from(context).inflate(R.layout.hotel_order_arrive_time_popup, null);
        panelLayout = (LinearLayout) contentView.findViewById(R.id.panel_layout);
        gridView = (GridView) contentView.findViewById(R.id.grid_view);
        // Replaces the layout's own grid height with the value from computeGridHeight.
        gridView.getLayoutParams().height = gridHeight;
        gridView.setOnItemClickListener(itemClickListener);

        ArriveTimeAdapter adapter = new ArriveTimeAdapter(context);
        gridView.setAdapter(adapter);

        View titleView = contentView.findViewById(R.id.arrive_layout_header_title);
        if (titleView instanceof TextView) {
            // The title view is hidden when the title is empty, though its text is still set.
            titleView.setVisibility(StringUtil.isEmpty(title) ? View.GONE : View.VISIBLE);
            ((TextView) titleView).setText(title);
        }
        View.OnClickListener cancleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("865988a2e00aa650fd73a6c5170a6e93", 1) != null) {
                    ASMUtils.getInterface("865988a2e00aa650fd73a6c5170a6e93", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                dismiss();
            }
        };
        // Clicks that reach the frame close the popup through the animated dismiss.
        container.setOnClickListener(cancleListener);

        // When a title is present, the panel, grid and header are all painted white.
        if (!StringUtil.emptyOrNull(title)) {
            contentView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            panelLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            gridView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            ((TextView) titleView).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom gravity keeps the panel at the screen bottom and leaves the spare space above it.
        params.gravity = Gravity.BOTTOM;
        container.addView(contentView, params);

        int topPadding = computeTopPadding();
        // Padding is applied only for long lists, and it caps how high the bottom-aligned panel
        // can grow.
        if (topPadding > 0)
            container.setPadding(0, topPadding, 0, 0);

        return container;
    }

    /**
     * Must be called before show(), because the anchor supplies the window token used to place the
     * popup.
     */
    public void setAnchorView(View anchorView) {
        if (ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 6) != null) {
            ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 6).accessFunc(6, new Object[]{anchorView}, this);
            return;
        }
        this.anchorView = anchorView;
    }

    public void show() {
        if (ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 7) != null) {
            ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Silently does nothing without an anchor, or while the anchor is not attached to a
        // window, because showAtLocation needs its token.
        if (anchorView == null || anchorView.getWindowToken() == null)
            return;

        // Both dimensions are forced to fill the screen so that the dimmed frame and its
        // click-to-close area cover all of it.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // The entry animation runs on the panel only, not on the dimmed frame.
        animateView(contentView, R.anim.hotel_popup_show_anim, false);
    }

    @Override
    public void dismiss() {
        if (ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 8) != null) {
            ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Does not close the window itself: DismissAnimationListener calls the real PopupWindow
        // dismiss once the exit animation ends.
        animateView(contentView, R.anim.hotel_popup_dismiss_anim, true);
    }

    private void animateView(View view, int animId, boolean shouldDismiss) {
        if (ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 9) != null) {
            ASMUtils.getInterface("e6310326ae3b84bbb4548fd261cceaf5", 9).accessFunc(9, new Object[]{view, animId, new Byte(shouldDismiss ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(context, animId);
        // fillAfter keeps the last frame, so after the exit animation the panel stays in its end
        // state until the window is removed.
        anim.setFillAfter(true);
        if (shouldDismiss)
            anim.setAnimationListener(new DismissAnimationListener());
        view.startAnimation(anim);
    }

    /**
     * Sizes the grid from timeItems but draws each cell from timeLabels and timeDescriptions at
     * the same position.
     */
    class ArriveTimeAdapter extends BaseAdapter {

        private Context context;

        public ArriveTimeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            if (ASMUtils.getInterface("ccd8c04bb95bb7fe1783f263a124b0a0", 1) != null) {
                return (int) ASMUtils.getInterface("ccd8c04bb95bb7fe1783f263a124b0a0", 1).accessFunc(1, new Object[0], this);
            }
            return timeItems.size();
        }

        @Override
        public Object getItem(int position) {
            if (ASMUtils.getInterface("ccd8c04bb95bb7fe1783f263a124b0a0", 2) != null) {
                return ASMUtils.getInterface("ccd8c04bb95bb7fe1783f263a124b0a0", 2).accessFunc(2, new Object[]{position}, this);
            }
            return timeItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (ASMUtils.getInterface("ccd8c04bb95bb7fe1783f263a124b0a0", 3) != null) {
                return (long) ASMUtils.getInterface("ccd8c04bb95bb7fe1783f263a124b0a0", 3).accessFunc(3, new Object[]{position}, this);
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (ASMUtils.getInterface("ccd8c04bb95bb7fe1783f263a124b0a0", 4) != null) {
                return (View) ASMUtils.getInterface("ccd8c04bb95bb7fe1783f263a124b0a0", 4).accessFunc(4, new Object[]{position, convertView, parent}, this);
            }
            ViewHolder holder = null;
            // A new cell is inflated and its two text views are cached in a ViewHolder tag;
            // recycled cells reuse that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hotel_order_arrive_time_item, parent,
                        false);

                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));

                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.arrive_item_title);
                holder.detailView = (TextView) convertView.findViewById(R.id.arrive_item_detail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each cell is first reset to hidden texts and the normal background, because a
            // recycled view may still carry another position's selected style.
            holder.titleView.setVisibility(View.GONE);
            holder.detailView.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.hotel_order_fill_arrive_item_bg);

            String timeItem = timeLabels.get(position);
            String timeDescription = timeDescriptions.get(position);

            if (!StringUtil.emptyOrNull(timeItem)) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(timeItem);
                holder.titleView.setTextColor(Color.parseColor("#333333"));
            }
            if (!StringUtil.emptyOrNull(timeDescription)) {
                holder.detailView.setVisibility(View.VISIBLE);
                holder.detailView.setText(timeDescription);
                holder.detailView.setTextColor(Color.parseColor("#999999"));
            }

            // The highlight compares the label, not the raw item, with selectedItem, so
            // selectedItem must hold label text.
            if (timeItem.equals(selectedItem)) {
                convertView.setBackgroundResource(R.drawable.hotel_order_fill_arrive_item_selected);
                holder.titleView.setTextColor(Color.parseColor("#4289ff"));
                holder.detailView.setTextColor(Color.parseColor("#4289ff"));
            }
            return convertView;
        }

        public class ViewHolder {
            TextView titleView;
            TextView detailView;
        }
    }

    /**
     * Only the end callback does any work; the start and repeat callbacks just run the dispatcher
     * check.
     */
    private class DismissAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            if (ASMUtils.getInterface("b8f26acb024fe703aa8dc0b75ac00391", 3) != null) {
                ASMUtils.getInterface("b8f26acb024fe703aa8dc0b75ac00391", 3).accessFunc(3, new Object[]{animation}, this);
                return;
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (ASMUtils.getInterface("b8f26acb024fe703aa8dc0b75ac00391", 1) != null) {
                ASMUtils.getInterface("b8f26acb024fe703aa8dc0b75ac00391", 1).accessFunc(1, new Object[]{animation}, this);
                return;
            }
            // new Handler() binds to the current thread's looper, and posting runs the real
            // dismiss after this animation callback has returned instead of inside it.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("aa616c37c7c48411c22bda2b2fe4cac0", 1) != null) {
                        ASMUtils.getInterface("aa616c37c7c48411c22bda2b2fe4cac0", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // The isShowing check avoids dismissing a window that was already closed.
                    // super.dismiss() bypasses the animated override, which would otherwise start
                    // another exit animation.
                    if (ArriveTimePopup.this.isShowing())
                        ArriveTimePopup.super.dismiss();
                }
            });
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (ASMUtils.getInterface("b8f26acb024fe703aa8dc0b75ac00391", 2) != null) {
                ASMUtils.getInterface("b8f26acb024fe703aa8dc0b75ac00391", 2).accessFunc(2, new Object[]{animation}, this);
                return;
            }
        }
    }
}
