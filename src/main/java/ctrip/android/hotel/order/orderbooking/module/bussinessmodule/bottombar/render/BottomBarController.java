/*
 * Picks and draws the bottom bar's button for an order-booking price breakdown. The constructor
 * fills a map from section type to one of five item renderers and gives each the shared
 * view-holder cache and context. render reads the type from PriceDetailSections and delegates to
 * the matching item, which clears the frame and adds its own view. bindPriceLayout only toggles
 * visibility, and bindPriceFrame goes through the same render path.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render.items.GuaranteeBarItem;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render.items.PayButtonItem;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render.items.PaymentStatusBarItem;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render.items.PremiumBarItem;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render.items.SubmitOrderItem;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.PromotionViewCacheManager;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;

import java.util.HashMap;
import java.util.Map;

public class BottomBarController implements BottomBarRenderer {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * 组件缓存
     */
    private final PromotionViewCacheManager holders = new PromotionViewCacheManager();
    /**
     * Keys are the values returned by PriceDetailSections.getType(). Types 1 to 5 are filled in
     * registerItems; any other type has no entry, so render draws nothing for it.
     */
    private final Map<Integer, BottomBarItem> itemsByType = new HashMap<>();
    public BottomBarController(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;

        // Items are registered and bound here, before any render call can look them up.
        registerItems();
    }

    private void registerItems() {
        // When ASMUtils yields an interface for this key and index, the call is handed to it and
        // the local body is skipped; render follows the same pattern.
        if (ASMUtils.getInterface("1d8045cf930196c504fcd51dae03f53b", 1) != null) {
            ASMUtils.getInterface("1d8045cf930196c504fcd51dae03f53b", 1).accessFunc(1, new Object[0], this);
            return;
        }

        itemsByType.put(1, new PremiumBarItem());
        itemsByType.put(2, new PaymentStatusBarItem());
        itemsByType.put(3, new GuaranteeBarItem());
        itemsByType.put(4, new SubmitOrderItem());
        itemsByType.put(5, new PayButtonItem());

        // The shared cache is set up once, before the items receive it, so all registered items
        // draw their holders from the same pool.
        holders.init(context, inflater);
        for (BottomBarItem item : itemsByType.values()) {
            if (item != null) {
                item.bind(holders, context);
            }
        }
    }

    /**
     * The new-style price layout shows only with sections to price; its rows are the bar's own
     * (OrderBookingBottomSubmitView.setPriceTextVersionB).
     */
    public void bindPriceLayout(LinearLayout priceLayout, PriceDetailSections sections) {
        if (priceLayout != null) {
            // A null sections hides the layout with GONE, so it takes no space; any non-null
            // sections shows it.
            priceLayout.setVisibility(sections == null ? View.GONE : View.VISIBLE);
        }
    }

    /** The frame beside the price shows the item of the sections type. */
    public void bindPriceFrame(FrameLayout priceFrame, PriceDetailSections sections) {
        // Goes through render, so a null frame, null sections or an unmapped type leaves the frame
        // unchanged.
        render(priceFrame, sections);
    }

    @Override
    public void render(FrameLayout bottomBarContainer, PriceDetailSections sections) {
        if (ASMUtils.getInterface("1d8045cf930196c504fcd51dae03f53b", 3) != null) {
            ASMUtils.getInterface("1d8045cf930196c504fcd51dae03f53b", 3).accessFunc(3, new Object[]{bottomBarContainer, sections}, this);
            return;
        }

        if (bottomBarContainer == null || sections == null) {
            return;
        }

        int type = sections.getType();
        // Example: type 3 selects GuaranteeBarItem. Type 7 finds no item, and because clearing
        // happens inside the items, whatever the frame held before stays on screen.
        BottomBarItem item = itemsByType.get(type);

        if (item != null) {
            item.render(bottomBarContainer, sections);
        }
    }


}
