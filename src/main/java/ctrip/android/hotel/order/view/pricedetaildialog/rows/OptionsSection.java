/*
 * Builds the add-on options block of the price detail. createView fills a reused vertical
 * LinearLayout with one row per selected, available option, and createInfo reports the model's
 * add-on prices. addOptions walks model.optionInfo.addOptionList: an option with no child list
 * gets its own row, otherwise each of its children gets a row in its place. Both row builders skip
 * items through isOptionAvailable, derive a whole-unit price, and pass a zero price to
 * createBadgeRow as the badge flag. ReturnCashSection extends this class and reuses its gate.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOpsReqInfoUseDate;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OptionsSection extends PriceItem {
    
    /**
     * Created on the first createView call and kept for later calls; it is cleared on each call so
     * that rows from earlier models do not pile up.
     */
    private LinearLayout container;
    
    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel model) {
        if (ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 1) != null) return (boolean) ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 1).accessFunc(1, new Object[]{model}, this);
        return model != null && model.hasAddOptions;
    }
    
    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel model, ArrayList<String> aliases, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 2) != null) return (View) ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 2).accessFunc(2, new Object[]{model, aliases, resolver}, this);
        if (!shouldShow(model)) return null;
        
        if (container == null) {
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
        }
        // Clearing before refilling is what makes a repeated createView call show only the current
        // model's rows.
        container.removeAllViews();
        
        if (model.hasAddOptions) {
            addOptions(model);
        }
        // If every option was skipped, the block is dropped by returning null rather than an empty
        // layout.
        return container.getChildCount() > 0 ? container : null;
    }
    
    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel model, ArrayList<String> aliases, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 3) != null) return (PriceItemInfo) ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 3).accessFunc(3, new Object[]{model, aliases, resolver}, this);
        if (!shouldShow(model)) return null;
        PriceItemInfo info = new PriceItemInfo();
        info.isAddOption = true;
        // primaryPrice is the add-on price in both branches; the secondary price is set only when
        // the model asks for it.
        if (model.showSecondaryPrice) {
            info.primaryPrice = model.addOptionPrice;
            info.secondaryPrice = model.addOptionSecondaryPrice;
        } else {
            info.primaryPrice = model.addOptionPrice;
        }
        return info;
    }
    
    private void addOptions(HotelPriceDetailDialog.RoomPriceModel model) {
        if (ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 4) != null) {
            ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 4).accessFunc(4, new Object[]{model}, this);
            return;
        }
        
        // Relies on optionInfo and addOptionList being non-null whenever hasAddOptions is true.
        for (HotelOptionInformation option : model.optionInfo.addOptionList) {
            if (HotelUtils.isListEmpty(option.childOptionInfoList)) {
                addOptionRow(option);
            } else {
                for (HotelOptionInformation childOption : option.childOptionInfoList) {
                    addChildOptionRow(option, childOption);
                }
            }
        }
    }
    
    private void addOptionRow(HotelOptionInformation option) {
        if (ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 5) != null) {
            ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 5).accessFunc(5, new Object[]{option}, this);
            return;
        }
        
        // A selectedCount of zero means the option is not in the order, so no row is added.
        if (option.selectedCount == 0 || !isOptionAvailable(option)) {
            return;
        }
        
        boolean isPriceZero = false;
        long optionPrice = 0;
        // When the display value is empty, the price stays 0 and the row is drawn with the badge.
        if (!StringUtil.emptyOrNull(option.amount.getPriceValueForDisplay())) {
            // The cast applies before the division, so integer division drops the remainder, e.g.
            // a priceValue of 2550 gives 25.
            optionPrice = (int) option.amount.priceValue / 100;
        }
        if (optionPrice == 0) {
            isPriceZero = true;
        }
        String phStr = context.getString(R.string.WIPHL_Label_Price);
        // With selectedCount 3 and price 25, this reads "3 x ", then the currency label, then
        // "25". A single item shows only the currency and the price. The multiplier prefix is also
        // passed separately to buildHighlightedText.
        String priceText = option.selectedCount > 1
                ? option.selectedCount + " x " + context.getString(R.string.WIPHL_Label_Price) + optionPrice
                : context.getString(R.string.WIPHL_Label_Price) + optionPrice;
        String multiplicationText = option.selectedCount > 1 ? option.selectedCount + " x " : "";
        
        addRow(option.optionName.replaceAll("\\n", ""), buildHighlightedText(priceText, multiplicationText, phStr), isPriceZero);
    }
    
    private void addChildOptionRow(HotelOptionInformation parentOption, HotelOptionInformation childOption) {
        if (ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 6) != null) {
            ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 6).accessFunc(6, new Object[]{parentOption, childOption}, this);
            return;
        }
        
        if (childOption.selectedCount == 0 || !isOptionAvailable(childOption)) {
            return;
        }
        
        boolean isPriceZero = false;
        long optionPrice = 0;
        // Group type 2 prices each child from its chosen use date in requiredInfoList instead of
        // from the child's own amount.
        if (parentOption.groupType == 2) {
            optionPrice = getUseDatePrice(childOption);
        } else {
            // Unlike addOptionRow, there is no empty display-value check here, so the child's
            // amount must be set.
            optionPrice = (int) childOption.amount.priceValue / 100;
        }
        
        if (optionPrice == 0) {
            isPriceZero = true;
        }
        
        String phStr = context.getString(R.string.WIPHL_Label_Price);
        String priceText = childOption.selectedCount > 1
                ? childOption.selectedCount + " x " + context.getString(R.string.WIPHL_Label_Price) + optionPrice
                : context.getString(R.string.WIPHL_Label_Price) + optionPrice;
        String multiplicationText = childOption.selectedCount > 1 ? childOption.selectedCount + " x " : "";
        
        addRow(childOption.optionName.replaceAll("\\n", ""), buildHighlightedText(priceText, multiplicationText, phStr), isPriceZero);
    }
    
    private void addRow(String label, SpannableStringBuilder price, boolean showBadge) {
        if (ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 7) != null) {
            ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 7).accessFunc(7, new Object[]{label, price, new Byte(showBadge ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        
        View row = createBadgeRow(label, price, showBadge);
        if (row != null) {
            container.addView(row);
        }
    }
    
    /**
     * Availability comes from the required item with itemId 5. With no such item, the option is
     * available. A value of "-1" counts as available only for an unselected option, and the row
     * builders have already skipped those. Any other value picks an entry of useDateList, whose
     * valid flag decides.
     */
    protected boolean isOptionAvailable(HotelOptionInformation option) {
        if (ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 8) != null) return (boolean) ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 8).accessFunc(8, new Object[]{option}, this);
        // Required item 5 carries the selected use date as an index into useDateList
        HotelOrderOptionRequiredInfo dateInfo = null;
        // Only the first item with itemId 5 is used.
        for (HotelOrderOptionRequiredInfo requiredInfo : option.requiredInfoList) {
            if (requiredInfo.itemId == 5) {
                dateInfo = requiredInfo;
                break;
            }
        }
        if (dateInfo == null) return true;
        
        if ("-1".equals(dateInfo.itemValue)) {
            return option.selectedCount == 0;
        } else {
            String valueStr = dateInfo.itemValue;
            if (TextUtils.isEmpty(valueStr)) return false;
            // A non-numeric value makes parseInt throw NumberFormatException.
            int index = Integer.parseInt(valueStr);
            List<HotelOrderOpsReqInfoUseDate> useDateList = dateInfo.useDateList;
            // An index past the end of useDateList counts as unavailable.
            if (index > useDateList.size() - 1) return false;
            return useDateList.get(index).valid;
        }
    }
    
    /**
     * Returns the chosen use date's price, parsed from its display string as a long. It returns 0
     * when no date is chosen, when the list is empty, or when the entry has no price.
     */
    private long getUseDatePrice(HotelOptionInformation option) {
        if (ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 9) != null) return (long) ASMUtils.getInterface("41a56a1a2564817b2e726c39d671df96", 9).accessFunc(9, new Object[]{option}, this);
        long price = 0;
        // The loop does not stop at the first itemId 5 entry, so a later one overwrites the price;
        // a "-1" entry returns whatever was found so far.
        for (HotelOrderOptionRequiredInfo dateInfo : option.requiredInfoList) {
            if (dateInfo.itemId == 5) {
                if ("-1".equals(dateInfo.itemValue)) {
                    return price;
                } else {
                    // Expects itemValue to be a numeric index inside useDateList, and the display
                    // string must be a whole number for Long.parseLong.
                    int index = Integer.parseInt(dateInfo.itemValue);
                    if (!HotelUtils.isListEmpty(dateInfo.useDateList) && dateInfo.useDateList.get(index).price != null) {
                        price = Long.parseLong(dateInfo.useDateList.get(index).price.price.getPriceValueForDisplay());
                    }
                }
            }
        }
        return price;
    }
}
