/*
 * Renders a coupon promotion tip section on the order booking page. canAttachView looks up the tip
 * text for the customer type in a remark table and stores it in tipText. The section attaches only
 * when that text is non-empty and the promotions model asks for the coupon tip. createView
 * inflates the layout once and caches it. On the data event, bindView loads an icon and an
 * asynchronous background bitmap, sets the bold tip text, then binds the secondary tip and the
 * savings tag. onSelected rebinds only the savings tag, which also depends on an A/B experiment.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.HotelTagsView;
import ctrip.android.hotel.view.common.widget.label.HotelSaleTagHolder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 促销优惠提示模块
 */
public class CouponTipModule extends OrderBookingModule {

    /**
     * Inflated once by createView and reused afterwards; every bind method returns early while it
     * is still null.
     */
    private View couponTipView; // 创建出来的view
    /**
     * Written by canAttachView and read by bindView, so bindView shows an empty string unless
     * canAttachView ran first.
     */
    private String tipText = "";

    @Override
    protected boolean canAttachView() {
        // When ASMUtils supplies an interface for this method's index, its accessFunc result
        // replaces the body below. Each method here opens with the same check under its own index,
        // 1 to 10.
        if (ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 1) != null) {
            return (Boolean) ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 1).accessFunc(1, new Object[0], this);
        }
        if (!isModelReady()) {
            return false;
        }
        String key = "";
        // Customer type 1 uses the newclienttip remark and 0 uses oldclienttip. Any other value
        // leaves the key empty, so getRemark returns "" and the module is not attached.
        if (getViewModel().getCustomerType() == 1) {
            key = "newclienttip";
        }
        if (getViewModel().getCustomerType() == 0) {
            key = "oldclienttip";
        }
        tipText = getRemark(key);
        // Both conditions are needed: a remark without the coupon flag, or the flag without a
        // remark, keeps the section hidden.
        return !StringUtil.isEmpty(tipText) && hasCouponTip();
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 2) != null) {
            return (View) ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 2).accessFunc(2, new Object[0], this);
        }
        // Without a ready model the base class view is returned and nothing is cached, so a later
        // call can still inflate the real layout.
        if (!isModelReady()) {
            return super.createView();
        }
        if (couponTipView != null) {
            return couponTipView;
        }
        // Inflated with attachToRoot false, so the container's layout params apply while attaching
        // is left to the caller.
        couponTipView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_order_book_promotion_coupon_tip_view, getContainer(), false);
        return couponTipView;
    }

    /**
     * Fills the cached view when called from onDataChanged, and does nothing if createView has not
     * produced the view yet.
     */
    private void bindView() {
        if (ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 3) != null) {
            ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (couponTipView == null) {
            return;
        }
        // Images here are cached in memory only, not on disk.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).build();
        ImageView imageView = couponTipView.findViewById(R.id.imgLiHe);
        // The icon is resized to a 20dp square with a 5dp right margin only when its parent is a
        // RelativeLayout; under any other parent it keeps the XML size.
        if (imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = DeviceInfoUtil.getPixelFromDip(20);
            layoutParams.height = DeviceInfoUtil.getPixelFromDip(20);
            layoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(5);
            imageView.setLayoutParams(layoutParams);
        }
        String couponURL = HotelStaticUrlManager.getInstance().getUrl("coupon_lihe");
        CtripImageLoader.getInstance().displayImage(couponURL, imageView, displayImageOptions);

        String backgroundUrl = HotelStaticUrlManager.getInstance().getUrl("hotel_order_sectionheader_gradient_bg");
        // The background arrives asynchronously, so the tip text below is set first and the bitmap
        // may be applied after bindView returns.
        CtripImageLoader.getInstance().loadBitmap(backgroundUrl, displayImageOptions, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String url, ImageView imageView) {
                if (ASMUtils.getInterface("d89782ae2f16567e3506edaa1e440b49", 1) != null) {
                    ASMUtils.getInterface("d89782ae2f16567e3506edaa1e440b49", 1).accessFunc(1, new Object[]{url, imageView}, this);
                }
            }

            @Override
            public void onLoadingFailed(String url, ImageView imageView, Throwable e) {
                if (ASMUtils.getInterface("d89782ae2f16567e3506edaa1e440b49", 2) != null) {
                    ASMUtils.getInterface("d89782ae2f16567e3506edaa1e440b49", 2).accessFunc(2, new Object[]{url, imageView, e}, this);
                }
            }

            @Override
            public void onLoadingComplete(String url, ImageView imageView, Bitmap result) {
                if (ASMUtils.getInterface("d89782ae2f16567e3506edaa1e440b49", 3) != null) {
                    ASMUtils.getInterface("d89782ae2f16567e3506edaa1e440b49", 3).accessFunc(3, new Object[]{url, imageView, result}, this);
                    return;
                }
                // A null bitmap or a missing view changes nothing, and onLoadingFailed also does
                // nothing, so the view keeps its existing background.
                if (couponTipView != null && result != null) {
                    BitmapDrawable bg = new BitmapDrawable(result);
                    couponTipView.setBackground(bg);
                }
            }
        });
        TextView tvTip = couponTipView.findViewById(R.id.tv_coupon_tip);
        tvTip.setTypeface(Typeface.DEFAULT_BOLD);
        tvTip.setText(tipText);

        // The secondary tip and the savings tag are bound last and work on the same cached view.
        bindOtherTip();
        bindSaveTags();
    }

    @Override
    public void onDataChanged(int what, int loadType) {
        if (ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 4) != null) {
            ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 4).accessFunc(4, new Object[]{what, loadType}, this);
            return;
        }
        // Only the pair what 2001 with loadType 2 triggers a full rebind; other notifications are
        // ignored.
        if (what == 2001 && loadType == 2) {
            bindView();
        }
    }

    private void bindOtherTip() {
        if (ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 5) != null) {
            ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (couponTipView == null) {
            return;
        }
        TextView tvOtherTip = couponTipView.findViewById(R.id.tv_other_tip);
        if (tvOtherTip == null) {
            return;
        }
        // Hidden first, so an empty othertip remark leaves no stale text visible from an earlier
        // bind.
        HotelUtils.setViewVisiblity(tvOtherTip, false);
        String tip = getRemark("othertip");
        if (!StringUtil.emptyOrNull(tip)) {
            tvOtherTip.setText(tip);
            // Even with text present, the tip stays hidden for flagged orders.
            HotelUtils.setViewVisiblity(tvOtherTip, !getViewModel().isOrderFlagged());
        }
    }

    private String getRemark(String key) {
        if (ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 6) != null) {
            return (String) ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 6).accessFunc(6, new Object[]{key}, this);
        }
        // An unready model or an empty key yields "" without a lookup, which canAttachView treats
        // as no tip.
        if (!isModelReady() || StringUtil.isEmpty(key)) {
            return "";
        }
        // Remarks are read from the hotel database under the fixed group 152010 and the given key.
        return HotelDBUtils.getRemarkSpecialOfferByKey(152010, key);
    }

    private void bindSaveTags() {
        if (ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 7) != null) {
            ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (couponTipView == null) {
            return;
        }
        // Besides the view, the tag needs a ready model, a hit on the B branch of the experiment
        // and the coupon tip flag.
        if (!isModelReady() || !isHitAbt() || !hasCouponTip()) {
            return;
        }
        String totalSaveMoney = getRemark("totalsavemoneny");
        String tagStyleId = getRemark("totalsaveitemstyleid");
        HotelTagsView tags = couponTipView.findViewById(R.id.view_tags_save);
        // Old tags are cleared before the coupon checks. A rebind with no coupon therefore leaves
        // the tag area empty instead of showing a stale amount.
        tags.removeAllViews();
        HotelTinyPrice totalCoupon = getViewModel().getPromotionsModel().getTotalCoupon();
        // A missing total coupon, a missing price, or a price of zero or less shows no tag.
        if (totalCoupon == null || totalCoupon.price == null || totalCoupon.price.priceValue <= 0) {
            return;
        }
        // The label joins the totalsavemoneny remark, the key_hotel_dollar string and the display
        // price. For remark "A", that string "B" and display price "120", it reads "AB120".
        String tagName = totalSaveMoney + CtripBaseApplication.getInstance().getString(R.string.key_hotel_dollar) + totalCoupon.price.getPriceValueForDisplay();
        HotelTagViewModel tagViewModel = HotelSaleTagHolder.createHotelTagViewModel(tagName, tagStyleId);
        List<HotelTagViewModel> tagViewModels = new ArrayList<>();
        // A null tag model leaves the list empty, so createTagViews receives no tags.
        if (tagViewModel != null) {
            tagViewModels.add(tagViewModel);
        }
        HotelSaleTagHolder.createTagViews(tags, tagViewModels);
        // Visibility depends only on the label remark: an empty remark hides the tags even when a
        // positive amount was drawn.
        HotelUtils.setViewVisiblity(tags, !StringUtil.isEmpty(totalSaveMoney));
    }

    @Override
    public void onSelected(int what) {
        if (ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 8) != null) {
            ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 8).accessFunc(8, new Object[]{what}, this);
            return;
        }
        // Event 1014 refreshes only the savings tag; the tip texts and images are not reloaded.
        if (what == 1014) {
            bindSaveTags();
        }
    }

    public boolean isHitAbt() {
        if (ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 9) != null) {
            return (Boolean) ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 9).accessFunc(9, new Object[0], this);
        }
        // Overseas orders are checked against the HOI experiment and all others against HOD; the
        // result is true only on a B branch hit.
        return getViewModel()
                .isOverseasOrder() ? HotelABTMaping.ABT_HOI_YHZJ.isHitB() : HotelABTMaping.ABT_HOD_YHZJ.isHitB();
    }

    private boolean hasCouponTip() {
        if (ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 10) != null) {
            return (Boolean) ASMUtils.getInterface("5cf8a3dedb7bb0eaaa84aa8693e84993", 10).accessFunc(10, new Object[0], this);
        }
        // A null promotions model counts as no coupon tip. This also keeps bindSaveTags from
        // reading getTotalCoupon on a null model.
        return getViewModel().getPromotionsModel() != null && getViewModel().getPromotionsModel().isShowCouponTip();
    }
}
