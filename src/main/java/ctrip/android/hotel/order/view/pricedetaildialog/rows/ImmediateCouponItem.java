/*
 * Renders the instant-discount coupon row and its summary for rooms whose coupon is in use and of
 * the ImmediatelyCoupon type. createView and createInfo both gate on shouldShow, take their label
 * from getCouponName, and take the amount from couponInfo.amount with the booking_c_currency
 * string resource as currency. checkCondition accepts any room. Each method defers to a registered
 * patch handler for its index when one exists.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class ImmediateCouponItem extends PriceItem {

    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel model) {
        if (ASMUtils.getInterface("e2928ec2b0209433fcc9a9e3e8114fb8", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("e2928ec2b0209433fcc9a9e3e8114fb8", 1).accessFunc(1, new Object[]{model}, this)).booleanValue();
        }
        // Same gate as DelayCouponItem except for the required coupon type.
        return model != null && model.couponInfo.itemType != HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse
                && model.couponInfo.couponType == HotelDefine.CouponItemType.ImmediatelyCoupon;
    }

    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel room, ArrayList<String> arrayList, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("e2928ec2b0209433fcc9a9e3e8114fb8", 2) != null) {
            return (View) ASMUtils.getInterface("e2928ec2b0209433fcc9a9e3e8114fb8", 2).accessFunc(2, new Object[]{room, arrayList, resolver}, this);
        }

        if (!shouldShow(room)) {
            return null;
        }
        String name = getCouponName(room.couponInfo, room.hasPointsBonus);

        // A fresh price model pairs the coupon amount with the booking currency resource, so
        // formatPrice renders it in that currency before the minus sign is prefixed.
        HotelTinyPriceViewModel price = new HotelTinyPriceViewModel();
        price.price = room.couponInfo.amount;

        price.currency = CtripBaseApplication.getInstance().getResources().getString(ctrip.android.hotel.order.R.string.booking_c_currency);
        String priceText = "-" + formatPrice(price);
        String highlight = "-";

        if (highlight.length() == 0) {
            return createRow(name, new SpannableStringBuilder(priceText));
        } else {
            // The minus sign and the currency text are the parts passed for highlighting.
            return createRow(name, buildHighlightedText(priceText, highlight, CtripBaseApplication.getInstance().getResources().getString(ctrip.android.hotel.order.R.string.booking_c_currency)));
        }
    }

    @Override
    public boolean checkCondition(String roomId, HotelPriceDetailDialog.RoomPriceModel roomModel) {
        if (ASMUtils.getInterface("e2928ec2b0209433fcc9a9e3e8114fb8", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("e2928ec2b0209433fcc9a9e3e8114fb8", 3).accessFunc(3, new Object[]{roomId, roomModel}, this)).booleanValue();
        }
        // Returns true for every roomId and model, so this check never excludes the row.
        return true;
    }

    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel room, ArrayList<String> arrayList, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("e2928ec2b0209433fcc9a9e3e8114fb8", 4) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("e2928ec2b0209433fcc9a9e3e8114fb8", 4).accessFunc(4, new Object[]{room, arrayList, resolver}, this);
        }

        if (!shouldShow(room)) {
            return null;
        }

        PriceItemInfo info = new PriceItemInfo();
        // Only the currency text and price fields of primaryPrice are set here.
        info.primaryPrice.currency = HotelUtils.getString(ctrip.android.hotel.order.R.string.booking_c_currency);
        info.primaryPrice.price = room.couponInfo.amount;
        info.label = getCouponName(room.couponInfo, room.hasPointsBonus) + "已减";
        // Status 1 goes with the 已减 label here, while the cashback info in DelayCouponItem and
        // RedPacketItem uses 2.
        info.status = 1;
        return info;
    }

    private String getCouponName(HotelCouponItemViewModel couponModel, boolean hasPointsBonus) {
        if (ASMUtils.getInterface("e2928ec2b0209433fcc9a9e3e8114fb8", 5) != null) {
            // Arguments reach the patch handler in declaration order, with the boolean boxed as a
            // Byte of 1 or 0.
            return (String) ASMUtils.getInterface("e2928ec2b0209433fcc9a9e3e8114fb8", 5).accessFunc(5, new Object[]{couponModel, new Byte(hasPointsBonus ? (byte) 1 : (byte) 0)}, this);
        }
        // Uses the same rule as DelayCouponItem: the nickname only when it is present and the new
        // display style applies, otherwise 优惠券.
        return couponModel != null && !StringUtil.emptyOrNull(couponModel.couponNickName) && HotelUtils.isNewPriceDisplayStyle(hasPointsBonus) ? couponModel.couponNickName : "优惠券";
    }

}
