/*
 * Draws the one-line pay button, using the footer text as its label only in compact mode.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render.items;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render.BottomBarItem;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder.OneTextViewHolder;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;
import ctrip.foundation.util.StringUtil;

public class PayButtonItem extends BottomBarItem {

    @Override
    public void render(FrameLayout bottomBarContainer, PriceDetailSections sections) {
        if (ASMUtils.getInterface("af60c55220b487ad1b70f4d1b70f7239", 2) != null) {
            ASMUtils.getInterface("af60c55220b487ad1b70f4d1b70f7239", 2).accessFunc(2, new Object[]{bottomBarContainer, sections}, this);
            return;
        }

        if (bottomBarContainer == null || sections == null) {
            return;
        }

        clearContainer(bottomBarContainer);

        OneTextViewHolder viewHolder = getOneLineHolder();
        if (viewHolder == null || viewHolder.tagView == null) {
            return;
        }

        String tagViewText = sections.getFooterText();

        // Both conditions must hold. Footer text in full mode is ignored, and compact mode with
        // empty footer text falls back to "去支付". Example: compact false with a non-empty footer
        // still shows "去支付".
        if (sections.isCompact() && !StringUtil.emptyOrNull(tagViewText)) {
            viewHolder.tagView.setText(tagViewText);
        } else {
            viewHolder.tagView.setText("去支付");
        }

        // Applied after either label, so both branches share one appearance.
        viewHolder.tagView.setTextAppearance(context, 906690829);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout
                .LayoutParams.WRAP_CONTENT);
        bottomBarContainer.addView(viewHolder.mContentView, params);
    }

}
