/*
 * Turns the add-on options of a hotel order into priced lines and totals. buildConsumptionItems
 * walks info.addOptionList and makes one ConsumptionPriceState per priced selection. Group type 2
 * children go through buildSimpleItems or buildConditionalItems, chosen by
 * OrderFillUtils.isFirstChildEdited, and group type 3 children go through buildSimpleItems.
 * getPriceViewModels instead folds everything into a two-entry list, client-currency total first
 * and CNY total second, built by accumulatePrices plus the child sums in buildPriceModels. Both
 * paths price an ordinary option the same way: its own amount, replaced by its first selected
 * child's, with the client figure then replaced by the chosen use date's price.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOpsReqInfoUseDate;
import ctrip.android.hotel.model.model.HotelOrderOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.HotleOptionCarSelection;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionPriceState;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HotelOptionPriceHelper {
    /**
     * Held in a static field once getInstance first creates it; the helper keeps no other state.
     */
    private static HotelOptionPriceHelper instance;

    private HotelOptionPriceHelper() {
    }

    public static HotelOptionPriceHelper getInstance() {
        // When ASMUtils.getInterface returns a non-null handler for this method's index, its
        // accessFunc supplies the result and the local body is skipped; most methods here open
        // with the same check under their own index, sumCnyAmounts being the one without it.
        if (ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 1) != null) {
            return (HotelOptionPriceHelper) ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new HotelOptionPriceHelper();
        }
        return instance;
    }

    /**
     * Returns an empty list, not null, when info is null or has no addOptionList. Each top-level
     * option adds zero, one or several lines depending on its group type, its selectedCount and
     * its required items.
     */
    public ArrayList<ConsumptionPriceState> buildConsumptionItems(HotelOrderOptionInformation info) {
        if (ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 2) != null) {
            return (ArrayList) ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 2).accessFunc(2, new Object[]{info}, this);
        }
        ArrayList<ConsumptionPriceState> items = new ArrayList<>();

        if (info == null || HotelUtils.isListEmpty(info.addOptionList)) {
            return items;
        }

        for (HotelOptionInformation opt : info.addOptionList) {
            // For group type 2, an edited first child means children are priced by their own
            // amount and CNY amount. Otherwise each child is priced by its chosen use date, and
            // those lines leave the secondary price untouched.
            if (opt.groupType == 2 && !HotelUtils.isListEmpty(opt.childOptionInfoList)) {

                ArrayList<ConsumptionPriceState> childConsumptionPrices;
                if (OrderFillUtils.isFirstChildEdited(opt)) {
                    childConsumptionPrices = buildSimpleItems(opt.childOptionInfoList);
                } else {
                    childConsumptionPrices = buildConditionalItems(opt.childOptionInfoList);
                }

                if (!HotelUtils.isListEmpty(childConsumptionPrices)) {
                    items.addAll(childConsumptionPrices);
                }
            } else if (opt.groupType == 3 && !HotelUtils.isListEmpty(opt.childOptionInfoList)) {
                ArrayList<ConsumptionPriceState> childConsumptionPrices = buildSimpleItems(opt.childOptionInfoList);

                if (!HotelUtils.isListEmpty(childConsumptionPrices)) {
                    items.addAll(childConsumptionPrices);
                }
            } else {
                // Any other option, including a group 2 or 3 option without children, needs a
                // selectedCount of at least 1 to produce a line.
                if (opt.selectedCount < 1) {
                    continue;
                }
                // 接车、送车，价格取所选车型的价格
                if (opt.optionalExtType == 14) {
                    // The line is added before its price is found, in RMB with no secondary price.
                    // If no required item with itemId 10 holds an in-range car index, it keeps its
                    // default price.
                    ConsumptionPriceState consumptionPrice = new ConsumptionPriceState();
                    consumptionPrice.priceDetailEffect = opt.priceDetailEffect;
                    consumptionPrice.displayCount = opt.selectedCount;
                    consumptionPrice.tinyPrice.currency = "RMB";
                    items.add(consumptionPrice);
                    for (HotelOrderOptionRequiredInfo requiredItem : opt.requiredInfoList) {
                        if (requiredItem.itemId == 10) {
                            // StringUtil.toInt turns itemValue into an index into carList. For
                            // example, "1" with two cars passes 0 <= 1 < 2 and takes
                            // carList.get(1).
                            int pos = StringUtil.toInt(requiredItem.itemValue);
                            if (pos >= 0 && pos < requiredItem.carList.size()) {
                                HotleOptionCarSelection model = requiredItem.carList.get(pos);
                                if (model != null) {
                                    consumptionPrice.tinyPrice.price.priceValue = model.showPrice.price.priceValue;
                                }
                                // Stops at the first required item whose index is in range, even
                                // when that car entry is null and no price is copied.
                                break;
                            }
                        }
                    }
                    continue;
                }

                HotelOrderOptionRequiredInfo requiredInfo = HotelOptionUtil.findDateRequiredInfo(opt);
                // 跳过未选择的门票
                if (requiredInfo != null && "-1".equalsIgnoreCase(requiredInfo.itemValue)) {
                    continue;
                }

                // The price is chosen in steps. For example, with an option amount of 100, a
                // selected child at 80 and a chosen date at 90, the client price is 90. The CNY
                // price stays the child's CNY amount, because the date only overrides the client
                // figure.
                HotelOptionInformation selectedChildInfo = findChildSelected(opt);
                HotelOrderOptionRequiredInfo reqInfo = HotelOptionUtil.findDateRequiredInfo(opt);
                PriceType clientPrice = opt.amount;
                PriceType cnPrice = opt.cNYAmount;

                if (selectedChildInfo != null) {
                    clientPrice = selectedChildInfo.amount;
                    cnPrice = selectedChildInfo.cNYAmount;
                }
                if (reqInfo != null) {
                    // A null result means the chosen date has no price, so the option's or child's
                    // client price is kept.
                    PriceType requiredPrice = getRequiredPrice(reqInfo);
                    if (requiredPrice != null) {
                        clientPrice = requiredPrice;
                    }
                }

                ConsumptionPriceState consumptionPrice = new ConsumptionPriceState();

                consumptionPrice.priceDetailEffect = opt.priceDetailEffect;
                consumptionPrice.displayCount = opt.selectedCount;

                // The primary currency is always the option's currencyCode, even when the value
                // came from a child or a date. The secondary price is always the CNY amount,
                // labelled RMB.
                consumptionPrice.tinyPrice.currency = opt.currencyCode;
                consumptionPrice.tinyPrice.price.priceValue = clientPrice.priceValue;

                consumptionPrice.secondaryTinyPrice.currency = "RMB";
                consumptionPrice.secondaryTinyPrice.price.priceValue = cnPrice.priceValue;

                items.add(consumptionPrice);
            }
        }

        return items;
    }

    /**
     * 按子项金额生成已选子项的消费明细
     */
    private ArrayList<ConsumptionPriceState> buildSimpleItems(ArrayList<HotelOptionInformation> options) {
        if (ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 3) != null) {
            return (ArrayList) ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 3).accessFunc(3, new Object[]{options}, this);
        }
        ArrayList<ConsumptionPriceState> consumptions = new ArrayList<>();
        for (HotelOptionInformation option : options) {
            if (option == null || option.selectedCount == 0) {
                continue;
            }
            ConsumptionPriceState consumptionPrice = new ConsumptionPriceState();
            consumptionPrice.priceDetailEffect = option.priceDetailEffect;
            consumptionPrice.displayCount = option.selectedCount;

            consumptionPrice.tinyPrice.price.priceValue = option.amount.priceValue;
            consumptionPrice.tinyPrice.currency = option.currencyCode;

            consumptionPrice.secondaryTinyPrice.price.priceValue = option.cNYAmount.priceValue;
            consumptionPrice.secondaryTinyPrice.currency = "RMB";

            consumptions.add(consumptionPrice);
        }
        return consumptions;
    }

    /**
     * 按所选使用日期的价格生成已选子项的消费明细
     */
    private ArrayList<ConsumptionPriceState> buildConditionalItems(ArrayList<HotelOptionInformation> subOptions) {
        if (ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 4) != null) {
            return (ArrayList) ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 4).accessFunc(4, new Object[]{subOptions}, this);
        }
        ArrayList<ConsumptionPriceState> consumptionPrices = new ArrayList<>();

        for (HotelOptionInformation item : subOptions) {
            if (item == null || item.selectedCount == 0) {
                continue;
            }
            if (!isOptionValid(item)) {
                // 门票无日期不能视作有效选择
                continue;
            }

            ConsumptionPriceState consumptionPrice = new ConsumptionPriceState();

            consumptionPrice.priceDetailEffect = item.priceDetailEffect;
            consumptionPrice.displayCount = item.selectedCount;
            consumptionPrice.tinyPrice.price.priceValue = getOptionPrice(item);
            consumptionPrice.tinyPrice.currency = item.currencyCode;

            consumptionPrices.add(consumptionPrice);
        }

        return consumptionPrices;
    }

    /**
     * 判断所选使用日期是否有效
     */
    protected boolean isOptionValid(HotelOptionInformation item) {
        if (ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 5) != null) {
            return (Boolean) ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 5).accessFunc(5, new Object[]{item}, this);
        }
        HotelOrderOptionRequiredInfo reference = null;
        for (HotelOrderOptionRequiredInfo info : item.requiredInfoList) {
            if (info.itemId == 5) {
                reference = info;
                break;
            }
        }

        if (reference == null) {
            return false;
        }

        // 未选择日期
        if ("-1".equals(reference.itemValue)) {
            return item.selectedCount == 0;
        } else {
            String dateIndex = reference.itemValue;

            if (TextUtils.isEmpty(dateIndex))
                return false;

            int index = Integer.parseInt(dateIndex);
            List<HotelOrderOpsReqInfoUseDate> useDateList = reference.useDateList;

            // For example, with three dates the last index is 2. Index 3 returns false, and index
            // 2 reads useDateList.get(2).
            if (index > useDateList.size() - 1) {
                return false;
            }

            HotelOrderOpsReqInfoUseDate useDate = useDateList.get(index);
            return useDate.valid;
        }
    }

    /**
     * Returns [client total, CNY total]. currentInfo must be non-null, because its addOptionList
     * is read directly.
     */
    public List<HotelTinyPriceViewModel> getPriceViewModels(HotelOrderOptionInformation currentInfo) {
        if (ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 6) != null) {
            return (List) ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 6).accessFunc(6, new Object[]{currentInfo}, this);
        }
        return buildPriceModels(currentInfo.addOptionList);
    }

    /**
     * Adds selectedCount times the chosen unit price of each option into the two accumulators
     * passed in. Group type is not checked, so a selected group 2 or 3 option is also priced here,
     * on top of the child sums from buildPriceModels. Each priced option overwrites the client
     * currency with its own currencyCode, so the last one wins.
     */
    private void accumulatePrices(List<HotelOptionInformation> infos, HotelTinyPriceViewModel priceClientModel, HotelTinyPriceViewModel priceCNModel) {
        if (ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 7) != null) {
            ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 7).accessFunc(7, new Object[]{infos, priceClientModel, priceCNModel}, this);
            return;
        }
        for (HotelOptionInformation opt : infos) {
            if (opt.selectedCount < 1) {
                continue;
            }
            // 接车、送车，价格取所选车型的价格
            if (opt.optionalExtType == 14) {
                for (HotelOrderOptionRequiredInfo requiredItem : opt.requiredInfoList) {
                    if (requiredItem.itemId == 10) {
                        int pos = StringUtil.toInt(requiredItem.itemValue);
                        if (pos >= 0 && pos < requiredItem.carList.size()) {
                            HotleOptionCarSelection model = requiredItem.carList.get(pos);
                            // Unlike buildConsumptionItems, this writes the chosen car's
                            // showPrice.price back into opt.amount and opt.cNYAmount. Both totals
                            // therefore receive the same car price, and the option objects stay
                            // changed for later readers.
                            opt.amount = model.showPrice.price;
                            opt.cNYAmount = model.showPrice.price;
                            // For example, a car price of 50 with selectedCount 2 adds 100 to each
                            // total.
                            priceClientModel.price.priceValue += (opt.amount.priceValue * opt.selectedCount);
                            priceClientModel.currency = opt.currencyCode;

                            priceCNModel.price.priceValue += (opt.cNYAmount.priceValue * opt.selectedCount);
                            priceCNModel.currency = "RMB";
                            break;
                        }
                    }
                }
                continue;
            }
            HotelOrderOptionRequiredInfo requiredInfo = HotelOptionUtil.findDateRequiredInfo(opt);
            // 门票，且无日期
            if (requiredInfo != null && "-1".equalsIgnoreCase(requiredInfo.itemValue)) {
                continue;
            }

            HotelOptionInformation selectedChideOption = findChildSelected(opt);

            HotelOrderOptionRequiredInfo reqInfo = HotelOptionUtil.findDateRequiredInfo(opt);
            PriceType clientPrice = opt.amount;
            PriceType cnPrice = opt.cNYAmount;
            if (selectedChideOption != null) {
                clientPrice = selectedChideOption.amount;
                cnPrice = selectedChideOption.cNYAmount;
            }
            if (reqInfo != null) {
                PriceType requiredPrice = getRequiredPrice(reqInfo);
                if (requiredPrice != null) {
                    clientPrice = requiredPrice;
                }
            }
            // For example, a client price of 90 and a CNY price of 80 with selectedCount 3 add 270
            // and 240.
            priceClientModel.price.priceValue += (clientPrice.priceValue * opt.selectedCount);
            priceClientModel.currency = opt.currencyCode;

            priceCNModel.price.priceValue += (cnPrice.priceValue * opt.selectedCount);
            priceCNModel.currency = "RMB";
        }
    }

    /**
     * The client model goes into the list before the child sums are added to it. Because the same
     * object is changed afterwards, the returned first entry still holds the final total.
     */
    private List<HotelTinyPriceViewModel> buildPriceModels(List<HotelOptionInformation> subOptions) {
        if (ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 8) != null) {
            return (List) ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 8).accessFunc(8, new Object[]{subOptions}, this);
        }
        List<HotelTinyPriceViewModel> priceModels = new ArrayList<>();
        HotelTinyPriceViewModel priceClientModel = new HotelTinyPriceViewModel();
        HotelTinyPriceViewModel priceCNModel = new HotelTinyPriceViewModel();
        accumulatePrices(subOptions, priceClientModel, priceCNModel);
        priceModels.add(priceClientModel);
        // Group 2 and 3 child sums are added to both totals. Group 2 children priced by use date
        // add nothing to the CNY total.
        for (int i = 0; i < subOptions.size(); i++) {
            HotelOptionInformation subOption = subOptions.get(i);
            if (subOption.groupType == 2) {
                List<HotelOptionInformation> childOptions = new ArrayList<>();
                HotelTinyPriceViewModel childPriceModel = new HotelTinyPriceViewModel();
                HotelTinyPriceViewModel childCnPriceModel = new HotelTinyPriceViewModel();
                childOptions = HotelOptionUtil.getChildOptions(subOption);
                // With no children, both child models stay as constructed, and their values are
                // still added to the totals.
                if (!HotelUtils.isListEmpty(childOptions)) {
                    if (OrderFillUtils.isFirstChildEdited(subOption)) {
                        childPriceModel.price.priceValue = sumAmounts((ArrayList<HotelOptionInformation>) childOptions);
                        childCnPriceModel.price.priceValue = sumCnyAmounts((ArrayList<HotelOptionInformation>) childOptions);
                    } else {
                        childPriceModel.price.priceValue = sumDiscountedAmounts((ArrayList<HotelOptionInformation>) childOptions);
                        childCnPriceModel.price.priceValue = 0;
                    }
                }
                priceClientModel.price.priceValue += childPriceModel.price.priceValue;
                priceCNModel.price.priceValue += childCnPriceModel.price.priceValue;
            } else if (subOption.groupType == 3) {
                int sum = sumAmounts((ArrayList<HotelOptionInformation>) subOption.childOptionInfoList);
                priceClientModel.price.priceValue += sum;
                priceCNModel.price.priceValue += sumCnyAmounts((ArrayList<HotelOptionInformation>) subOption.childOptionInfoList);
            }
        }
        priceModels.add(priceCNModel);
        return priceModels;
    }

    /**
     * Sums selectedCount × amount.priceValue over all children, selected or not; a child with
     * count 0 adds nothing. For example, counts 2 and 0 with amounts 30 and 50 give 60.
     */
    private int sumAmounts(ArrayList<HotelOptionInformation> subOption) {
        if (ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 9) != null) {
            return (Integer) ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 9).accessFunc(9, new Object[]{subOption}, this);
        }
        int amountSum = 0;
        for (HotelOptionInformation subOptionInformation : subOption) {
            amountSum += subOptionInformation.selectedCount * subOptionInformation.amount.priceValue;
        }
        return amountSum;
    }

    /**
     * Same sum over cNYAmount, with no handler check.
     */
    private int sumCnyAmounts(ArrayList<HotelOptionInformation> subOption) {
        int amountSum = 0;
        for (HotelOptionInformation subOptionInformation : subOption) {
            amountSum += subOptionInformation.selectedCount * subOptionInformation.cNYAmount.priceValue;
        }
        return amountSum;
    }

    /**
     * Uses each child's use-date price, so a child with no priced date contributes 0 whatever its
     * count.
     */
    private int sumDiscountedAmounts(ArrayList<HotelOptionInformation> subOption) {
        if (ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 10) != null) {
            return (Integer) ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 10).accessFunc(10, new Object[]{subOption}, this);
        }
        int amountSum = 0;
        for (HotelOptionInformation subOptionInformation : subOption) {
            amountSum += subOptionInformation.selectedCount * getOptionPrice(subOptionInformation);
        }
        return amountSum;
    }

    /**
     * Scans required items with itemId 5. "-1" returns the price found so far, unparsable values
     * are skipped, and an in-range index with a non-null price sets the result; a later match
     * overrides an earlier one. For example, itemValue "1" with date prices [120, 150] gives 150.
     * The result is 0 when nothing matches.
     */
    private long getOptionPrice(HotelOptionInformation item) {
        if (ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 11) != null) {
            return (Long) ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 11).accessFunc(11, new Object[]{item}, this);
        }
        long optionPrice = 0;

        for (HotelOrderOptionRequiredInfo reference : item.requiredInfoList) {
            if (reference.itemId != 5) {
                continue;
            }

            if ("-1".equals(reference.itemValue)) {
                return optionPrice;
            }

            int index;
            try {
                index = Integer.parseInt(reference.itemValue);
            } catch (Exception e) {
                continue;
            }

            if (!HotelUtils.isListEmpty(reference.useDateList) && index < reference.useDateList.size()) {
                HotelTinyPrice price = reference.useDateList.get(index).price;
                if (price != null) {
                    optionPrice = price.price.priceValue;
                }
            }
        }

        return optionPrice;
    }

    /**
     * Reads itemValue through StringUtil.toInt as an index into useDateList. Returns that date's
     * price, or null when the date carries none.
     */
    private PriceType getRequiredPrice(HotelOrderOptionRequiredInfo reference) throws NumberFormatException {
        if (ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 12) != null) {
            return (PriceType) ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 12).accessFunc(12, new Object[]{reference}, this);
        }
        int index = StringUtil.toInt(reference.itemValue);
        HotelOrderOpsReqInfoUseDate dateItem = reference.useDateList.get(index);
        return dateItem.price == null ? null : dateItem.price.price;
    }

    /**
     * Returns the first child in list order with selectedCount above 0, or null if there is none.
     * childOptionInfoList must be non-null, because its size is read.
     */
    private HotelOptionInformation findChildSelected(HotelOptionInformation opt) {
        if (ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 13) != null) {
            return (HotelOptionInformation) ASMUtils.getInterface("3d91a7defcfa4a63cc3284d50c5a0f1b", 13).accessFunc(13, new Object[]{opt}, this);
        }
        HotelOptionInformation selectedChideOption = null;
        for (int j = 0; j < opt.childOptionInfoList.size(); j++) {
            if (opt.childOptionInfoList.get(j).selectedCount > 0) {
                selectedChideOption = opt.childOptionInfoList.get(j);
                break;
            }
        }
        return selectedChideOption;
    }

}
