/*
 * Lists immediate-discount promotions on the order booking page, one inflated row per promotion,
 * inside a vertical LinearLayout with dividers between rows. canAttachView requires a non-empty
 * immediate promotion list, and createView builds the container once and caches it in
 * promotionContainer. On operation 2001 from sender 2, bindPromotions clears the container and
 * rebuilds the rows. addPromotionView skips null entries, and createPromotionView skips promotions
 * without totalAmount. The container is shown only if at least one row was added. Each method
 * first hands off to an ASMUtils delegate when one is registered for its class key and index.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.view.customview.CustomViewDrawables;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

public class ImmediatePromotionView extends OrderBookingModule {
    /**
     * Holds one child row per promotion; built lazily by createView and required by both binding
     * and row creation.
     */
    private LinearLayout promotionContainer;

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("c4b5ca97314515504414861ccde8ee99", 1) != null)
            return ((Boolean) ASMUtils.getInterface("c4b5ca97314515504414861ccde8ee99", 1).accessFunc(1, new Object[0], this)).booleanValue();
        if (!isModelReady())
            return false;
        if (getViewModel().getPromotionsModel() == null)
            return false;
        // Attaches only when the immediate promotion list has at least one entry, as judged by
        // HotelUtils.isListEmpty.
        return !HotelUtils.isListEmpty(getViewModel().getPromotionsModel().getImmediatePromotionList());
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("c4b5ca97314515504414861ccde8ee99", 2) != null)
            return (View) ASMUtils.getInterface("c4b5ca97314515504414861ccde8ee99", 2).accessFunc(2, new Object[0], this);
        // While the model is not ready, the base view is returned and the container is not
        // created, so a later call can still build it.
        if (!isModelReady())
            return super.createView();
        if (promotionContainer != null)
            return this.promotionContainer;
        promotionContainer = new LinearLayout(getActivity());
        // Dividers appear only between children, so a single promotion shows no divider.
        promotionContainer.setDividerDrawable(CustomViewDrawables.getDividerDrawable());
        promotionContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        return promotionContainer;
    }

    private void bindPromotions() {
        if (ASMUtils.getInterface("c4b5ca97314515504414861ccde8ee99", 3) != null) {
            ASMUtils.getInterface("c4b5ca97314515504414861ccde8ee99", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (this.promotionContainer == null)
            return;
        // Clearing first means a repeated notification rebuilds the rows instead of appending
        // duplicates.
        promotionContainer.removeAllViews();
        promotionContainer.setPadding(0, 0, 0, 0);
        this.promotionContainer.setOrientation(LinearLayout.VERTICAL);
        // The container is hidden before the loop and shown only if a row was added. For example,
        // two promotions where one lacks totalAmount yield one child and a visible container; if
        // every entry is skipped, it stays hidden.
        HotelUtils.setViewVisiblity(promotionContainer, false);
        for (SpecialPromotion promotion : getViewModel().getPromotionsModel().getImmediatePromotionList()) {
            addPromotionView(promotionContainer, promotion);
        }
        if (promotionContainer.getChildCount() > 0)
            HotelUtils.setViewVisiblity(promotionContainer, true);
    }

    private void addPromotionView(LinearLayout container, SpecialPromotion promotion) {
        if (ASMUtils.getInterface("c4b5ca97314515504414861ccde8ee99", 4) != null) {
            ASMUtils.getInterface("c4b5ca97314515504414861ccde8ee99", 4).accessFunc(4, new Object[]{container, promotion}, this);
            return;
        }

        // Null entries in the list are passed over without adding a row.
        if (promotion == null)
            return;
        View promotionView = createPromotionView(promotion);
        if (promotionView != null)
            container.addView(promotionView);
    }

    private View createPromotionView(SpecialPromotion promotion) {
        if (ASMUtils.getInterface("c4b5ca97314515504414861ccde8ee99", 5) != null)
            return (View) ASMUtils.getInterface("c4b5ca97314515504414861ccde8ee99", 5).accessFunc(5, new Object[]{promotion}, this);

        // Without totalAmount there is no price to show, so null is returned, which
        // addPromotionView treats as nothing to add.
        if (promotion == null || promotion.totalAmount == null)
            return null;
        // Each promotion inflates a fresh copy of the firefly row layout, not attached to the
        // container.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.trip_htl_ob_new_firefly_promotion_item, getContainer(),
                false);

        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageView iv_coupon_icon = layout.findViewById(R.id.iv_coupon_icon);
        String iconUrl = HotelStaticUrlManager.getInstance()
                .getUrl("coupon_hui");
        iv_coupon_icon.setVisibility(StringUtil.isEmpty(iconUrl) ? View.GONE : View.VISIBLE);
        // The icon comes from the coupon_hui static URL and is hidden when that URL is empty. The
        // load is still requested, with null as the final argument.
        CtripImageLoader.getInstance().displayImage(iconUrl, iv_coupon_icon,
                displayImageOptions, null);

        TextView tv_hotel_random_refund = layout.findViewById(R.id.tv_hotel_random_refund);
        // The string resource is read through promotionContainer's context, so this method depends
        // on createView having built the container; bindPromotions guarantees that before calling
        // it.
        String liText = promotionContainer.getContext().getString(R.string.trip_htl_order_book_li);
        String mainText = promotion.title;
        String cutPrice = promotion.totalAmount.getPriceValueForDisplay();

        // The title is styled F2; from priceStart on, the literal 立减, the resource string and the
        // display price are styled F5. With a four-character title, priceStart is 4, and the F5
        // span runs from 4 to the end of the appended text.
        SpannableStringBuilder refundTextAndPriceStr = new SpannableStringBuilder(mainText);
        TextAppearanceSpan refundSpan = new TextAppearanceSpan(
                CtripBaseApplication.getInstance(), R.style.Common_Text_F2);
        refundTextAndPriceStr.setSpan(refundSpan, 0,
                refundTextAndPriceStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int priceStart = refundTextAndPriceStr.length();

        refundTextAndPriceStr.append("立减").append(liText).append(cutPrice);
        TextAppearanceSpan tempSpan = new TextAppearanceSpan(
                CtripBaseApplication.getInstance(), R.style.Common_Text_F5);
        refundTextAndPriceStr.setSpan(tempSpan, priceStart,
                refundTextAndPriceStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_hotel_random_refund.setText(refundTextAndPriceStr);
        return layout;
    }

    @Override
    public void onDataChanged(int operation, int sender) {
        if (ASMUtils.getInterface("c4b5ca97314515504414861ccde8ee99", 6) != null) {
            ASMUtils.getInterface("c4b5ca97314515504414861ccde8ee99", 6).accessFunc(6, new Object[]{new Integer(operation), new Integer(sender)}, this);
            return;
        }

        // Only operation 2001 from sender 2 rebuilds the list.
        if (operation != 2001 || sender != 2) {
            return;
        }
        bindPromotions();
    }
}
