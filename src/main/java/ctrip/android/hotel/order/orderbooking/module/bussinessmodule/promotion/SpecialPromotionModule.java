/*
 * Shows one special promotion from the promotions model: a title with an amount, an optional
 * description, a badge image and a toggle that flips the promotion's isSelected flag.
 * canAttachView requires a promotion with a title, and createView inflates and caches the layout.
 * The 2001/2 data event runs bindView, which first sets visibility and the image. Only for a
 * non-null promotion does it then bind the title, description and selection. The toggle writes
 * straight into the SpecialPromotion object, so anything else reading the promotions model sees
 * that state.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.PromotionsViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

/**
 * @功能描述 酒店特惠 滴滴活动位
 */
public class SpecialPromotionModule extends OrderBookingModule {
    /**
     * Cached inflated layout reused by every bind step; each step returns early while it is null.
     */
    private View promotionView;

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 1) != null) {
            // ASMUtils delegation works as in the other modules; each method and the click
            // listener have their own index.
            return (Boolean) ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 1).accessFunc(1, new Object[0], this);
        }
        if (!isModelReady()) {
            return false;
        }
        SpecialPromotion promotion = getPromotion();
        // Attaches only when a promotion exists and has a non-empty title; the description may be
        // empty.
        return promotion != null && !TextUtils.isEmpty(promotion.title);
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 2) != null) {
            return (View) ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 2).accessFunc(2, new Object[0], this);
        }
        // Without a ready model the base view is returned uncached, so a later call can inflate
        // the real layout.
        if (!isModelReady()) {
            return super.createView();
        }
        if (promotionView != null) {
            return promotionView;
        }
        promotionView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_order_book_special_promotion_0306, getContainer(), false);
        return promotionView;
    }

    @Override
    public void onDataChanged(int what, int loadType) {
        if (ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 3) != null) {
            ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 3).accessFunc(3, new Object[]{what, loadType}, this);
            return;
        }
        // Only what 2001 with loadType 2 rebinds; other notifications leave the view as it is.
        if (what == 2001 && loadType == 2) {
            bindView();
        }
    }

    private SpecialPromotion getPromotion() {
        if (ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 4) != null) {
            return (SpecialPromotion) ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 4).accessFunc(4, new Object[0], this);
        }
        PromotionsViewModel promotionsViewModel = getViewModel().getPromotionsModel();
        // A null promotions model gives null, which bindView treats as nothing to show.
        return promotionsViewModel == null ? null : promotionsViewModel.getDidiPromotion();
    }

    private void bindView() {
        if (ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 5) != null) {
            ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 5).accessFunc(5, new Object[0], this);
            return;
        }
        SpecialPromotion specialPromotion = getPromotion();
        // Visibility and the image are set before the null check, so a promotion that disappears
        // on reload still hides the view.
        updateVisibility(specialPromotion);
        bindImage();
        if (specialPromotion == null) {
            return;
        }
        // These binders dereference the promotion, so they run only after the null check.
        bindTitle(specialPromotion);
        bindDescription(specialPromotion);
        bindSelection(specialPromotion);
    }

    private void updateVisibility(SpecialPromotion specialPromotion) {
        if (ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 6) != null) {
            ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 6).accessFunc(6, new Object[]{specialPromotion}, this);
            return;
        }
        if (promotionView != null) {
            // The view is gone for a null promotion or an empty title, matching the canAttachView
            // rule.
            promotionView.setVisibility(specialPromotion == null || TextUtils.isEmpty(specialPromotion.title) ? View.GONE : View.VISIBLE);
        }
    }

    private void bindImage() {
        if (ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 7) != null) {
            ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (promotionView == null) {
            return;
        }
        // Unlike the coupon tip icon, this image is also cached on disk.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ImageView ivHui = promotionView.findViewById(R.id.imgLiHe);
        String couponURL = HotelStaticUrlManager.getInstance().getUrl("coupon_hui");
        // The image is hidden when no URL is configured, but the load is still requested.
        ivHui.setVisibility(StringUtil.isEmpty(couponURL) ? View.GONE : View.VISIBLE);
        CtripImageLoader.getInstance().displayImage(couponURL, ivHui, displayImageOptions);
        // Flagged orders always hide the image, overriding the URL check above.
        if (getViewModel().isOrderFlagged()) {
            ivHui.setVisibility(View.GONE);
        }
    }

    private void bindTitle(SpecialPromotion promotion) {
        if (ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 8) != null) {
            ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 8).accessFunc(8, new Object[]{promotion}, this);
            return;
        }
        if (!isModelReady() || promotionView == null) {
            return;
        }
        // The title starts the text; an empty title gives an empty prefix, and the amount still
        // follows.
        final String DIDI = !TextUtils.isEmpty(promotion.title) ? promotion.title : "";
        TextView tvTitle = promotionView.findViewById(R.id.tv_coupon_tip);

        if (tvTitle == null) {
            return;
        }
        String IamgeTitleStr = promotionView.getContext().getString(R.string.key_hotel_dollar);
        // totalAmount is read without a null check, so the promotion must carry an amount at this
        // point.
        String priceStr = promotion.totalAmount.getPriceValueForDisplay();
        SpannableStringBuilder builder = new SpannableStringBuilder(DIDI);
        Context context = promotionView.getContext();
        // The currency string and the price both get color_e64f35 spans. The first is
        // INCLUSIVE_EXCLUSIVE, so text inserted at its start takes the color; the price span is
        // EXCLUSIVE_EXCLUSIVE.
        SpannableString memberPriceSpan = HotelUtils.makeSpannable(context, IamgeTitleStr, R.color.color_e64f35, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString priceSpan = HotelUtils.makeSpannable(context, priceStr, R.color.color_e64f35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(memberPriceSpan);
        builder.append(priceSpan);
        // For title "T", key_hotel_dollar string "S" and display price "50", the view shows "TS50"
        // with "S50" colored.
        tvTitle.setText(builder);
    }

    private void bindDescription(SpecialPromotion specialPromotion) {
        if (ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 9) != null) {
            ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 9).accessFunc(9, new Object[]{specialPromotion}, this);
            return;
        }
        if (promotionView == null) {
            return;
        }
        TextView didiDes = promotionView.findViewById(R.id.description);
        if (didiDes == null) {
            return;
        }
        // A missing description shows as empty text, and the view is gone.
        final String DIDI_DES = !TextUtils.isEmpty(specialPromotion.description) ? specialPromotion.description : "";
        didiDes.setVisibility(!TextUtils.isEmpty(specialPromotion.description) ? View.VISIBLE : View.GONE);
        didiDes.setText(DIDI_DES);
        // For flagged orders the left margin is zeroed, in step with bindImage hiding the image
        // for those orders.
        if (getViewModel().isOrderFlagged() && didiDes.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) didiDes.getLayoutParams()).leftMargin = 0;
        }
    }

    private void bindSelection(SpecialPromotion specialPromotion) {
        if (ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 10) != null) {
            ASMUtils.getInterface("cc0a3b6f40479419513edd03e691a1ed", 10).accessFunc(10, new Object[]{specialPromotion}, this);
            return;
        }
        if (promotionView == null) {
            return;
        }
        ImageView ivSelect = promotionView.findViewById(R.id.selectImg);
        // The toggle starts from the model's isSelected value on every bind.
        ivSelect.setSelected(specialPromotion.isSelected);
        // Each bind sets a new listener that replaces the previous one, so repeated binds do not
        // stack handlers.
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("84b1badf462c46946dae827a26a92ac2", 1) != null) {
                    ASMUtils.getInterface("84b1badf462c46946dae827a26a92ac2", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Flips the flag on the shared promotion object itself and mirrors it on the icon;
                // nothing else is notified here.
                specialPromotion.isSelected = !specialPromotion.isSelected;
                ivSelect.setSelected(specialPromotion.isSelected);
            }
        });
    }
}
