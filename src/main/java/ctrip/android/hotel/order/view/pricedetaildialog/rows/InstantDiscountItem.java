/*
 * Produces the instant-discount line from specialPromotion when its method is 1 and its display
 * amount is neither empty nor "0". It mirrors CashBackItem: shouldShow gates both the row view and
 * the info. The view shows the amount with a minus prefix and the currency symbol highlighted. The
 * info reuses the model's totalAmount with status 1. checkCondition is overridden to accept every
 * condition key, so no key can exclude this item.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.text.SpannableStringBuilder;
import ctrip.android.hotel.order.R;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class InstantDiscountItem extends PriceItem {
    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel priceModel) {
        // an installed hotfix patch takes over the method
        if (ASMUtils.getInterface("b543f57a2fa76cb1656dfd3fc2790d80", 1) != null) {
            return (Boolean) ASMUtils.getInterface("b543f57a2fa76cb1656dfd3fc2790d80", 1).accessFunc(1, new Object[]{priceModel}, this);
        }
        // These are the same null and "0" checks as CashBackItem; only the method value 1 differs,
        // which keeps the two items mutually exclusive for one model.
        return priceModel != null && priceModel.specialPromotion != null && priceModel.specialPromotion.totalAmount != null && !StringUtil.isEmpty(priceModel.specialPromotion.totalAmount.getPriceValueForDisplay()) && !"0".equals(priceModel.specialPromotion.totalAmount.getPriceValueForDisplay()) && priceModel.specialPromotion.method == 1;
    }

    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel priceModel, ArrayList<String> errors, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("b543f57a2fa76cb1656dfd3fc2790d80", 2) != null) {
            return (View) ASMUtils.getInterface("b543f57a2fa76cb1656dfd3fc2790d80", 2).accessFunc(2, new Object[]{priceModel, errors, resolver}, this);
        }
        View view = null;
        if (this.shouldShow(priceModel)) {
            String bankCashBackPrice = CtripBaseApplication.getInstance().getResources().getString(R.string.unit_of_rmb);
            // The '-' is a char, but joined with the String symbol it yields a string, e.g. '-' +
            // symbol + "30". Both the minus and the symbol are passed as highlight parts.
            SpannableStringBuilder text = this.buildHighlightedText('-' + bankCashBackPrice + priceModel.specialPromotion.totalAmount.getPriceValueForDisplay(), "-", bankCashBackPrice);
            view = this.createRow(priceModel.specialPromotion.title + "\u7acb\u51cf", text);
        }

        return view;
    }

    @Override
    public boolean checkCondition(String conditionKey, HotelPriceDetailDialog.RoomPriceModel priceModel) {
        if (ASMUtils.getInterface("b543f57a2fa76cb1656dfd3fc2790d80", 3) != null) {
            return (Boolean) ASMUtils.getInterface("b543f57a2fa76cb1656dfd3fc2790d80", 3).accessFunc(3, new Object[]{conditionKey, priceModel}, this);
        }
        // Any conditionKey and any model, including null, yields true.
        return true;
    }

    @Override
    public PriceItem.PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel priceModel, ArrayList<String> errors, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("b543f57a2fa76cb1656dfd3fc2790d80", 4) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("b543f57a2fa76cb1656dfd3fc2790d80", 4).accessFunc(4, new Object[]{priceModel, errors, resolver}, this);
        }
        PriceItemInfo info = null;
        if (!this.shouldShow(priceModel)) {
            return info;
        } else {
            info = new PriceItemInfo();
            info.primaryPrice.currency = HotelUtils.getString(R.string.unit_of_rmb);
            // The same shared reference as in CashBackItem. Status 1 marks this entry, and the
            // label uses a different suffix from the row view's label.
            info.primaryPrice.price = priceModel.specialPromotion.totalAmount;
            info.label = new StringBuilder(priceModel.specialPromotion.title).append("\u5df2\u51cf").toString();
            info.status = 1;
            return info;
        }
    }
}
