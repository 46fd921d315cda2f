/*
 * Produces the cash-back line of the price detail dialog from the model's specialPromotion. It
 * shows only when the promotion's method is 2 and its display amount is neither empty nor "0".
 * createView and createInfo both gate on shouldShow, so the row and the info appear or vanish
 * together. The view renders a highlighted amount beside a title-based label, while the info
 * carries the same amount, a label and status 2. InstantDiscountItem reads the same promotion but
 * requires method 1, so at most one of the two shows for a given model.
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

public class CashBackItem extends PriceItem {
    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel priceModel) {
        // an installed hotfix patch takes over the method
        if (ASMUtils.getInterface("a9e3cd5191af45911a6310055b8696a6", 1) != null) {
            return (Boolean) ASMUtils.getInterface("a9e3cd5191af45911a6310055b8696a6", 1).accessFunc(1, new Object[]{priceModel}, this);
        }
        // The zero test compares the display string, so only the exact text "0" is rejected; a
        // value such as "25" passes.
        return priceModel != null && priceModel.specialPromotion != null && priceModel.specialPromotion.totalAmount != null && !StringUtil.isEmpty(priceModel.specialPromotion.totalAmount.getPriceValueForDisplay()) && !"0".equals(priceModel.specialPromotion.totalAmount.getPriceValueForDisplay()) && priceModel.specialPromotion.method == 2;
    }

    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel priceModel, ArrayList<String> errors, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("a9e3cd5191af45911a6310055b8696a6", 2) != null) {
            return (View) ASMUtils.getInterface("a9e3cd5191af45911a6310055b8696a6", 2).accessFunc(2, new Object[]{priceModel, errors, resolver}, this);
        }
        View row = null;
        if (this.shouldShow(priceModel)) {
            // The currency symbol comes from app resources. Together with the prefix character, it
            // is passed as the part to highlight inside the amount text.
            String bankCashBackPrice = CtripBaseApplication.getInstance().getResources().getString(R.string.unit_of_rmb);
            // Char plus String concatenates into a string. For an amount of "25" the text is the
            // prefix, then the symbol, then "25".
            SpannableStringBuilder text = this.buildHighlightedText('\u8fd4' + bankCashBackPrice + priceModel.specialPromotion.totalAmount.getPriceValueForDisplay(), "\u8fd4", bankCashBackPrice);
            row = this.createRow(priceModel.specialPromotion.title + '\u8fd4' + "\u73b0", text);
        }

        return row;
    }

    @Override
    public PriceItem.PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel priceModel, ArrayList<String> errors, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("a9e3cd5191af45911a6310055b8696a6", 3) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("a9e3cd5191af45911a6310055b8696a6", 3).accessFunc(3, new Object[]{priceModel, errors, resolver}, this);
        }
        PriceItemInfo info = null;
        if (!this.shouldShow(priceModel)) {
            return info;
        } else {
            info = new PriceItemInfo();
            info.primaryPrice.currency = HotelUtils.getString(R.string.unit_of_rmb);
            // Shares the model's totalAmount object rather than copying it, so the info carries
            // exactly the amount the model displays.
            info.primaryPrice.price = priceModel.specialPromotion.totalAmount;
            info.label = new StringBuilder(priceModel.specialPromotion.title).append('\u8fd4' + "\u73b0").toString();
            // Status is 2 here, while InstantDiscountItem sets 1 for the same promotion fields.
            info.status = 2;
            return info;
        }
    }
}
