/*
 * Computes an actual-cost summary entry for the price detail dialog: the room total minus a
 * gift-coupon amount, floored at zero. The entry exists only when the model carries a nonzero gift
 * coupon and the stored remark value for ID 151963 reads "1". createInfo checks this through
 * shouldShow before it reads the model's price fields. No row view is produced, so the item
 * contributes only through the PriceItemInfo that createInfo returns.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import ctrip.android.hotel.order.R;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class ActualCostItem extends PriceItem {
    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel priceModel) {
        // an installed hotfix patch takes over the method
        if (ASMUtils.getInterface("ef6610657402f8d5495c5d0efcae2a82", 1) != null) {
            return (Boolean) ASMUtils.getInterface("ef6610657402f8d5495c5d0efcae2a82", 1).accessFunc(1, new Object[]{priceModel}, this);
        }
        // A gift coupon of exactly 0 hides the item even when the remark flag is on. The remark
        // lookup runs last, so it is skipped for null or zero-coupon models.
        return priceModel != null && priceModel.giftCouponPrice != null && priceModel.giftCouponPrice.priceValue != 0L && this.isRemarkEnabled();
    }

    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel priceModel, ArrayList<String> errors, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("ef6610657402f8d5495c5d0efcae2a82", 2) != null) {
            return (View) ASMUtils.getInterface("ef6610657402f8d5495c5d0efcae2a82", 2).accessFunc(2, new Object[]{priceModel, errors, resolver}, this);
        }
        // Without a patch this item never yields a view, whatever the model holds.
        return null;
    }

    @Override
    public PriceItem.PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel priceModel, ArrayList<String> errors, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("ef6610657402f8d5495c5d0efcae2a82", 3) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("ef6610657402f8d5495c5d0efcae2a82", 3).accessFunc(3, new Object[]{priceModel, errors, resolver}, this);
        }
        PriceItemInfo info = null;
        if (!this.shouldShow(priceModel)) {
            return info;
        } else {
            info = new PriceItemInfo();
            info.primaryPrice.currency = HotelUtils.getString(R.string.unit_of_rmb);
            // When hasAdditionalFee is set, the base switches to totalNoCouponPrice. Neither price
            // object is null-checked, so the model must fill whichever one applies.
            long totalPrice = priceModel.totalPrice.price.priceValue;
            if (priceModel.hasAdditionalFee) {
                totalPrice = priceModel.totalNoCouponPrice.price.priceValue;
            }

            long realPrice = totalPrice - priceModel.giftCouponPrice.priceValue;
            // Example: a total of 500 and a coupon of 80 give 420. A coupon of 600 against 500
            // would give -100, which is clamped to 0 so the entry never shows a negative cost.
            if (realPrice < 0L) {
                realPrice = 0L;
            }

            info.primaryPrice.price.priceValue = realPrice;
            info.label = "\u5b9e\u9645\u82b1\u8d39";
            // The extra suffix is appended only in the additional-fee case, so that amount is
            // labelled differently from the plain total.
            if (priceModel.hasAdditionalFee) {
                info.label = info.label + "\u7ea6";
            }

            return info;
        }
    }

    private boolean isRemarkEnabled() {
        if (ASMUtils.getInterface("ef6610657402f8d5495c5d0efcae2a82", 4) != null) {
            return (Boolean) ASMUtils.getInterface("ef6610657402f8d5495c5d0efcae2a82", 4).accessFunc(4, new Object[0], this);
        }
        // Reads a locally stored remark value. Only the exact string "1" enables the item, so
        // null, empty or any other value keeps it hidden.
        String remarkAttr = HotelDBUtils.getRemarkSpecialOfferByID(151963, true);
        return !StringUtil.isEmpty(remarkAttr) && "1".equals(remarkAttr);
    }
}
