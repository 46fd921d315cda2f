/*
 * Renders the booking-page block for a prime benefit promotion: a tinted coupon icon, a styled
 * title with an optional immediate-reduction amount, and a row of description tags. The block is
 * attached only when the promotions model holds a prime benefit of type 3. Its view is inflated
 * once and cached in contentView. Binding runs only when onDataChanged receives update id 2001
 * with flag 2; it then calls updateViews, which checks the model and the view before running the
 * three bind steps in order. Each method first asks the patch dispatcher for an implementation
 * and, when one is returned, delegates to it and returns without running its own body.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import ctrip.android.hotel.R;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.HotelLimitContentLinearLayout;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.handle.PriceType;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

/**
 * @Description: Prime优惠
 */
public class PrimeBenefitPromotionModule extends OrderBookingModule implements View.OnClickListener {
    /**
     * Root view, created on the first createView call and reused afterwards; updateViews skips all
     * binding while it is still null.
     */
    private View contentView;

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 1) != null) {
            return (View) ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 1).accessFunc(1,
                    new Object[0], this);
        }

        // Returning the cached view keeps later calls from inflating a second copy that would lack
        // the bindings already applied.
        if (contentView != null) {
            return contentView;
        }

        // The container is passed only to supply layout params; attachToRoot is false, so the view
        // is not added to it here.
        contentView = LayoutInflater.from(getActivity()).inflate(
                990052399, getContainer(), false);
        return contentView;
    }

    private void updateViews() {
        if (ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 2) != null) {
            ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 2).accessFunc(2, new Object[0], this);
            return;
        }

        // Data updates can arrive before the view exists or before the model is ready; binding is
        // skipped in either case.
        if (!isModelReady() || contentView == null) {
            return;
        }

        // The bind steps below read the prime benefit without their own null check on the
        // promotions model, so this guard must run before them.
        if (getViewModel().getPromotionsModel() == null
                || getViewModel().getPromotionsModel().getPrimeBenefit() == null) {
            return;
        }

        bindCouponImage();
        bindPrimeBenefitTitle();
        bindBenefitDescriptions();
    }

    private void bindCouponImage() {
        if (ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 3) != null) {
            ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // The icon is cached both in memory and on disk.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageView imvCouponIcon = (ImageView) contentView.findViewById(R.id.coupon_icon);
        String url = HotelStaticUrlManager.getInstance().getUrl("coupon_hui");
        // An empty configured URL hides the icon rather than leaving a blank slot, but the load is
        // still requested with that URL.
        imvCouponIcon.setVisibility(StringUtil.isEmpty(url) ? View.GONE : View.VISIBLE);
        CtripImageLoader.getInstance().displayImage(url, imvCouponIcon, displayImageOptions);
        imvCouponIcon.clearColorFilter();
        // Clearing first and then setting replaces any filter left from an earlier bind, so the
        // icon always carries this one fixed tint.
        imvCouponIcon.setColorFilter(Color.parseColor("#b18038"));
        imvCouponIcon.setTag(url);
    }

    private void bindPrimeBenefitTitle() {
        if (ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 4) != null) {
            ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 4).accessFunc(4, new Object[0], this);
            return;
        }

        SpecialPromotion promotion = getViewModel().getPromotionsModel().getPrimeBenefit();
        if (promotion == null) {
            return;
        }

        TextView txtPromotionDesc = (TextView) contentView.findViewById(R.id.promotion_desc);
        // The title view is hidden when the title is empty, yet the text below is still built and
        // set on the hidden view.
        HotelUtils.setViewVisiblity(txtPromotionDesc, !StringUtil.isEmpty(promotion.title));
        SpannableStringBuilder builder = new SpannableStringBuilder(promotion.title);
        // The span is set before anything is appended, and its end is exclusive, so text appended
        // later does not take this style.
        builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(),
                906690966), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        String icon = contentView.getContext().getString(906625908);
        PriceType price = promotion.totalAmount;
        // The amount suffix is added only for method 1 with a positive price. For example, title
        // "X" and a price of 30 give "X", then "立减", the currency string and the display form of
        // 30, with the suffix styled from startIndex to the end.
        if (price.priceValue > 0 && promotion.method == 1) {
            int startIndex = builder.length();
            builder.append("立减").append(icon).append(price.getPriceValueForDisplay());
            builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(),
                    906690731), startIndex,
                    builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        txtPromotionDesc.setText(builder);
    }

    private void bindBenefitDescriptions() {
        if (ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 5) != null) {
            ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 5).accessFunc(5, new Object[0], this);
            return;
        }

        if (contentView == null || contentView.getContext() == null) {
            return;
        }

        View layContainer = contentView.findViewById(R.id.promotion_remark);
        if (layContainer == null) {
            return;
        }

        // The remark container is hidden before any early return, so a missing or empty
        // description leaves it hidden.
        HotelUtils.setViewVisiblity(layContainer, false);
        SpecialPromotion promotion = getViewModel().getPromotionsModel().getPrimeBenefit();
        if (promotion == null) {
            return;
        }

        if (StringUtil.isEmpty(promotion.description)) {
            return;
        }

        // split takes a regex, so the pipe must be escaped. For example, "a|b||c" yields a, b, an
        // empty string and c; the loop skips the empty entry.
        String[] descriptions = promotion.description.split("\\|");
        if (descriptions == null || descriptions.length == 0) {
            return;
        }

        HotelLimitContentLinearLayout viewContainer = (HotelLimitContentLinearLayout)
                contentView.findViewById(R.id.cut_explain_content_layout);
        HotelUtils.setViewVisiblity(viewContainer, true);
        // Removing the tags from an earlier bind keeps repeated updates from stacking duplicates.
        if (viewContainer.getChildCount() > 0) {
            viewContainer.removeAllViews();
        }
        viewContainer.setItemMargin(DeviceUtil.getPixelFromDip(4f));
        // measure at screen width so the container knows how wide its items may grow
        int wspec = View.MeasureSpec.makeMeasureSpec(HotelUtils.getScreenSize(contentView.getContext()).screenWidth, View.MeasureSpec.EXACTLY);
        int hspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(wspec, hspec);
        // The tag row is capped at the width the container measured in that pass.
        viewContainer.setMaxtWidth(viewContainer.getMeasuredWidth());
        int length = descriptions.length;
        for (int i = 0; i < length; i++) {
            String description = descriptions[i];
            // Once setChild returns true the loop stops, and the remaining descriptions are not
            // added.
            if (!StringUtil.isEmpty(description) && viewContainer.setChild(createDescriptionItem(description, viewContainer))) {
                break;
            }
        }
    }

    private View createDescriptionItem(String text, ViewGroup parent) {
        if (ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 6) != null) {
            return (View) ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 6).accessFunc(6,
                    new Object[]{text, parent}, this);
        }

        View view = LayoutInflater.from(getActivity()).inflate(906166621,
                parent, false);

        TextView tv = (TextView) view.findViewById(R.id.tag_text);
        Drawable right = (getActivity().getResources().getDrawable(906100781));
        // setCompoundDrawables draws nothing without explicit bounds. The drawable is sized to 12
        // by 12 dp and placed on the left of the text with 4 dp of padding.
        right.setBounds(0, 0, DeviceInfoUtil.getPixelFromDip(12), DeviceInfoUtil.getPixelFromDip(12));
        tv.setText(text);
        tv.setCompoundDrawablePadding(DeviceInfoUtil.getPixelFromDip(4));
        tv.setCompoundDrawables(right, null, null, null);

        return view;
    }

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 7) != null) {
            return (Boolean) ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 7).accessFunc(7,
                    new Object[0], this);
        }

        // The && chain stops at the first null, so the type test runs only when both the
        // promotions model and the prime benefit exist.
        return isModelReady()
                && getViewModel().getPromotionsModel() != null
                && getViewModel().getPromotionsModel().getPrimeBenefit() != null
                && getViewModel().getPromotionsModel().getPrimeBenefit().type == 3;
    }

    @Override
    public void onDataChanged(int type, int flag) {
        if (ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 8) != null) {
            ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 8).accessFunc(8, new Object[]{
                    new Integer(type), new Integer(flag)}, this);
            return;
        }

        // Only update id 2001 with flag 2 triggers a rebind; every other notification is ignored.
        if (type == 2001 && flag == 2) {
            updateViews();
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 9) != null) {
            ASMUtils.getInterface("313e24d6234b2870089e38bd8d2e300a", 9).accessFunc(9, new Object[]{v}, this);
            return;
        }
    }
}
