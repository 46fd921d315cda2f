/*
 * Draws a fixed two-line button with the title "提交订单" and the action line "离店后付". Apart from the
 * null check, it uses no value from sections.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render.items;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render.BottomBarItem;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder.TwoTextViewHolder;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;

public class SubmitOrderItem extends BottomBarItem {

    @Override
    public void render(FrameLayout bottomBarContainer, PriceDetailSections sections) {
        if (ASMUtils.getInterface("21243741761788dba06f4a6fc5aa004f", 2) != null) {
            ASMUtils.getInterface("21243741761788dba06f4a6fc5aa004f", 2).accessFunc(2, new Object[]{bottomBarContainer, sections}, this);
            return;

        }
        if (bottomBarContainer == null || sections == null) {
            return;
        }

        clearContainer(bottomBarContainer);

        // The content, title and action views must all be present; otherwise the frame stays empty
        // after the clear above.
        TwoTextViewHolder viewHolder = getTwoLineHolder();
        if (viewHolder == null || viewHolder.mContentView == null
                || viewHolder.titleView == null
                || viewHolder.actionView == null) {
            return;
        }

        viewHolder.titleView.setText("提交订单");
        viewHolder.actionView.setText("离店后付");
        // Only the action line gets a text appearance here; the title's appearance is not changed.
        viewHolder.actionView.setTextAppearance(context, 906690798);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout
                .LayoutParams.WRAP_CONTENT);
        bottomBarContainer.addView(viewHolder.mContentView, params);
    }
}
