/*
 * Shows a package cash-back line: the return cash of every selected add-on option and child
 * option, summed. It keeps OptionsSection's gate (a non-null model with hasAddOptions) but
 * replaces its row building. createView draws the total with a "返" prefix and hides itself when
 * the sum is zero, and createInfo reports the same total as the primary price. sumReturnCash is
 * the single source of the amount for both.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.content.res.Resources;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.handle.PriceType;

import java.util.ArrayList;

public class ReturnCashSection extends OptionsSection {
    
    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel model) {
        if (ASMUtils.getInterface("a68990569d49764f1375fadc984c31db", 1) != null) return (boolean) ASMUtils.getInterface("a68990569d49764f1375fadc984c31db", 1).accessFunc(1, new Object[]{model}, this);
        return model != null && model.hasAddOptions;
    }
    
    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel model, ArrayList<String> aliases, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("a68990569d49764f1375fadc984c31db", 2) != null) return (View) ASMUtils.getInterface("a68990569d49764f1375fadc984c31db", 2).accessFunc(2, new Object[]{model, aliases, resolver}, this);
        if (!shouldShow(model)) return null;

        StringBuilder builder = new StringBuilder();
        Resources resources = CtripBaseApplication.getInstance().getResources();
        String phStr = resources.getString(R.string.WIPHL_Label_Price);
        PriceType price = sumReturnCash(model);
        // A total of zero means nothing is returned, so no row is drawn.
        if (price == null || price.priceValue == 0) return null;
        builder.append("返");
        // The zero check above uses the raw priceValue, while the row shows the display value.
        builder.append(phStr).append(price.getPriceValueForDisplay());
        String title = "套餐返现";
        return createRow(title, buildHighlightedText(builder.toString(), "返", phStr));
    }
    
    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel model, ArrayList<String> aliases, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("a68990569d49764f1375fadc984c31db", 3) != null) return (PriceItemInfo) ASMUtils.getInterface("a68990569d49764f1375fadc984c31db", 3).accessFunc(3, new Object[]{model, aliases, resolver}, this);
        if (!shouldShow(model)) return null;
        PriceItemInfo info = new PriceItemInfo();
        info.primaryPrice.currency = HotelUtils.getString(R.string.WIPHL_Label_Price);
        // Unlike createView, a zero total still produces an info object.
        info.primaryPrice.price = sumReturnCash(model);
        info.label = "套餐返现";
        return info;
    }
    
    /**
     * Selected means a positive count; zero or negative counts are ignored.
     */
    private boolean isSelected(HotelOptionInformation option) {
        if (ASMUtils.getInterface("a68990569d49764f1375fadc984c31db", 5) != null) return (boolean) ASMUtils.getInterface("a68990569d49764f1375fadc984c31db", 5).accessFunc(5, new Object[]{option}, this);
        if (option.selectedCount > 0) {
            return true;
        }
        return false;
    }
    
    /**
     * Starts from a new PriceType and adds returnCash × selectedCount for each selected parent and
     * child. For example, a parent with returnCash 500 and count 2 plus a child with 300 and count
     * 1 gives 1300.
     */
    private PriceType sumReturnCash(HotelPriceDetailDialog.RoomPriceModel model) {
        if (ASMUtils.getInterface("a68990569d49764f1375fadc984c31db", 6) != null) return (PriceType) ASMUtils.getInterface("a68990569d49764f1375fadc984c31db", 6).accessFunc(6, new Object[]{model}, this);
        PriceType price = new PriceType();
        // Requires optionInfo, addOptionList and each option's returnCash to be non-null.
        for (HotelOptionInformation option : model.optionInfo.addOptionList) {
            if (isSelected(option)) {
                // A non-positive return cash adds nothing.
                if (option.returnCash.priceValue > 0L) {
                    price.priceValue += (option.returnCash.priceValue * option.selectedCount);
                }
            }
            // A parent is counted even when it has children, so both levels can add to the total.
            if (option.childOptionInfoList != null && option.childOptionInfoList.size() > 0) {
                for (HotelOptionInformation childOption : option.childOptionInfoList) {
                    if (isSelected(childOption)) {
                        if (childOption.returnCash.priceValue > 0L) {
                            price.priceValue += (childOption.returnCash.priceValue * childOption.selectedCount);
                        }
                    }
                }
            }
        }
        return price;
    }
}
