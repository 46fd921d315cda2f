/*
 * Shows the gift block of a booking: a gift icon, one styled line listing each gift's amount and
 * remark, and an optional tip. It is attached only when the promotions model has a non-empty
 * re-purchase list, and its view is inflated once and cached. On update id 2001 with flag 2,
 * updateViews sets padding for flagged orders and then binds the image, the text and the tip, in
 * that order. Flagged orders also hide the icon and zero the tip's left margin. Each method defers
 * to a patch-dispatched implementation when one is returned.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import ctrip.android.hotel.R;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.model.model.RePurchaseInfo;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * @Description:超值赠送
 */
public class RePurchaseModule extends OrderBookingModule {
    /**
     * Root view, cached once inflated; updateViews skips binding while it is null.
     */
    private View contentView;

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("dfe5b987f3545c8c595811a741a52bee", 1) != null) {
            return (Boolean) ASMUtils.getInterface("dfe5b987f3545c8c595811a741a52bee", 1).accessFunc(1,
                    new Object[0], this);
        }

        return isModelReady() && !HotelUtils.isListEmpty(getViewModel().getPromotionsModel().getRePurchase());
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("dfe5b987f3545c8c595811a741a52bee", 2) != null) {
            return (View) ASMUtils.getInterface("dfe5b987f3545c8c595811a741a52bee", 2).accessFunc(2,
                    new Object[0], this);
        }

        // Before the model is ready the base class's view is returned and not cached, so a later
        // call still inflates the real layout.
        if (!isModelReady()) {
            return super.createView();
        }

        if (contentView != null) {
            return contentView;
        }

        contentView = LayoutInflater.from(getActivity()).inflate(
                990052396, getContainer(), false);
        return contentView;
    }

    private void updateViews() {
        if (ASMUtils.getInterface("dfe5b987f3545c8c595811a741a52bee", 3) != null) {
            ASMUtils.getInterface("dfe5b987f3545c8c595811a741a52bee", 3).accessFunc(3, new Object[0], this);
            return;
        }

        if (contentView == null || !isModelReady()) {
            return;
        }

        // Flagged orders get 10 dp of horizontal and 15 dp of vertical padding; otherwise the
        // layout's own padding is left unchanged.
        if (getViewModel().isOrderFlagged()) {
            contentView.setPadding(DeviceUtil.getPixelFromDip(10), DeviceUtil.getPixelFromDip(15),
                    DeviceUtil.getPixelFromDip(10), DeviceUtil.getPixelFromDip(15));
        }
        bindGiftImage();
        bindGiftText();
        bindRePurchaseTip();
    }

    private void bindGiftImage() {
        if (ASMUtils.getInterface("dfe5b987f3545c8c595811a741a52bee", 4) != null) {
            ASMUtils.getInterface("dfe5b987f3545c8c595811a741a52bee", 4).accessFunc(4, new Object[0], this);
            return;
        }

        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageView giftImage = (ImageView) contentView.findViewById(R.id.coupon_icon);
        // Flagged orders hide the icon without loading it. Otherwise an empty configured URL hides
        // it, but the load is still requested.
        if (getViewModel().isOrderFlagged()) {
            giftImage.setVisibility(View.GONE);
        } else {
            String url = HotelStaticUrlManager.getInstance().getUrl("coupon_zeng");
            giftImage.setVisibility(StringUtil.isEmpty(url) ? View.GONE : View.VISIBLE);
            CtripImageLoader.getInstance().displayImage(url, giftImage, displayImageOptions, null);
        }
    }

    private void bindGiftText() {
        if (ASMUtils.getInterface("dfe5b987f3545c8c595811a741a52bee", 5) != null) {
            ASMUtils.getInterface("dfe5b987f3545c8c595811a741a52bee", 5).accessFunc(5, new Object[0], this);
            return;
        }

        if (getViewModel().getPromotionsModel() == null
                || HotelUtils.isListEmpty(getViewModel().getPromotionsModel().getRePurchase())) {
            return;
        }

        TextView txtGiftContent = (TextView) contentView.findViewById(R.id.promotion_desc);
        String icon = contentView.getContext().getString(906625908);

        // The label takes the base style. Its span end is exclusive, so the text appended in the
        // loop takes only the spans set there.
        SpannableStringBuilder builder = new SpannableStringBuilder("赠送");
        builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(),
                906690966), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int startIndex = builder.length();

        ArrayList<RePurchaseInfo> rePurchaseInfos = getViewModel().getPromotionsModel().getRePurchase();
        for (int i = 0; i < rePurchaseInfos.size(); i++) {
            RePurchaseInfo rePurchaseInfo = rePurchaseInfos.get(i);
            if (rePurchaseInfo != null) {
                // startIndex always marks where the next styled run begins, so each span covers
                // only the text just appended. For example, gifts (10, "A") and (20, "B") give
                // "赠送", the currency string and "10", then "A，", then the currency string and
                // "20", then "B".
                builder.append(icon).append(rePurchaseInfo.cnyAmount);
                builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(),
                        906690729), startIndex, builder.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                startIndex = builder.length();
                builder.append(rePurchaseInfo.remark);
                // A full-width comma follows every entry except the one at the last list index.
                if (i != (rePurchaseInfos.size() - 1)) {
                    builder.append("，");
                }
                builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(),
                        906690966), startIndex, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                startIndex = builder.length();
            }
        }
        txtGiftContent.setText(builder);
    }

    private void bindRePurchaseTip() {
        if (ASMUtils.getInterface("dfe5b987f3545c8c595811a741a52bee", 6) != null) {
            ASMUtils.getInterface("dfe5b987f3545c8c595811a741a52bee", 6).accessFunc(6, new Object[0], this);
            return;
        }

        if (getViewModel().getPromotionsModel() == null) {
            return;
        }
        // The tip text is set even when empty, and the view is then hidden. For flagged orders the
        // left margin is also zeroed when the params are LinearLayout params.
        String tip = getViewModel().getPromotionsModel().getRePurchaseTip();
        TextView txtRemark = (TextView) contentView.findViewById(R.id.promotion_remark);
        if (txtRemark != null) {
            txtRemark.setText(tip);
            txtRemark.setVisibility(StringUtil.isEmpty(tip) ? View.GONE : View.VISIBLE);
            if (getViewModel().isOrderFlagged() && txtRemark.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txtRemark.getLayoutParams();
                layoutParams.leftMargin = 0;
            }
        }
    }

    @Override
    public void onDataChanged(int updateID, int updateFlag) {
        if (ASMUtils.getInterface("dfe5b987f3545c8c595811a741a52bee", 7) != null) {
            ASMUtils.getInterface("dfe5b987f3545c8c595811a741a52bee", 7).accessFunc(7, new Object[]{
                    new Integer(updateID), new Integer(updateFlag)}, this);
            return;
        }

        // Only update id 2001 with flag 2 rebinds the block; every other notification is ignored.
        if (updateID == 2001
                && updateFlag == 2) {
            updateViews();
        }
    }
}
