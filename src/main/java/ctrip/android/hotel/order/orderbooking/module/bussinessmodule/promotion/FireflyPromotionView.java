/*
 * Shows the firefly red-packet promotion row on the order booking page: a coupon icon, a styled
 * label-plus-price line and an optional tip. canAttachView admits the module only when the
 * promotions model carries a red packet price whose value is positive. createView inflates a
 * single row layout on first use and caches it in fireflyView. The row is rebound only from
 * onDataChanged, and only for operation 2001 from sender 2; the icon, price text and tip binders
 * then run, and each returns early until createView has stored the view. Every method first asks
 * ASMUtils for a delegate registered under this class key and the method's own index, and returns
 * that delegate's result when one exists.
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
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

import org.jivesoftware.smack.util.StringUtils;

public class FireflyPromotionView extends OrderBookingModule {
    /**
     * Root of the inflated row. It stays null until createView runs, and every bind method does
     * nothing while it is null.
     */
    private View fireflyView;

    @Override
    protected boolean canAttachView() {
        // When ASMUtils returns an interface for index 1, its accessFunc result replaces the whole
        // check. Each later method opens with the same pattern, using indexes 2 to 8.
        if (ASMUtils.getInterface("6c78669d15a7a8d2f4e34b919f52801f", 1) != null)
            return ((Boolean) ASMUtils.getInterface("6c78669d15a7a8d2f4e34b919f52801f", 1).accessFunc(1, new Object[0], this)).booleanValue();
        if (!isModelReady())
            return false;
        if (getViewModel().getPromotionsModel() == null)
            return false;
        // Follows the chain red packet info, then redPacketPrice, then price, and returns false at
        // the first null link. It also rejects a priceValue of zero or below. getFireflyPriceText
        // depends on this whole chain being non-null whenever this returns true.
        return !(getViewModel().getPromotionsModel().getFireflyRedPacketInfo() == null ||
                getViewModel().getPromotionsModel().getFireflyRedPacketInfo().redPacketPrice == null ||
                getViewModel().getPromotionsModel().getFireflyRedPacketInfo().redPacketPrice.price == null ||
                getViewModel().getPromotionsModel().getFireflyRedPacketInfo().redPacketPrice.price.priceValue <= 0);
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("6c78669d15a7a8d2f4e34b919f52801f", 2) != null)
            return (View) ASMUtils.getInterface("6c78669d15a7a8d2f4e34b919f52801f", 2).accessFunc(2, new Object[0], this);
        // Hands back the cached row, so repeated calls return the same view instead of inflating a
        // new one.
        if (fireflyView != null) {
            return fireflyView;
        }
        // getContainer() is passed only to supply layout params. Because attachToRoot is false,
        // adding the row to the container is left to the caller.
        fireflyView = LayoutInflater.from(getActivity()).inflate(R.layout
                .trip_htl_ob_new_firefly_promotion_item, getContainer(), false);
        return fireflyView;
    }

    private void refreshFirefly() {
        if (ASMUtils.getInterface("6c78669d15a7a8d2f4e34b919f52801f", 3) != null) {
            ASMUtils.getInterface("6c78669d15a7a8d2f4e34b919f52801f", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (fireflyView == null || !isModelReady()) {
            return;
        }
        // Each binder looks up its own child of fireflyView and reads the model on its own, so
        // none depends on another's result.
        bindCouponIcon();
        bindRandomRefundText();
        bindFireflyTip();
    }

    private void bindCouponIcon() {
        if (ASMUtils.getInterface("6c78669d15a7a8d2f4e34b919f52801f", 4) != null) {
            ASMUtils.getInterface("6c78669d15a7a8d2f4e34b919f52801f", 4).accessFunc(4, new Object[0], this);
            return;
        }

        if (fireflyView == null) {
            return;
        }

        DisplayImageOptions displayImageOptions = new DisplayImageOptions
                .Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageView iv_coupon_icon = (ImageView) fireflyView.findViewById(R.id.iv_coupon_icon);
        // Flagged orders hide the icon and skip the image load. Otherwise the icon is visible only
        // when the static URL for key coupon_fan is non-empty.
        if (getViewModel().isOrderFlagged()) {
            iv_coupon_icon.setVisibility(View.GONE);
        } else {
            String tempUrl = HotelStaticUrlManager.getInstance()
                    .getUrl("coupon_fan");
            iv_coupon_icon.setVisibility(StringUtil.isEmpty(tempUrl) ? View.GONE : View.VISIBLE);
            // The load is issued even when the URL is empty. The options built above cache the
            // image in memory and on disk.
            CtripImageLoader.getInstance().displayImage(tempUrl, iv_coupon_icon, displayImageOptions);
        }
    }

    private void bindRandomRefundText() {
        if (ASMUtils.getInterface("6c78669d15a7a8d2f4e34b919f52801f", 5) != null) {
            ASMUtils.getInterface("6c78669d15a7a8d2f4e34b919f52801f", 5).accessFunc(5, new Object[0], this);
            return;
        }

        if (fireflyView == null || !isModelReady()) {
            return;
        }
        TextView tv_hotel_random_refund = (TextView) fireflyView.findViewById(R.id.tv_hotel_random_refund);
        String refundText = "";
        // The label is read from the local remark table by id and key; it overwrites the empty
        // initial value at once.
        refundText = HotelDBUtils.getRemarkSpecialOfferByKey(153800, "hotelRandomRefund");
        // An empty or missing remark falls back to the built-in default label, so the line always
        // has leading text.
        if (StringUtils.isEmpty(refundText)) {
            refundText = "酒店随机返";
        }

        // The label is styled Common_Text_F2 over [0, label length), and the price appended later
        // is styled Common_Text_F5 from priceStart to the end. With the five-character default
        // label and price text 20, priceStart is 5, and the F5 span covers ¥20 at [5, 8).
        SpannableStringBuilder refundTextAndPriceStr = new SpannableStringBuilder(refundText);
        TextAppearanceSpan refundSpan = new TextAppearanceSpan(
                CtripBaseApplication.getInstance(), R.style.Common_Text_F2);
        refundTextAndPriceStr.setSpan(refundSpan, 0,
                refundTextAndPriceStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Captured before the append so that the price span starts exactly where the label ends.
        int priceStart = refundTextAndPriceStr.length();

        String price = getFireflyPriceText();
        refundTextAndPriceStr.append("¥" + price);
        TextAppearanceSpan tempSpan = new TextAppearanceSpan(
                CtripBaseApplication.getInstance(), R.style.Common_Text_F5);
        refundTextAndPriceStr.setSpan(tempSpan, priceStart,
                refundTextAndPriceStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tv_hotel_random_refund.setText(refundTextAndPriceStr);
        // Visibility depends on the price alone. When getFireflyPriceText yields an empty string,
        // the line is hidden even though the label and ¥ sign were still set.
        tv_hotel_random_refund.setVisibility(StringUtil.isEmpty(price) ? View.GONE : View.VISIBLE);
    }

    private void bindFireflyTip() {
        if (ASMUtils.getInterface("6c78669d15a7a8d2f4e34b919f52801f", 6) != null) {
            ASMUtils.getInterface("6c78669d15a7a8d2f4e34b919f52801f", 6).accessFunc(6, new Object[0], this);
            return;
        }

        if (fireflyView == null || !isModelReady()) {
            return;
        }
        TextView tv_firefly_tip = (TextView) fireflyView.findViewById(R.id.tv_firefly_tip);
        // The layout might lack a tip view; in that case the tip is skipped.
        if (tv_firefly_tip == null)
            return;
        String fireflyTip = getViewModel().getPromotionsModel().getFireflyTip();
        tv_firefly_tip.setVisibility(StringUtil.isEmpty(fireflyTip) ? View.GONE : View.VISIBLE);
        tv_firefly_tip.setText(fireflyTip);
        // For flagged orders, the tip's left margin is set to zero, in line with the coupon icon
        // that bindCouponIcon hides for them. Only LinearLayout params are changed.
        if (getViewModel().isOrderFlagged() && tv_firefly_tip.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_firefly_tip.getLayoutParams();
            params.leftMargin = 0;

        }
    }

    @Override
    public void onDataChanged(int operation, int sender) {
        if (ASMUtils.getInterface("6c78669d15a7a8d2f4e34b919f52801f", 7) != null) {
            ASMUtils.getInterface("6c78669d15a7a8d2f4e34b919f52801f", 7).accessFunc(7, new Object[]{new Integer(operation), new Integer(sender)}, this);
            return;
        }

        // Only operation 2001 sent by 2 triggers a rebind; every other notification is ignored.
        if (operation != 2001 || sender != 2) {
            return;
        }
        refreshFirefly();
    }

    private String getFireflyPriceText() {
        if (ASMUtils.getInterface("6c78669d15a7a8d2f4e34b919f52801f", 8) != null) {
            return (String) ASMUtils.getInterface("6c78669d15a7a8d2f4e34b919f52801f", 8).accessFunc(8, new Object[0], this);
        }

        // canAttachView serves as the null guard for the price chain, so the chain is dereferenced
        // only when every link exists and priceValue is positive. Otherwise the empty string makes
        // bindRandomRefundText hide its line.
        return canAttachView() ? getViewModel().getPromotionsModel().getFireflyRedPacketInfo().redPacketPrice.price
                .getPriceValueForDisplay() : "";
    }
}
