/*
 * Draws either a two-line premium button or a one-line pay button, depending on the "在线支付" price
 * entry in the sections. render clears the frame and tests that entry's amount and flag bit
 * through hasPositivePayment. It then hands off to addPremiumButton or addPayButton, each of which
 * fetches a holder from the base class and adds its content view.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render.items;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render.BottomBarItem;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder.OneTextViewHolder;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder.TwoTextViewHolder;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.PriceItem;
import ctrip.android.hotel.view.common.tools.HotelUtils;

public class PremiumBarItem extends BottomBarItem {

    @Override
    public void render(FrameLayout bottomBarContainer, PriceDetailSections sections) {
        if (ASMUtils.getInterface("4fb1a90bf3270428fb474f72d3974ec1", 2) != null) {
            ASMUtils.getInterface("4fb1a90bf3270428fb474f72d3974ec1", 2).accessFunc(2, new Object[]{bottomBarContainer, sections}, this);
            return;
        }

        if (bottomBarContainer == null || sections == null) {
            return;
        }

        // Cleared once here, so whichever button follows is the frame's only child.
        clearContainer((ViewGroup) bottomBarContainer);

        // The entry is looked up by its label string; a null result sends the flow to the pay
        // button.
        PriceItem.PriceItemInfo onlinePay = sections.getItem("在线支付");
        // Example: priceValue 120 with flags 5 gives 5 & 4 = 4 and draws the premium button; flags
        // 1, or a priceValue of 0, draws the pay button instead.
        if (onlinePay == null || onlinePay.primaryPrice.price.priceValue <= 0 || !hasPositivePayment(onlinePay)) {
            addPayButton(bottomBarContainer, sections.isCompact());
            return;
        }

        addPremiumButton(bottomBarContainer);
    }


    private void addPremiumButton(FrameLayout bottomBarContainer) {
        if (ASMUtils.getInterface("4fb1a90bf3270428fb474f72d3974ec1", 3) != null) {
            ASMUtils.getInterface("4fb1a90bf3270428fb474f72d3974ec1", 3).accessFunc(3, new Object[]{bottomBarContainer}, this);
            return;
        }

        // All three views must be present; if any is missing, nothing is added and the frame stays
        // empty after render's clear.
        TwoTextViewHolder viewHolder = getTwoLineHolder();
        if (viewHolder == null || viewHolder.mContentView == null
                || viewHolder.titleView == null
                || viewHolder.actionView == null) {
            return;
        }

        // The title uses the same string resource as the non-compact pay label, and the action
        // line gets its own appearance.
        viewHolder.titleView.setText(HotelUtils.getString(906625430));
        viewHolder.actionView.setText("并支付保费");
        viewHolder.actionView.setTextAppearance(context, 906690712);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout
                .LayoutParams.WRAP_CONTENT);
        bottomBarContainer.addView(viewHolder.mContentView, params);

    }

    private void addPayButton(FrameLayout bottomBarContainer, boolean isCompact) {
        if (ASMUtils.getInterface("4fb1a90bf3270428fb474f72d3974ec1", 4) != null) {
            // The boolean reaches the ASMUtils handler boxed as a Byte: 1 for compact, 0
            // otherwise.
            ASMUtils.getInterface("4fb1a90bf3270428fb474f72d3974ec1", 4).accessFunc(4, new Object[]{bottomBarContainer, new Byte(isCompact ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        OneTextViewHolder viewHolder = getOneLineHolder();
        if (viewHolder == null || viewHolder.tagView == null) {
            return;
        }

        // Compact mode picks one resource string and full mode the other; the full-mode string is
        // also the premium button's title.
        String tagViewText = isCompact
                ? HotelUtils.getString(906625432)
                : HotelUtils.getString(906625430);

        viewHolder.tagView.setText(tagViewText);
        viewHolder.tagView.setTextAppearance(context, 906690829);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout
                .LayoutParams.WRAP_CONTENT);
        bottomBarContainer.addView(viewHolder.mContentView, params);
    }

}
