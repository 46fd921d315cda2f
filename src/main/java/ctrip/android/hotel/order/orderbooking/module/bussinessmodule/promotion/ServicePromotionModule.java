/*
 * Shows one row for each service promotion in a vertical container. createView only creates the
 * empty container. The rows are rebuilt from scratch by refreshList when onDataChanged receives
 * codes 2001 and 2. Each row has an icon and a styled title, and flagged orders also get a
 * separate subtitle view. Each method first asks ASMUtils.getInterface for an object under the
 * class key and its index, and if one is returned the call goes to its accessFunc instead.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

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
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.view.customview.CustomViewDrawables;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

import java.util.Iterator;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 服务促销模块，每条促销显示为一行
 */
public class ServicePromotionModule extends OrderBookingModule {

    /**
     * Created once by createView; it stays empty until refreshList fills it.
     */
    private LinearLayout promotionContainer;

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("b99993a57aa582844c03c213c9aa37d6", 1) != null) {
            return (Boolean) ASMUtils.getInterface("b99993a57aa582844c03c213c9aa37d6", 1).accessFunc(1, new Object[0], this);
        } else if (!this.isModelReady()) {
            return false;
        } else {
            // Attaches only with a non-null, non-empty promotion list; null entries still count
            // toward the size.
            return this.getViewModel().getPromotionsModel() != null && this.getViewModel().getPromotionsModel().getServicePromotions() != null && this.getViewModel().getPromotionsModel().getServicePromotions().size() > 0;
        }
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("b99993a57aa582844c03c213c9aa37d6", 2) != null) {
            return (View) ASMUtils.getInterface("b99993a57aa582844c03c213c9aa37d6", 2).accessFunc(2, new Object[0], this);
        } else if (!this.isModelReady()) {
            // Returns null before the model is ready and caches nothing.
            return null;
        } else if (this.promotionContainer != null) {
            return this.promotionContainer;
        } else {
            // Orientation is not set here; refreshList sets it to vertical before it adds any row.
            this.promotionContainer = new LinearLayout(this.getActivity());
            this.promotionContainer.setDividerDrawable(CustomViewDrawables.getDividerDrawable());
            this.promotionContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            return this.promotionContainer;
        }
    }

    @Override
    public void onDataChanged(int requestCode, int resultCode) {
        if (ASMUtils.getInterface("b99993a57aa582844c03c213c9aa37d6", 3) != null) {
            ASMUtils.getInterface("b99993a57aa582844c03c213c9aa37d6", 3).accessFunc(3, new Object[]{requestCode, resultCode}, this);
        } else if (requestCode == 2001 && resultCode == 2 && this.isModelReady()) {
            this.refreshList();
        }
    }

    private void refreshList() {
        if (ASMUtils.getInterface("b99993a57aa582844c03c213c9aa37d6", 4) != null) {
            ASMUtils.getInterface("b99993a57aa582844c03c213c9aa37d6", 4).accessFunc(4, new Object[0], this);
        } else if (this.promotionContainer != null) {
            // Old rows are removed first so repeated refreshes do not stack duplicates.
            this.promotionContainer.removeAllViews();
            // Vertical, giving one promotion per line.
            this.promotionContainer.setOrientation(LinearLayout.VERTICAL);
            // Hidden before rebuilding, so an early return on a missing list leaves the container
            // hidden.
            HotelUtils.setViewVisiblity(this.promotionContainer, false);
            if (this.getViewModel().getPromotionsModel() == null || this.getViewModel().getPromotionsModel().getServicePromotions() == null) {
                return;
            }
            Iterator iterator = this.getViewModel().getPromotionsModel().getServicePromotions().iterator();

            while(iterator.hasNext()) {
                SpecialPromotion promotion = (SpecialPromotion)iterator.next();
                // Null entries are skipped; [p1, null, p2] produces two rows.
                if (promotion != null) {
                    View promotionView = this.createPromotionView(promotion);
                    this.promotionContainer.addView(promotionView);
                }
            }

            // Shown only when at least one row was added, e.g. hidden if every entry was null.
            if (this.promotionContainer.getChildCount() > 0) {
                HotelUtils.setViewVisiblity(this.promotionContainer, true);
            }

        }
    }

    private View createPromotionView(SpecialPromotion promotion) {
        if (ASMUtils.getInterface("b99993a57aa582844c03c213c9aa37d6", 5) != null) {
            return (View) ASMUtils.getInterface("b99993a57aa582844c03c213c9aa37d6", 5).accessFunc(5, new Object[]{promotion}, this);
        } else {
            // The row layout is inflated by numeric resource id without being attached; addView in
            // refreshList attaches it.
            View rowView = LayoutInflater.from(this.getActivity()).inflate(990052396, this.getContainer(), false);
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            ImageView icon = (ImageView)rowView.findViewById(906560293);
            String url = HotelStaticUrlManager.getInstance().getUrl("coupon_zeng");
            // The icon is hidden when the static URL is empty, and flagged orders then hide it in
            // every case.
            icon.setVisibility(StringUtil.isEmpty(url) ? View.GONE : View.VISIBLE);
            CtripImageLoader.getInstance().displayImage(url, icon, options, null);
            if (this.getViewModel().isOrderFlagged()) {
                icon.setVisibility(View.GONE);
            }

            TextView salesContent = (TextView)rowView.findViewById(906560294);
            SpannableStringBuilder builder = new SpannableStringBuilder(promotion.title);
            // Without an activity the title is kept unstyled and no subtitle is appended.
            if (this.getActivity() != null) {
                builder.setSpan(new TextAppearanceSpan(this.getActivity(), 906690747), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                int start = builder.length();
                // Non-flagged orders append the subtitle after a space in a second style. For
                // title "Breakfast" and subtitle "x2", the second style covers index 9 to the end
                // of "Breakfast x2". Flagged orders show the subtitle only through bindSubtitle.
                if (!StringUtils.isEmpty(promotion.subTitle) && !this.getViewModel().isOrderFlagged()) {
                    builder.append(" " + promotion.subTitle);
                    builder.setSpan(new TextAppearanceSpan(this.getActivity(), 906690632), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            salesContent.setText(builder);
            // Hidden when both the title and the appended subtitle are empty.
            salesContent.setVisibility(builder.length() == 0 ? View.GONE : View.VISIBLE);
            this.bindSubtitle(promotion, rowView);
            return rowView;
        }
    }

    private void bindSubtitle(SpecialPromotion specialPromotion, View rootview) {
        if (ASMUtils.getInterface("b99993a57aa582844c03c213c9aa37d6", 6) != null) {
            ASMUtils.getInterface("b99993a57aa582844c03c213c9aa37d6", 6).accessFunc(6, new Object[]{specialPromotion, rootview}, this);
        } else {
            // Only flagged orders use the separate subtitle view; on other orders it is left as
            // the layout defines it.
            if (this.getViewModel().isOrderFlagged()) {
                if (rootview != null) {
                    TextView subtitleView = (TextView)rootview.findViewById(990445827);
                    if (subtitleView != null) {
                        subtitleView.setVisibility(StringUtils.isEmpty(specialPromotion.subTitle) ? View.GONE : View.VISIBLE);
                        subtitleView.setText(specialPromotion.subTitle);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)subtitleView.getLayoutParams();
                        // Removes the subtitle's left margin by changing its layout params in
                        // place.
                        layoutParams.leftMargin = 0;
                    }
                }
            }

        }
    }
}
