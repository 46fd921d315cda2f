/*
 * Draws a one-line payment-status button whose label is the first match among the footer text, the
 * switch, the compact flag, the expanded flag and a default. Each branch then shares one text
 * appearance before the holder's view is added to the cleared frame.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render.items;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render.BottomBarItem;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder.OneTextViewHolder;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;
import ctrip.foundation.util.StringUtil;

public class PaymentStatusBarItem extends BottomBarItem {

    @Override
    public void render(FrameLayout bottomBarContainer, PriceDetailSections sections) {
        if (ASMUtils.getInterface("06b0eb1dafbcc791f7827ea10ad4cb5a", 2) != null) {
            ASMUtils.getInterface("06b0eb1dafbcc791f7827ea10ad4cb5a", 2).accessFunc(2, new Object[]{bottomBarContainer, sections}, this);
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

        // First match wins. Example: footer empty, switch off, and compact and expanded both true
        // gives "下一步", since compact is checked first.
        if (!StringUtil.emptyOrNull(tagViewText)) {
            viewHolder.tagView.setText(tagViewText);
        } else if (sections.isSwitchOn()) {
            viewHolder.tagView.setText("延期付款");
        } else if (sections.isCompact()) {
            viewHolder.tagView.setText("下一步");
        } else if (sections.isExpanded()) {
            viewHolder.tagView.setText("提交订单");
        } else {
            viewHolder.tagView.setText("去支付");
        }

        // Applied in every branch, including the footer-text one.
        viewHolder.tagView.setTextAppearance(context, 906690829);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout
                .LayoutParams.WRAP_CONTENT);
        bottomBarContainer.addView(viewHolder.mContentView, params);
    }

}
