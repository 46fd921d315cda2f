/*
 * Draws a one-line guarantee button into the bar. Its label comes from, in order of precedence,
 * the sections' footer text, its switch state and its compact flag.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render.items;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render.BottomBarItem;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder.OneTextViewHolder;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;
import ctrip.foundation.util.StringUtil;

public class GuaranteeBarItem extends BottomBarItem {

    @Override
    public void render(FrameLayout bottomBarContainer, PriceDetailSections sections) {
        if (ASMUtils.getInterface("163ee8cb97d77d834a0a9a05c3cb2435", 2) != null) {
            ASMUtils.getInterface("163ee8cb97d77d834a0a9a05c3cb2435", 2).accessFunc(2, new Object[]{bottomBarContainer, sections}, this);
            return;
        }

        if (bottomBarContainer == null || sections == null) {
            return;
        }

        // The frame is emptied even when no holder is found below; in that case the bar is left
        // blank.
        clearContainer(bottomBarContainer);

        OneTextViewHolder viewHolder = getOneLineHolder();
        if (viewHolder == null || viewHolder.tagView == null) {
            return;
        }

        String tagViewText = sections.getFooterText();

        // Order of choice: non-empty footer text, then the switch, then the compact or full label.
        // Example: footer empty, switch off and compact true gives "下一步".
        if (!StringUtil.emptyOrNull(tagViewText)) {
            viewHolder.tagView.setText(tagViewText);
        } else if (sections.isSwitchOn()) {

            SpannableStringBuilder ssb = new SpannableStringBuilder("");

            // The style is applied as a span over the whole appended text, from 0 to 4, instead of
            // through setTextAppearance.
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, 906690829);
            ssb.append("提交订单");
            ssb.setSpan(textAppearanceSpan, 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.tagView.setText(ssb);
        } else {
            if (sections.isCompact()) {
                viewHolder.tagView.setText("下一步");
            } else {
                viewHolder.tagView.setText("去担保");
            }
            // Only this branch sets the text appearance on the view itself; the footer-text branch
            // sets plain text.
            viewHolder.tagView.setTextAppearance(context, 906690829);
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout
                .LayoutParams.WRAP_CONTENT);
        // The frame receives the holder's content view, not the text view, sized to wrap its
        // content.
        bottomBarContainer.addView(viewHolder.mContentView, params);
    }

}
