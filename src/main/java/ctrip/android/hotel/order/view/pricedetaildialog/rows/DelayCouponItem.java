/*
 * Renders the deferred-coupon row of the price detail dialog and its summary info, but only for a
 * room whose coupon is in use and of the DelayCoupon type, as decided by shouldShow. createView
 * and createInfo both pass through shouldShow first and share getCouponName for the label, which
 * prefers the coupon's nickname under the new price display style. A registered patch handler for
 * a method's index replaces that method's body.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class DelayCouponItem extends PriceItem {

    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel model) {
        if (ASMUtils.getInterface("d47866eea70b2b59f7ebda9fdae0e492", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("d47866eea70b2b59f7ebda9fdae0e492", 1).accessFunc(1, new Object[]{model}, this)).booleanValue();
        }
        // All three must hold: a model exists, the coupon item type is not CouponNoUse, and
        // couponType is DelayCoupon.
        return model != null && model.couponInfo.itemType != HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse &&
                model.couponInfo.couponType == HotelDefine.CouponItemType.DelayCoupon;
    }

    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel room, ArrayList<String> arrayList, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("d47866eea70b2b59f7ebda9fdae0e492", 2) != null) {
            return (View) ASMUtils.getInterface("d47866eea70b2b59f7ebda9fdae0e492", 2).accessFunc(2, new Object[]{room, arrayList, resolver}, this);
        }
        if (!this.shouldShow(room)) {
            return null;
        }

        // These defaults stay for any amount type other than gift or amount: the coupon name goes
        // in the first column and 优惠券 in the second.
        String name = "优惠券";
        String price = getCouponName(room.hasPointsBonus, room.couponInfo);
        String highlight = "";
        // A gift coupon swaps the second column for a string resource, while the first column
        // keeps the coupon name.
        if (room.couponInfo.couponAmountType == HotelDefine.CouponAmountType.GiftCoupon) {
            SpannableStringBuilder spb = new SpannableStringBuilder();
            spb.append(CtripBaseApplication.getInstance().getResources().getString(906625689));
            name = spb.toString();
        } else if (room.couponInfo.couponAmountType == HotelDefine.CouponAmountType.AmountCoupon) {
            // An amount coupon appends 返现 to the coupon name and builds the second column as 返,
            // then a currency string resource, then the amount's display value.
            price = getCouponName(room.hasPointsBonus, room.couponInfo) + "返现";
            SpannableStringBuilder spb = new SpannableStringBuilder();
            String returnText = CtripBaseApplication.getInstance().getResources().getString(906625908);
            highlight = "返";
            spb.append("返").append(returnText).append(room.couponInfo.amount.getPriceValueForDisplay());
            name = spb.toString();
        }

        // Only the amount branch sets highlight, so only its text goes through
        // buildHighlightedText with 返 and the same currency resource marked.
        if (highlight.length() == 0) {
            return createRow(price, new SpannableStringBuilder(name));
        } else {
            return createRow(price, buildHighlightedText(name, highlight, CtripBaseApplication.getInstance().getResources().getString(906625908)));
        }
    }

    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel room, ArrayList<String> arrayList, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("d47866eea70b2b59f7ebda9fdae0e492", 3) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("d47866eea70b2b59f7ebda9fdae0e492", 3).accessFunc(3, new Object[]{room, arrayList, resolver}, this);
        }

        // Summary info exists only for amount coupons, so gift and other types return null even
        // when the row shows.
        if (!shouldShow(room) || room.couponInfo.couponAmountType != HotelDefine.CouponAmountType.AmountCoupon) {
            return null;
        }

        PriceItemInfo info = new PriceItemInfo();
        info.primaryPrice.currency = HotelUtils.getString(906625908);
        info.primaryPrice.price = room.couponInfo.amount;
        info.label = getCouponName(room.hasPointsBonus, room.couponInfo) + "返";
        // Status 2 matches RedPacketItem's cashback info, while ImmediateCouponItem uses 1.
        info.status = 2;
        return info;
    }

    private String getCouponName(boolean hasPointsBonus, HotelCouponItemViewModel couponModel) {
        if (ASMUtils.getInterface("d47866eea70b2b59f7ebda9fdae0e492", 4) != null) {
            // The boolean is boxed as a Byte of 1 or 0 for the patch handler.
            return (String) ASMUtils.getInterface("d47866eea70b2b59f7ebda9fdae0e492", 4).accessFunc(4, new Object[]{new Byte(hasPointsBonus ? (byte) 1 : (byte) 0), couponModel}, this);
        }
        // Falls back to 优惠券 when the new display style is off for hasPointsBonus, the model is
        // null, or the nickname is empty.
        return HotelUtils.isNewPriceDisplayStyle(hasPointsBonus) && couponModel != null && !StringUtil.emptyOrNull(couponModel.couponNickName) ? couponModel.couponNickName : "优惠券";
    }

}
