/*
 * Shows a cash-back promotion row on the booking page when the order's promotions include a
 * straight-back activity with a positive used-coupon amount. canAttachView checks that condition.
 * createView inflates the layout once and reuses it, but binds nothing. Data is bound only when
 * onDataChanged receives type 2001 with data 2. refreshViews then binds, in order, an icon loaded
 * from a static URL, the two-part price text and an optional remark. Each method first defers to
 * an ASMUtils.getInterface entry when one exists.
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
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

public class StraightBackPromotionModule extends OrderBookingModule {
    private View contentView;

    public StraightBackPromotionModule() {
    }

    @Override
    protected boolean canAttachView() {
        // Returns false when the model isn't ready or has no promotions model. Otherwise it needs
        // the straight-back flag, a non-null used-coupon amount and a priceValue above zero, so an
        // amount of 0L keeps the row detached.
        return ASMUtils.getInterface("3c7b8e79c0b42ceae7fb19b53676080c", 1) != null ? ((Boolean)ASMUtils.getInterface("3c7b8e79c0b42ceae7fb19b53676080c", 1).accessFunc(1, new Object[0], this)).booleanValue() : !this.isModelReady() || this.getViewModel().getPromotionsModel() == null ? false : this.getViewModel().getPromotionsModel().hasStraightBackActivity() && this.getViewModel().getPromotionsModel().usedCouponAmount() != null && this.getViewModel().getPromotionsModel().usedCouponAmount().priceValue > 0L;
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("3c7b8e79c0b42ceae7fb19b53676080c", 2) != null) {
            return (View)ASMUtils.getInterface("3c7b8e79c0b42ceae7fb19b53676080c", 2).accessFunc(2, new Object[0], this);
        } else {
            // Inflated once with attachToRoot false so the container adds it itself. Later calls
            // return the same view.
            if (this.contentView != null) {
                return this.contentView;
            } else {
                this.contentView = LayoutInflater.from(this.getActivity()).inflate(990052396, this.getContainer(), false);
                return this.contentView;
            }
        }
    }

    private void refreshViews() {
        if (ASMUtils.getInterface("3c7b8e79c0b42ceae7fb19b53676080c", 3) != null) {
            ASMUtils.getInterface("3c7b8e79c0b42ceae7fb19b53676080c", 3).accessFunc(3, new Object[0], this);
        } else {
            // Each bind step reads the promotions model, so both the view and a ready model are
            // required before any of them runs.
            if (this.contentView != null && this.isModelReady()) {
                this.bindCouponFan();
                this.bindStraightBackPrice();
                this.bindStraightBackRemark();
            }

        }
    }

    private void bindCouponFan() {
        if (ASMUtils.getInterface("3c7b8e79c0b42ceae7fb19b53676080c", 4) != null) {
            ASMUtils.getInterface("3c7b8e79c0b42ceae7fb19b53676080c", 4).accessFunc(4, new Object[0], this);
        } else if (this.contentView != null) {
            // Images are cached in memory and on disk. An empty URL for the "coupon_fan" key hides
            // the icon, and the load request is issued in both cases.
            DisplayImageOptions options = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).build();
            ImageView couponFan = (ImageView)this.contentView.findViewById(906560293);
            String imgUrl = HotelStaticUrlManager.getInstance().getUrl("coupon_fan");
            couponFan.setVisibility(StringUtil.isEmpty(imgUrl) ? View.GONE : View.VISIBLE);
            CtripImageLoader.getInstance().displayImage(imgUrl, couponFan, options);
        }
    }

    private void bindStraightBackPrice() {
        if (ASMUtils.getInterface("3c7b8e79c0b42ceae7fb19b53676080c", 5) != null) {
            ASMUtils.getInterface("3c7b8e79c0b42ceae7fb19b53676080c", 5).accessFunc(5, new Object[0], this);
        } else if (this.contentView != null && this.isModelReady()) {
            TextView straightbackPrice = (TextView)this.contentView.findViewById(906560294);
            // The text is two styled runs. The prefix span covers [0, index), and the amount span
            // covers index to the end. The three-character prefix gives index 3, so the second
            // style starts at offset 3.
            SpannableStringBuilder sp = new SpannableStringBuilder("返现，");
            sp.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690966), 0, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            int index = sp.length();
            // Reads usedCouponAmount without a null check; canAttachView required it to be
            // non-null before the row was attached.
            sp.append("离店后返¥" + this.getViewModel().getPromotionsModel().usedCouponAmount().getPriceValueForDisplay());
            sp.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690729), index, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            straightbackPrice.setText(sp);
        }
    }

    private void bindStraightBackRemark() {
        if (ASMUtils.getInterface("3c7b8e79c0b42ceae7fb19b53676080c", 6) != null) {
            ASMUtils.getInterface("3c7b8e79c0b42ceae7fb19b53676080c", 6).accessFunc(6, new Object[0], this);
        } else {
            if (this.contentView != null && this.isModelReady()) {
                // An empty remark hides the TextView. setText runs either way, replacing any
                // remark bound earlier.
                String straightbackRemark = this.getViewModel().getPromotionsModel().getStraightBackRemark();
                TextView straightbackRemarkTextView = (TextView)this.contentView.findViewById(990445827);
                straightbackRemarkTextView.setVisibility(StringUtil.isEmpty(straightbackRemark) ? View.GONE : View.VISIBLE);
                straightbackRemarkTextView.setText(straightbackRemark);
            }

        }
    }

    @Override
    public void onDataChanged(int type, int data) {
        if (ASMUtils.getInterface("3c7b8e79c0b42ceae7fb19b53676080c", 7) != null) {
            ASMUtils.getInterface("3c7b8e79c0b42ceae7fb19b53676080c", 7).accessFunc(7, new Object[]{new Integer(type), new Integer(data)}, this);
        } else {
            // Only the pair type 2001 and data 2 triggers a rebind; all other notifications are
            // ignored.
            if (type == 2001 && data == 2) {
                this.refreshViews();
            }

        }
    }
}
