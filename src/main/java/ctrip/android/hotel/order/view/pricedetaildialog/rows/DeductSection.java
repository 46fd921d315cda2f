/*
 * Adds a price-detail row for a points deduction, shown only when the room price model's mileage
 * info marks a deduction. shouldShow gates both outputs. createView builds a labelled row with the
 * point count and a negative price string. createInfo builds a PriceItemInfo with the label and a
 * PriceType made from the deduction price. Each method first hands the call to the ASMUtils
 * handler for its index when one is present, and returns that result instead of running its body.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class DeductSection extends PriceItem {
    
    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel model) {
        if (ASMUtils.getInterface("5c521cec464d449a6d66e51ce0d439b2", 1) != null) return (boolean) ASMUtils.getInterface("5c521cec464d449a6d66e51ce0d439b2", 1).accessFunc(1, new Object[]{model}, this);
        // Equivalent to requiring mileageInfo to be non-null with isDeduct set.
        return model != null && !(model == null || model.mileageInfo == null || !model.mileageInfo.isDeduct);
    }
    
    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel model, ArrayList<String> aliases, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("5c521cec464d449a6d66e51ce0d439b2", 2) != null) return (View) ASMUtils.getInterface("5c521cec464d449a6d66e51ce0d439b2", 2).accessFunc(2, new Object[]{model, aliases, resolver}, this);
        // The null check runs before shouldShow, so the model.mileageInfo reads below never run on
        // a null model.
        if (model == null || !shouldShow(model)) {
            return null;
        }
        // The label is the integration string followed by the deduct mileage in brackets, e.g.
        // deductMileage 500 gives "(500积分)" after the label text. The amount is the deduct price
        // with "-" and the currency label in front.
        return createRow(
                HotelUtils.getString(R.string.Hotel_RoomPricebox_Integration) + "(" + model.mileageInfo.deductMileage + "积分)",
                buildHighlightedText("-" + HotelUtils.getString(R.string.WIPHL_Label_Price) + model.mileageInfo.deductPrice, "-", HotelUtils.getString(R.string.WIPHL_Label_Price))
        );
    }
    
    @Override
    public boolean checkCondition(String conditionId, HotelPriceDetailDialog.RoomPriceModel priceModel) {
        if (ASMUtils.getInterface("5c521cec464d449a6d66e51ce0d439b2", 3) != null) return (boolean) ASMUtils.getInterface("5c521cec464d449a6d66e51ce0d439b2", 3).accessFunc(3, new Object[]{conditionId, priceModel}, this);
        // Returns true for every condition id and model, so conditions never filter this row.
        return true;
    }
    
    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel model, ArrayList<String> aliases, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("5c521cec464d449a6d66e51ce0d439b2", 4) != null) return (PriceItemInfo) ASMUtils.getInterface("5c521cec464d449a6d66e51ce0d439b2", 4).accessFunc(4, new Object[]{model, aliases, resolver}, this);
        if (!shouldShow(model)) return null;
        PriceItemInfo info = new PriceItemInfo();
        info.primaryPrice.currency = HotelUtils.getString(R.string.WIPHL_Label_Price);
        double price = StringUtil.toDouble(model.mileageInfo.deductPrice);
        // Rounds to whole units and then scales by 100, e.g. a deductPrice of "12.6" rounds to 13
        // and becomes a PriceType of 1300.
        PriceType priceType = new PriceType(Math.round(price) * 100);
        info.primaryPrice.price = priceType;
        info.label = HotelUtils.getString(R.string.Hotel_RoomPricebox_Integration);
        return info;
    }
}
