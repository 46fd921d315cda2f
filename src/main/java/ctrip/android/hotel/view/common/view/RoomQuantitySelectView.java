/*
 * Turns the stored minimum, maximum, selected quantity and six tip strings into rows of buttons
 * and a tip list, but only when refreshView is called; the chained setters only store values. Rows
 * and buttons come from view holders, taken from the shared view cache when one is set and built
 * here otherwise, and refreshView hands them back to the cache before rebuilding. A tap on another
 * quantity stores it, rebuilds everything, then calls the listener.
 */
package ctrip.android.hotel.view.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.hotel.view.common.view.viewholder.RoomQuantitySelectItemViewHolder;
import ctrip.android.hotel.view.common.view.viewholder.RoomQuantitySelectRowViewHolder;
import ctrip.android.hotel.view.common.view.viewholder.ViewCacheManagerBaseClass;

/**
 * The room quantities that can be booked (min to max) as buttons, five per row, the selected one
 * highlighted, and the tips under them. A tap on another quantity tells the listener.
 */
public class RoomQuantitySelectView extends LinearLayout {

    public interface RoomQuantitySelectViewListener {
        void onRoomQuantityChange(int roomQuantity);
    }

    /**
     * A new row starts every PER_ROW quantities counted from min, not from 1.
     */
    private static final int PER_ROW = 5;
    private static final int SELECTED = Color.parseColor("#0086F6");
    private static final int NORMAL = Color.parseColor("#333333");

    /**
     * When null, rows and items are built fresh on every refresh instead of reused.
     */
    private ViewCacheManagerBaseClass viewCache;
    private RoomQuantitySelectViewListener listener;
    /**
     * Not clamped to [min, max]; a value outside it leaves every button unhighlighted.
     */
    private int selected = 1;
    private int min = 1;
    private int max = 1;
    private String roomNotEnoughTip;
    private String limitedTip;
    private String surplusTip;
    private String botaoTip;
    private String ppDiscountTip;
    private String cancelPolicyTip;
    private final LinearLayout rows;
    private final LinearLayout tips;

    public RoomQuantitySelectView(Context context) {
        this(context, null);
    }

    public RoomQuantitySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        tips = new LinearLayout(context);
        tips.setOrientation(VERTICAL);
        addView(rows);
        addView(tips);
    }

    public void setViewCacheManagerBaseClass(ViewCacheManagerBaseClass viewCache) {
        this.viewCache = viewCache;
    }

    /**
     * Only stores the value, like the other setters; nothing on screen changes until refreshView.
     */
    public RoomQuantitySelectView setCurrentSelectedRoomQuantity(int quantity) {
        selected = quantity;
        return this;
    }

    public RoomQuantitySelectView setMaxRoomQuantity(int max) {
        this.max = max;
        return this;
    }

    public RoomQuantitySelectView setMinRoomQuantity(int min) {
        // Clamped to at least 1, so a minimum of 0 or below starts the buttons at 1.
        this.min = Math.max(1, min);
        return this;
    }

    public RoomQuantitySelectView setRoomQuantitySelectViewListener(RoomQuantitySelectViewListener listener) {
        this.listener = listener;
        return this;
    }

    public RoomQuantitySelectView setRoomNotEnoughTip(String tip) {
        roomNotEnoughTip = tip;
        return this;
    }

    public RoomQuantitySelectView setLimitedTip(String tip) {
        limitedTip = tip;
        return this;
    }

    public RoomQuantitySelectView setSurplusRoomCountTip(String tip) {
        surplusTip = tip;
        return this;
    }

    public RoomQuantitySelectView setBotaoTip(String tip) {
        botaoTip = tip;
        return this;
    }

    public RoomQuantitySelectView setPPDiscountReCountTip(String tip) {
        ppDiscountTip = tip;
        return this;
    }

    public RoomQuantitySelectView setCancelPolicyChangeTip(String tip) {
        cancelPolicyTip = tip;
        return this;
    }

    /** Rebuilds the buttons and tips from the values set. */
    public void refreshView() {
        // Items are recycled out of each row before the rows themselves; recycling the rows first
        // would empty this container, so the loop would see no rows and their items would never
        // return to the cache.
        if (viewCache != null) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if (row instanceof LinearLayout) {
                    viewCache.recycleViewGroup((LinearLayout) row);
                }
            }
            viewCache.recycleViewGroup(rows);
        } else {
            rows.removeAllViews();
        }
        LinearLayout row = null;
        // Example with min 1, max 7: rows start at quantities 1 and 6, holding 1–5 and 6–7; if max
        // is below min no rows are built. row is never null at addView because the first pass has
        // quantity equal to min and so always starts a row.
        for (int quantity = min; quantity <= max; quantity++) {
            if ((quantity - min) % PER_ROW == 0) {
                row = newRow();
                rows.addView(row);
            }
            // Zero width with weight 1 splits each row evenly among its buttons, so a short last
            // row has wider buttons, e.g. two buttons each take half.
            row.addView(newItem(quantity), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Tips are rebuilt in this fixed order whatever order they were set in; null or empty ones
        // are skipped.
        tips.removeAllViews();
        List<String> texts = new ArrayList<>();
        texts.add(roomNotEnoughTip);
        texts.add(limitedTip);
        texts.add(surplusTip);
        texts.add(botaoTip);
        texts.add(ppDiscountTip);
        texts.add(cancelPolicyTip);
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                TextView tip = new TextView(getContext());
                tip.setText(text);
                tip.setTextColor(Color.parseColor("#FF6913"));
                tips.addView(tip);
            }
        }
    }

    private LinearLayout newRow() {
        // A null cache, or a cache that returns null for a key it has not registered, falls back
        // to a holder built here with no inflater.
        RoomQuantitySelectRowViewHolder holder = viewCache == null ? null
                : (RoomQuantitySelectRowViewHolder) viewCache.getViewHolder(RoomQuantitySelectRowViewHolder.class.getName());
        if (holder == null) {
            holder = new RoomQuantitySelectRowViewHolder();
            holder.init(getContext(), null);
            holder.build();
        }
        return holder.rowLayout;
    }

    private View newItem(final int quantity) {
        RoomQuantitySelectItemViewHolder holder = viewCache == null ? null
                : (RoomQuantitySelectItemViewHolder) viewCache.getViewHolder(RoomQuantitySelectItemViewHolder.class.getName());
        if (holder == null) {
            holder = new RoomQuantitySelectItemViewHolder();
            holder.init(getContext(), null);
            holder.build();
        }
        // Holders are reused, so text, colors and the click listener are all set again for each
        // item.
        boolean isSelected = quantity == selected;
        holder.quantityText.setText(quantity + "间");
        holder.quantityText.setTextColor(isSelected ? Color.WHITE : NORMAL);
        holder.background.setColor(isSelected ? SELECTED : Color.parseColor("#F5F7FA"));
        holder.quantityText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the already selected quantity does nothing; otherwise the whole view is
                // rebuilt before the listener hears the new quantity, so the new highlight is
                // already applied when it runs.
                if (quantity != selected) {
                    selected = quantity;
                    refreshView();
                    if (listener != null) {
                        listener.onRoomQuantityChange(quantity);
                    }
                }
            }
        });
        // The item's text view is its whole view, and its tag is the holder, which lets
        // recycleViewGroup return it to the cache.
        return holder.quantityText;
    }
}
