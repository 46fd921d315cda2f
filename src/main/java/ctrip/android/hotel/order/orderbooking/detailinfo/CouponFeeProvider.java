/*
 * Turns the coupon the user selected into at most one fee-detail row. buildItems walks down from
 * the booking view model to the coupons view model and hands the selected coupon, plus the
 * overseas flag, to buildCouponItem. buildCouponItem picks the format from the coupon's type and
 * amount type. The three small helpers choose the label, suffix and value prefix according to
 * HotelUtils.isNewPriceDisplayStyle, so old and new price styles read differently.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * 优惠券费用项提供
 */
public class CouponFeeProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel model) {
        // When ASMUtils.getInterface yields a handler for this key and index, the call is
        // delegated to its accessFunc and the body is skipped.
        if (ASMUtils.getInterface("7647599a1143b62719f0e844d150d46d", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("7647599a1143b62719f0e844d150d46d", 1).accessFunc(1, new Object[]{model}, this);
        }
        // Unlike the insurance providers, this one returns an empty list rather than null when any
        // level of the model is missing.
        ArrayList<HotelOrderAdditionalDetailInfoModel> items = new ArrayList<>();
        if (model == null) {
            return items;
        }
        if (model.getPromotionsModel() == null) {
            return items;
        }
        if (model.getPromotionsModel().couponsViewModel() == null) {
            return items;
        }
        HotelCouponItemViewModel selectCouponItem = model.getPromotionsModel().couponsViewModel().selectCouponItem;
        // The overseas flag here comes from isOverseasOrder, not from the two-price flag used by
        // other providers, and feeds the style checks in the helpers.
        HotelOrderAdditionalDetailInfoModel couponItem = buildCouponItem(selectCouponItem, model.isOverseasOrder());
        items.add(couponItem);
        return items;
    }


    /**
     * 根据类型构建
     */
    private HotelOrderAdditionalDetailInfoModel buildCouponItem(HotelCouponItemViewModel selectCouponItem, boolean isOverseasOrder) {
        if (ASMUtils.getInterface("7647599a1143b62719f0e844d150d46d", 2) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("7647599a1143b62719f0e844d150d46d", 2).accessFunc(2, new Object[]{selectCouponItem, new Byte(isOverseasOrder ? (byte) 1 : (byte) 0)}, this);
        }
        // No row when no coupon is selected, its item type is unset, or the selection is the
        // explicit no-coupon choice.
        if (selectCouponItem == null || selectCouponItem.itemType == null) {
            return null;
        }
        if (selectCouponItem.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse) {
            return null;
        }

        HotelOrderAdditionalDetailInfoModel itemModel = new HotelOrderAdditionalDetailInfoModel();
        // An instant discount is shown as a negative yuan amount. For example, an amount whose
        // display text is 50 gives the value "-¥50".
        if (selectCouponItem.couponType == HotelDefine.CouponItemType.ImmediatelyCoupon) { //立减
            HotelTinyPriceViewModel couponPrice = new HotelTinyPriceViewModel();
            couponPrice.price = selectCouponItem.amount;
            couponPrice.currency = "-¥";
            itemModel.name = couponName(isOverseasOrder, selectCouponItem);
            itemModel.value = couponPrice.currency + couponPrice.price.getPriceValueForDisplay();
            return itemModel;

        } else if (selectCouponItem.couponType == HotelDefine.CouponItemType.DelayCoupon) {//返现
            // Cashback by amount: the old style shows the generic name and "可返¥50". The new style
            // appends "返现" to the name and shows "返¥50".
            if (selectCouponItem.couponAmountType == HotelDefine.CouponAmountType.AmountCoupon) {
                String prefix = couponPrefix(isOverseasOrder);
                String value = selectCouponItem.amount.getPriceValueForDisplay();
                itemModel.name = couponName(isOverseasOrder, selectCouponItem) + couponSuffix(isOverseasOrder);
                itemModel.value = prefix + '¥' + value;
                return itemModel;
            } else if (selectCouponItem.couponAmountType == HotelDefine.CouponAmountType.GiftCoupon) {//礼品
                itemModel.name = couponName(isOverseasOrder, selectCouponItem);
                itemModel.value = "赠礼";
                return itemModel;
            }
        }

        // Any other coupon type, or a delayed coupon with another amount type, yields no row.
        return null;
    }

    /**
     * 获取优惠券的名字
     */
    private String couponName(boolean isOverseas, HotelCouponItemViewModel selectCouponItem) {
        if (ASMUtils.getInterface("7647599a1143b62719f0e844d150d46d", 3) != null) {
            return (String) ASMUtils.getInterface("7647599a1143b62719f0e844d150d46d", 3).accessFunc(3, new Object[]{new Byte(isOverseas ? (byte) 1 : (byte) 0), selectCouponItem}, this);
        }
        // The coupon's nickname is used only in the new price style and only when it is non-empty;
        // otherwise the generic "优惠券" label is used.
        if (selectCouponItem != null && !StringUtil.emptyOrNull(selectCouponItem.couponNickName) && HotelUtils.isNewPriceDisplayStyle(isOverseas)) {
            return selectCouponItem.couponNickName;
        } else {
            return "优惠券";
        }
    }

    /**
     * 拼接返现后缀
     */
    private String couponSuffix(boolean isOverseas) {
        if (ASMUtils.getInterface("7647599a1143b62719f0e844d150d46d", 4) != null) {
            return (String) ASMUtils.getInterface("7647599a1143b62719f0e844d150d46d", 4).accessFunc(4, new Object[]{new Byte(isOverseas ? (byte) 1 : (byte) 0)}, this);
        }
        // The suffix is empty in the old style, so the name stays "优惠券"; only the new style adds
        // "返现".
        if (!HotelUtils.isNewPriceDisplayStyle(isOverseas)) {
            return "";
        } else {
            return "返现";
        }
    }

    /**
     * 拼接返前缀
     */
    private String couponPrefix(boolean isOverseas) {
        if (ASMUtils.getInterface("7647599a1143b62719f0e844d150d46d", 5) != null) {
            return (String) ASMUtils.getInterface("7647599a1143b62719f0e844d150d46d", 5).accessFunc(5, new Object[]{new Byte(isOverseas ? (byte) 1 : (byte) 0)}, this);
        }
        // The prefix pairs with the suffix above: the old style states "可返" in the value, while
        // the new style shortens it to "返" because the name already says cashback.
        if (!HotelUtils.isNewPriceDisplayStyle(isOverseas)) {
            return "可返";
        } else {
            return "返";
        }
    }
}
