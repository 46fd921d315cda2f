/*
 * Computes the charges for a hotel order's add-on options as two running totals, one in the
 * option's own currency and one in RMB. buildPriceModels creates both totals and lets
 * accumulatePrices add each option that has a count. Service cars take the chosen car's price.
 * Other options take their own price, a selected child's price or the chosen use date's price. The
 * group loop then adds the sums of group type 2 and 3 children on top. The singleton keeps no
 * state, so the totals live only in the view models passed through the calls.
 */
package ctrip.android.hotel.order.view.option;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOpsReqInfoUseDate;
import ctrip.android.hotel.model.model.HotelOrderOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.hotel.model.model.HotleOptionCarSelection;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能:额外预定计价工具
 */
public class HotelOptionPriceCalculator {
    /**
     * Created on the first call to getInstance; the class has no other fields, so every caller
     * shares a stateless object.
     */
    private static HotelOptionPriceCalculator instance;
    private HotelOptionPriceCalculator(){

    }

    public static HotelOptionPriceCalculator getInstance() {
        if (instance == null) {
            instance = new HotelOptionPriceCalculator();
        }
        return instance;
    }

    /**
     * Returns what buildPriceModels gives for the top-level options: the currency total at index 0
     * and the RMB total at index 1.
     */
    public List<HotelTinyPriceViewModel> getPriceList(HotelOrderOptionInformation optionInfo) {
        return buildPriceModels(optionInfo.addOptionList);
    }

    /**
     * Adds price × selectedCount of each counted option into both passed totals, changing their
     * priceValue in place; currency is overwritten each time, so it ends as the last counted
     * option's code. Example: amount 50 with count 2 adds 100 to each total.
     */
    public void accumulatePrices(List<HotelOptionInformation> options, HotelTinyPriceViewModel totalPrices, HotelTinyPriceViewModel totalCnyPrices) {
        for (HotelOptionInformation option : options) {
            // Options with a count of zero or below add nothing.
            if (option.selectedCount < 1) {
                continue;
            }
            //服务车价格需单独计算
            if (option.optionalExtType == 14) {
                // The car choice sits in the required item with id 10, whose value is an index
                // into carList.
                ArrayList<HotelOrderOptionRequiredInfo> reqInfoList = option.requiredInfoList;
                for (HotelOrderOptionRequiredInfo reqInfo : reqInfoList) {
                    if (reqInfo.itemId == 10) {
                        int selectPosition = StringUtil.toInt(reqInfo.itemValue);
                        // A value outside carList leaves this item uncounted and the search moves
                        // on to the next item.
                        if (selectPosition < 0 || selectPosition >= reqInfo.carList.size()) {
                            continue;
                        }
                        HotleOptionCarSelection currentCar = reqInfo.carList.get(selectPosition);
                        // The chosen car's price is written back into both amount fields, so later
                        // reads of this option see the car price in both currency and RMB.
                        option.amount = currentCar.showPrice.price;
                        option.cNYAmount = currentCar.showPrice.price;
                        totalPrices.price.priceValue += option.amount.priceValue * option.selectedCount;
                        totalPrices.currency = option.currencyCode;
                        totalCnyPrices.price.priceValue += option.cNYAmount.priceValue * option.selectedCount;
                        totalCnyPrices.currency = "RMB";
                        // Only the first usable id-10 item is counted.
                        break;
                    }
                }
                // Car options never reach the generic pricing below, even when no car item was
                // usable.
                continue;
            }
            HotelOrderOptionRequiredInfo useDateTypeRequired = OptionInfoUtil.findDateRequiredInfo(option);
            // A use-date item whose value is "-1" keeps the option out of both totals.
            if(useDateTypeRequired != null && "-1".equalsIgnoreCase(useDateTypeRequired.itemValue)){
                //未选择
                continue;
            }

            HotelOptionInformation selectedOption = findSelectedChild(option);
            HotelOrderOptionRequiredInfo singleSelectOption = OptionInfoUtil.findDateRequiredInfo(option);
            // Later steps override earlier ones: the option's own amount, then the first child
            // with a count, then the picked use date's price. The RMB figure never takes the
            // use-date price.
            PriceType priceValue = option.amount;
            PriceType cnyPriceValue = option.cNYAmount;
            if (selectedOption != null) {
                priceValue = selectedOption.amount;
                cnyPriceValue = selectedOption.cNYAmount;
            }
            if (singleSelectOption != null) {
                PriceType selectedPrice = getSelectedPrice(singleSelectOption);
                if (selectedPrice != null) {
                    priceValue = selectedPrice;
                }
            }
            totalPrices.price.priceValue += priceValue.priceValue * option.selectedCount;
            totalPrices.currency = option.currencyCode;
            totalCnyPrices.price.priceValue += cnyPriceValue.priceValue * option.selectedCount;
            totalCnyPrices.currency = "RMB";
        }
    }


    /**
     * Returns a two-element list, the currency total first and the RMB total second, which is the
     * order OrderOptionCacheUtil reads them in.
     */
    public List<HotelTinyPriceViewModel> buildPriceModels(List<HotelOptionInformation> optionInfoList) {
        List<HotelTinyPriceViewModel> priceModels = new ArrayList();
        HotelTinyPriceViewModel totalPrice = new HotelTinyPriceViewModel();
        HotelTinyPriceViewModel totalCnyPrice = new HotelTinyPriceViewModel();


        // Both totals first get the per-option sums; the loop below then adds the group children
        // on top.
        accumulatePrices(optionInfoList, totalPrice, totalCnyPrice);

        // totalPrice is added before the group loop, but the list holds the same object, so the
        // loop's additions still appear in the returned element.
        priceModels.add(totalPrice);

        for (HotelOptionInformation option : optionInfoList) {
            // Group sums go into both totals. Group 2 children priced by use date add nothing to
            // the CNY total.
            if (option.groupType == 2) {
                ArrayList<HotelOptionInformation> dateOptions = new ArrayList<>();
                HotelTinyPriceViewModel datePrice = new HotelTinyPriceViewModel();
                HotelTinyPriceViewModel dateCnyPrice = new HotelTinyPriceViewModel();
                ArrayList<HotelOptionInformation> childOptionInfoList = OptionInfoUtil.getChildOptions(option);
                if (!HotelUtils.isListEmpty(childOptionInfoList)) {
                    // When the first child has been edited, children count at their own amounts.
                    // Otherwise each child is priced by its chosen use date.
                    if (OrderFillUtils.isFirstChildEdited(option)) {
                        datePrice.price.priceValue = sumAddOptionAmounts(childOptionInfoList);
                        dateCnyPrice.price.priceValue = sumAddOptionCnyAmounts(childOptionInfoList);
                    } else {
                        datePrice.price.priceValue = sumChildAmounts(childOptionInfoList);
                        dateCnyPrice.price.priceValue = 0;
                    }
                }
                totalPrice.price.priceValue += datePrice.price.priceValue;
                totalCnyPrice.price.priceValue += dateCnyPrice.price.priceValue;
            } else if (option.groupType == 3) {
                // Group 3 adds count × amount of every child to the currency total, and count ×
                // RMB amount to the RMB total.
                long sumAddOptionAmout = sumAddOptionAmounts(option.childOptionInfoList);
                totalPrice.price.priceValue += sumAddOptionAmout;
                totalCnyPrice.price.priceValue += sumAddOptionCnyAmounts(option.childOptionInfoList);
            }
        }
        priceModels.add(totalCnyPrice);
        return priceModels;
    }

    /**
     * Sums selectedCount × amount over the list; for example, counts 1 and 2 at 30 and 20 give 70.
     */
    public int sumAddOptionAmounts(ArrayList<HotelOptionInformation> optionInfoList) {
        int count = 0;
        for (HotelOptionInformation option : optionInfoList) {
            count += option.selectedCount * option.amount.priceValue;
        }
        return count;
    }

    private int sumAddOptionCnyAmounts(ArrayList<HotelOptionInformation> optionInfoList) {
        int count = 0;
        for (HotelOptionInformation option : optionInfoList) {
            count += option.selectedCount * option.cNYAmount.priceValue;
        }
        return count;
    }

    /**
     * Each child adds selectedCount times the price of its chosen use date, so a child with no
     * date chosen adds 0.
     */
    public int sumChildAmounts(ArrayList<HotelOptionInformation> childOptionInfoList) {
        int count = 0;
        for (HotelOptionInformation option : childOptionInfoList) {
            count += option.selectedCount * getUseDatePrice(option);
        }
        return count;
    }

    /**
     * Reads the required items with id 5, whose value indexes useDateList. Returns 0 at once on
     * "-1" and skips unparsable values and indexes past the list end. When several items qualify,
     * the last priced match wins.
     */
    public long getUseDatePrice(HotelOptionInformation optionInfo) {
        long price = 0;
        for (HotelOrderOptionRequiredInfo requiredInfo : optionInfo.requiredInfoList) {
            if (requiredInfo.itemId != 5) {
                continue;
            }
            if ("-1".equals(requiredInfo.itemValue)) {
                return price;
            }
            int index;
            try {
                index = Integer.parseInt(requiredInfo.itemValue);
            } catch (Exception e) {
                continue;
            }
            if (HotelUtils.isListEmpty(requiredInfo.useDateList) || index >= requiredInfo.useDateList.size()) {
                continue;
            }
            HotelOrderOpsReqInfoUseDate opsReqInfoUseDate = requiredInfo.useDateList.get(index);
            if (opsReqInfoUseDate.price != null) {
                price = opsReqInfoUseDate.price.price.priceValue;
            }
        }
        return price;
    }

    /**
     * Reads itemValue as an index into useDateList and returns that date's price, or null when the
     * date has none; the caller then keeps its earlier price.
     */
    private PriceType getSelectedPrice(HotelOrderOptionRequiredInfo option) throws NumberFormatException {
        int index = StringUtil.toInt(option.itemValue);
        HotelOrderOpsReqInfoUseDate dateItem = option.useDateList.get(index);
        return dateItem.price == null ? null : dateItem.price.price;
    }

    /**
     * Returns the first child with a count above zero, or null when no child has one.
     */
    private HotelOptionInformation findSelectedChild(HotelOptionInformation option) {
        for (HotelOptionInformation item : option.childOptionInfoList) {
            if (item.selectedCount > 0) {
                return item;
            }
        }
        return null;
    }
}
