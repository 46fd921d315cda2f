/*
 * Supplies the tax row of the price detail dialog: a styled, padded text of
 * taxAndService.taxDescription, plus a summary info flagged when the total includes tax. The view
 * and the info use different checks, so either can exist without the other. A description without
 * totalAmountContainsTax gives a view and a null info, and the reverse gives only the info.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import ctrip.android.hotel.order.R;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class TaxDescriptionItem extends PriceItem {
    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel priceModel, ArrayList<String> errors, SectionItemResolver resolver) {
        // an installed hotfix patch takes over the method
        if (ASMUtils.getInterface("ed606732ecfcd969eb538e0f736a69d3", 1) != null) {
            return (View) ASMUtils.getInterface("ed606732ecfcd969eb538e0f736a69d3", 1).accessFunc(1, new Object[]{priceModel, errors, resolver}, this);
        }
        View view = null;
        // A null model, a null taxAndService, or a null or empty description each yield no view.
        if (priceModel != null && priceModel.taxAndService != null && !StringUtil.emptyOrNull(priceModel.taxAndService.taxDescription)) {
            TextView label = new TextView(this.context);
            SpannableStringBuilder content = new SpannableStringBuilder("");
            content.append(priceModel.taxAndService.taxDescription);
            content.setSpan(new TextAppearanceSpan(this.context, R.style.Orderfill_Orderfill_TextValueXSmallHollowMuteAnnotation), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            label.setText(content);
            // Only vertical padding is added, 4dp above and below; horizontal placement is left to
            // the container.
            label.setPadding(0, DeviceInfoUtil.getPixelFromDip(4.0F), 0, DeviceInfoUtil.getPixelFromDip(4.0F));
            view = label;
        }

        return view;
    }

    @Override
    public PriceItem.PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel priceModel, ArrayList<String> errors, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("ed606732ecfcd969eb538e0f736a69d3", 2) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("ed606732ecfcd969eb538e0f736a69d3", 2).accessFunc(2, new Object[]{priceModel, errors, resolver}, this);
        }
        PriceItemInfo info = null;
        if (!this.hasTaxIncluded(priceModel)) {
            return info;
        } else {
            info = new PriceItemInfo();
            // ORs in the bit value 2 and leaves any other bits of the new info's flags as they
            // were. No price or label is filled in.
            info.flags |= 2;
            return info;
        }
    }

    private boolean hasTaxIncluded(HotelPriceDetailDialog.RoomPriceModel priceModel) {
        if (ASMUtils.getInterface("ed606732ecfcd969eb538e0f736a69d3", 3) != null) {
            return (Boolean) ASMUtils.getInterface("ed606732ecfcd969eb538e0f736a69d3", 3).accessFunc(3, new Object[]{priceModel}, this);
        }
        // A missing model or taxAndService counts as not including tax, so createInfo returns
        // null.
        return priceModel != null && priceModel.taxAndService != null ? priceModel.taxAndService.totalAmountContainsTax : false;
    }
}
