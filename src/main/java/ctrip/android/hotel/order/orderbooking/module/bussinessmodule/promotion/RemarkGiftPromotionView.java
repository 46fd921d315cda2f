/*
 * Lists free gift items for the order booking page, each a row with a gift icon, a title followed
 * by a free tag, and a description. The gifts come from a JSON remark record fetched by id, whose
 * itemList array supplies item_title and item_desc for each row. canAttachView takes its answer
 * only from an ASMUtils delegate and returns false when none is registered. createView builds a
 * vertical container with dividers once and caches it in giftContainer. On operation 2001 from
 * sender 2, bindGiftList clears and refills the container, hiding it when the array is empty or
 * reading it throws. Every method defers to an ASMUtils delegate first when one exists.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.view.customview.CustomViewDrawables;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

public class RemarkGiftPromotionView extends OrderBookingModule {

    /**
     * Parent of the gift rows; created lazily by createView, and bindGiftList returns early while
     * it is null.
     */
    private LinearLayout giftContainer;

    @Override
    protected boolean canAttachView() {
        // There is no local condition: the delegate's boolean is used when present, and false
        // otherwise.
        return ASMUtils.getInterface("d41cb1c19f595b2ad4d0a0311131a500", 1) != null ? (boolean) ASMUtils.getInterface("d41cb1c19f595b2ad4d0a0311131a500", 1).accessFunc(1, new Object[0], this) : false;
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("d41cb1c19f595b2ad4d0a0311131a500", 2) != null)
            return (View) ASMUtils.getInterface("d41cb1c19f595b2ad4d0a0311131a500", 2).accessFunc(2, new Object[0], this);
        // Before the model is ready, the base view is returned without caching, so the container
        // can still be built on a later call.
        if (!isModelReady())
            return super.createView();
        if (giftContainer != null)
            return giftContainer;
        giftContainer = new LinearLayout(getActivity());
        giftContainer.setDividerDrawable(CustomViewDrawables.getDividerDrawable());
        giftContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        return giftContainer;
    }

    private void bindGiftList() {
        if (ASMUtils.getInterface("d41cb1c19f595b2ad4d0a0311131a500", 3) != null) {
            ASMUtils.getInterface("d41cb1c19f595b2ad4d0a0311131a500", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (giftContainer == null)
            return;
        // Clearing first lets a repeated notification rebuild the rows instead of duplicating
        // them.
        giftContainer.removeAllViews();
        giftContainer.setPadding(0, 0, 0, 0);
        giftContainer.setOrientation(LinearLayout.VERTICAL);
        // The record is read by numeric id. Any exception while parsing it or walking itemList is
        // handled by the catch below.
        String giftJson = HotelDBUtils.getRemarkSpecialOfferByID(151972);
        try {
            JSONArray giftArray = JSON.parseObject(giftJson).getJSONArray("itemList");
            for (int i = 0; i < giftArray.size(); i++) {
                JSONObject giftJSONObject = giftArray.getJSONObject(i);
                View itemView = createGiftItemView(giftJSONObject.getString("item_title"),
                        giftJSONObject.getString("item_desc"));
                if (itemView != null)
                    giftContainer.addView(itemView);
            }
            // giftArray has already been dereferenced in the loop at this point, so the size
            // decides visibility. For example, two items show the container and an empty array
            // hides it.
            giftContainer.setVisibility(giftArray != null && giftArray.size() > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            // Rows added before the exception stay in the container but are hidden along with it.
            giftContainer.setVisibility(View.GONE);
        }
    }

    private View createGiftItemView(String title, String desc) {
        if (ASMUtils.getInterface("d41cb1c19f595b2ad4d0a0311131a500", 4) != null)
            return (View) ASMUtils.getInterface("d41cb1c19f595b2ad4d0a0311131a500", 4).accessFunc(4, new Object[]{title, desc}, this);
        // Each gift inflates a fresh copy of the firefly row layout, not attached to the
        // container.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.trip_htl_ob_new_firefly_promotion_item, getContainer(), false);
        bindCouponIcon(layout);
        TextView tv_hotel_random_refund = layout.findViewById(R.id.tv_hotel_random_refund);

        // The title is styled F2 over [0, title length), and the appended " 免费" is styled F3. With
        // a three-character title, the F3 span covers [3, 6).
        SpannableStringBuilder titleAndFreeStr = new SpannableStringBuilder(title);
        TextAppearanceSpan refundSpan = new TextAppearanceSpan(CtripBaseApplication
                .getInstance(), R.style.Common_Text_F2);
        titleAndFreeStr.setSpan(refundSpan, 0, titleAndFreeStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int freeStart = titleAndFreeStr.length();
        titleAndFreeStr.append(" 免费");
        TextAppearanceSpan tempSpan = new TextAppearanceSpan(CtripBaseApplication
                .getInstance(), R.style.Common_Text_F3);
        titleAndFreeStr.setSpan(tempSpan, freeStart, titleAndFreeStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_hotel_random_refund.setText(titleAndFreeStr);
        // An empty title hides the whole title line, including the free tag.
        tv_hotel_random_refund.setVisibility(StringUtil.isEmpty(title) ? View.GONE : View.VISIBLE);

        TextView tv_firefly_tip = layout.findViewById(R.id.tv_firefly_tip);
        tv_firefly_tip.setText(desc);
        // The description reuses the tip view and is hidden when it is empty.
        tv_firefly_tip.setVisibility(StringUtil.isEmpty(desc) ? View.GONE : View.VISIBLE);
        return layout;
    }

    private void bindCouponIcon(View itemView) {
        if (ASMUtils.getInterface("d41cb1c19f595b2ad4d0a0311131a500", 5) != null) {
            ASMUtils.getInterface("d41cb1c19f595b2ad4d0a0311131a500", 5).accessFunc(5, new Object[]{itemView}, this);
            return;
        }
        // A null row leaves the icon untouched.
        if (itemView == null)
            return;
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageView iv_coupon_icon = itemView.findViewById(R.id.iv_coupon_icon);
        String tempUrl = HotelStaticUrlManager.getInstance()
                .getUrl("coupon_zeng");
        // The gift icon comes from the coupon_zeng static URL and is hidden when that URL is
        // empty. The load is still issued, with memory and disk caching.
        iv_coupon_icon.setVisibility(StringUtil.isEmpty(tempUrl) ? View.GONE : View.VISIBLE);
        CtripImageLoader.getInstance().displayImage(tempUrl, iv_coupon_icon, displayImageOptions);
    }

    @Override
    public void onDataChanged(int operation, int sender) {

        if (ASMUtils.getInterface("d41cb1c19f595b2ad4d0a0311131a500", 6) != null) {
            ASMUtils.getInterface("d41cb1c19f595b2ad4d0a0311131a500", 6).accessFunc(6, new Object[]{new Integer(operation), new Integer(sender)}, this);
            return;
        }
        // Only operation 2001 from sender 2 triggers a rebuild of the gift list.
        if (operation != 2001 || sender != 2)
            return;
        bindGiftList();
    }
}
