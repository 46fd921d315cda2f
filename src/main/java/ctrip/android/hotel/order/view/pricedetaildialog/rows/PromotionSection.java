/*
 * Shows a special-promotion discount line when the model's promotion has method 1 and a total
 * amount that is neither empty nor "0". createView draws the promotion title with the amount as a
 * negative price. createInfo reports the same amount under barTitle, or a fixed fallback label,
 * with status 1. Each method first defers to the ASMUtils handler for its index when one exists.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.content.res.Resources;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class PromotionSection extends PriceItem {

    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel model) {
        if (ASMUtils.getInterface("f238f523d85cb52ebcc94d71b81cde13", 1) != null) return (boolean) ASMUtils.getInterface("f238f523d85cb52ebcc94d71b81cde13", 1).accessFunc(1, new Object[]{model}, this);
        // The checks run left to right, so each field is read only after its owner is known to be
        // non-null; a display value of exactly "0" hides the row.
        return model != null && model.specialPromotion != null && model.specialPromotion.totalAmount != null && !StringUtil.isEmpty(model.specialPromotion.totalAmount.getPriceValueForDisplay()) && !"0".equals(model.specialPromotion.totalAmount.getPriceValueForDisplay()) && model.specialPromotion.method == 1;
    }

    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel model, ArrayList<String> aliases, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("f238f523d85cb52ebcc94d71b81cde13", 2) != null) return (View) ASMUtils.getInterface("f238f523d85cb52ebcc94d71b81cde13", 2).accessFunc(2, new Object[]{model, aliases, resolver}, this);
        if (!shouldShow(model)) return null;
        
        // Here the currency label is read through the application's Resources, while createInfo
        // uses HotelUtils.getString for the same string id.
        Resources resources = CtripBaseApplication.getInstance().getResources();
        String phStr = resources.getString(R.string.WIPHL_Label_Price);
        
        // The row label is title, not barTitle; e.g. an amount displayed as "30" shows as "-",
        // then the currency label, then "30".
        return createRow(
                model.specialPromotion.title,
                buildHighlightedText("-" + phStr + model.specialPromotion.totalAmount.getPriceValueForDisplay(), "-", phStr)
        );
    }
    
    @Override
    public boolean checkCondition(String conditionId, HotelPriceDetailDialog.RoomPriceModel priceModel) {
        if (ASMUtils.getInterface("f238f523d85cb52ebcc94d71b81cde13", 3) != null) return (boolean) ASMUtils.getInterface("f238f523d85cb52ebcc94d71b81cde13", 3).accessFunc(3, new Object[]{conditionId, priceModel}, this);
        // Returns true for every condition id.
        return true;
    }
    
    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel model, ArrayList<String> aliases, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("f238f523d85cb52ebcc94d71b81cde13", 4) != null) return (PriceItemInfo) ASMUtils.getInterface("f238f523d85cb52ebcc94d71b81cde13", 4).accessFunc(4, new Object[]{model, aliases, resolver}, this);
        if (!shouldShow(model)) return null;
        PriceItemInfo info = new PriceItemInfo();
        info.primaryPrice.currency = HotelUtils.getString(R.string.WIPHL_Label_Price);
        // This assigns the model's own PriceType object, so info and model share one instance.
        info.primaryPrice.price = model.specialPromotion.totalAmount;
        info.label = getPromotionTitle(model.specialPromotion);
        info.status = 1;
        return info;
    }
    
    /**
     * Falls back to the literal "立减" when the promotion is null or its barTitle is null or empty.
     */
    private String getPromotionTitle(SpecialPromotion promotion) {
        if (ASMUtils.getInterface("f238f523d85cb52ebcc94d71b81cde13", 5) != null) return (String) ASMUtils.getInterface("f238f523d85cb52ebcc94d71b81cde13", 5).accessFunc(5, new Object[]{promotion}, this);
        if (promotion != null && !StringUtil.emptyOrNull(promotion.barTitle)) {
            return promotion.barTitle;
        }
        return "立减";
    }
}
