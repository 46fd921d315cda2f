/*
 * Shows the single special promotion as a title followed by a method-dependent amount phrase, with
 * a remark line below. createView inflates the block once, and bindPromotion fills it only when
 * onDataChanged receives codes 2001 and 2. The block attaches only when the promotion's total
 * amount has a positive priceValue. Each method first asks ASMUtils.getInterface for an object
 * under the class key and its index, and if one is returned the call goes to its accessFunc
 * instead.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

/**
 * 特惠促销模块
 */

public class SpecialPromotionModule2 extends OrderBookingModule{

    /**
     * Cached root view; it stays null until createView runs with a ready model.
     */
    private View contentView;

    @Override
    public void setModel(OrderBookingContext model) {
        if (ASMUtils.getInterface("63974d5e58068c6a5f615367ee177629", 1) != null) {
            ASMUtils.getInterface("63974d5e58068c6a5f615367ee177629", 1).accessFunc(1, new Object[]{model}, this);
        } else {
            // Adds nothing beyond the base behaviour.
            super.setModel(model);
        }
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("63974d5e58068c6a5f615367ee177629", 2) != null) {
            return (View) ASMUtils.getInterface("63974d5e58068c6a5f615367ee177629", 2).accessFunc(2, new Object[0], this);
        } else if (!isModelReady()) {
            // Before the model is ready the base view is used and nothing is cached.
            return super.createView();
        } else if (contentView != null) {
            return contentView;
        } else {
            contentView = LayoutInflater.from(getActivity())
                    .inflate(ctrip.android.hotel.order.R.layout.booking_c_promotion_block, getContainer(), false);
            return contentView;
        }
    }

    private void bindPromotion() {
        if (ASMUtils.getInterface("63974d5e58068c6a5f615367ee177629", 3) != null) {
            ASMUtils.getInterface("63974d5e58068c6a5f615367ee177629", 3).accessFunc(3, new Object[0], this);
        } else if (contentView != null) {
            bindCouponImage();

            TextView salesContent = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_c_row_title);
            String strBrandPromotionTitle = contentView.getContext().getString(ctrip.android.hotel.order.R.string.booking_c_currency);
            // Title, amount and remark are read from the same special promotion; canAttachView has
            // already required a non-null promotion and amount.
            String title = getViewModel().getPromotionsModel().getSpecialPromotion().title;
            String totalAmount = getViewModel().getPromotionsModel().getSpecialPromotion().totalAmount.getPriceValueForDisplay();
            String remark = getViewModel().getPromotionsModel().getSpecialPromotion().remark;

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title);
            stringBuilder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), ctrip.android.hotel.order.R.style.booking_c_text_coupon_title),
                    0, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //已减，1
            if (getViewModel().getPromotionsModel().getSpecialPromotion().method == 1) {
                // Method 1 appends the reduced text, the currency prefix and the amount. The
                // amount style starts at title.length(): for a 4-character title it covers index 4
                // to the end. Methods other than 1 or 2 show the title alone.
                stringBuilder.append("已减").append(strBrandPromotionTitle).append(totalAmount);
                stringBuilder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), ctrip.android.hotel.order.R.style.booking_c_text_coupon_amount),
                        title.length(), stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            //返现，2
            if (getViewModel().getPromotionsModel().getSpecialPromotion().method == 2) {
                // Method 2 appends the cashback text with the same prefix, amount and style range.
                stringBuilder.append("返现").append(strBrandPromotionTitle).append(totalAmount);
                stringBuilder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), ctrip.android.hotel.order.R.style.booking_c_text_coupon_amount),
                        title.length(), stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            salesContent.setText(stringBuilder);

            TextView tvCouponSummary0 = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_c_row_summary);
            // The remark line shows only for non-empty remark text.
            tvCouponSummary0.setVisibility(StringUtil.isEmpty(remark) ? View.GONE : View.VISIBLE);
            tvCouponSummary0.setText(remark);
        }
    }

    private void bindCouponImage() {
        if (ASMUtils.getInterface("63974d5e58068c6a5f615367ee177629", 4) != null) {
            ASMUtils.getInterface("63974d5e58068c6a5f615367ee177629", 4).accessFunc(4, new Object[0], this);
        } else if (contentView != null) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            ImageView icon = (ImageView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_c_row_icon);
            // Uses the same static URL key as the room reward rows; the icon hides when that URL
            // is empty.
            String url = HotelStaticUrlManager.getInstance().getUrl("coupon_hui");
            icon.setVisibility(StringUtil.isEmpty(url) ? View.GONE : View.VISIBLE);
            CtripImageLoader.getInstance().displayImage(url, icon, options);
        }
    }

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("63974d5e58068c6a5f615367ee177629", 5) != null) {
            return (boolean) ASMUtils.getInterface("63974d5e58068c6a5f615367ee177629", 5).accessFunc(5, new Object[0], this);
        } else if (isModelReady() && getViewModel().getPromotionsModel() != null && getViewModel().getPromotionsModel().getSpecialPromotion() != null
                && getViewModel().getPromotionsModel().getSpecialPromotion().totalAmount != null
                && getViewModel().getPromotionsModel().getSpecialPromotion().totalAmount.priceValue > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDataChanged(int requestCode, int resultCode) {
        if (ASMUtils.getInterface("63974d5e58068c6a5f615367ee177629", 6) != null) {
            ASMUtils.getInterface("63974d5e58068c6a5f615367ee177629", 6).accessFunc(6, new Object[]{requestCode, resultCode}, this);
        } else {
            // Any other code pair leaves the block as it was.
            if (requestCode == 2001 && resultCode == 2) {
                bindPromotion();
            }
        }
    }
}
