/*
 * Builds the price breakdown for a hotel order: each init method takes one part of the order
 * response and turns the matching HotelTinyPrice entries into HotelTinyPriceViewModel fields. The
 * parts are onsite totals, charge entries keyed by type strings, optional extras, invoice,
 * insurance and deposit. initialTotalAmount sets isNeedShowTwoPrice. The room, tax, guarantee,
 * insurance and deposit methods read that flag to take Local as the main currency when two prices
 * are shown and RMB otherwise, so initialTotalAmount must run before them. Most methods first
 * replace their fields with fresh empty view models, so a missing entry leaves an empty amount
 * rather than an old one.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.HotelCategoryPriceBaseInformation;
import ctrip.android.hotel.model.model.HotelInsurancesInformationListItem;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.model.model.OrderOptional;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class HotelPriceDetailViewModel extends ViewModel {

    /**
     * Filled by initialRoomAmount from the first type "1" charge entry that has the chosen
     * currency: Local when isNeedShowTwoPrice is true, otherwise RMB.
     */
    public  HotelTinyPriceViewModel roomAmount = new HotelTinyPriceViewModel();//房费总价

    public ArrayList<HotelDailyPriceInfoViewModel> dailyPriceList = new ArrayList<>();//日均价

    public  HotelTinyPriceViewModel taxAmount = new HotelTinyPriceViewModel();  //可拆分税费总价

    public  HotelTinyPriceViewModel unDividableTax = new HotelTinyPriceViewModel();  //不可拆分税费总价

    public  HotelTinyPriceViewModel houseRoomAmount = new HotelTinyPriceViewModel(); //房费总价（房费+可拆分税费）

    public  String taxRemark = "";//税费说明

    public int roomQuantity = 1; //房间数量

    /**
     * Set to true by initialPrePayAmount when chargeTotalList has a type "4" entry; this class
     * only ever sets it to true.
     */
    public boolean hasDeposit = false; //是否有订金

    public  HotelTinyPriceViewModel prePayAmount = new HotelTinyPriceViewModel();  //预付款

    /**
     * With a single deposit price, initialPrePayAmount stores it here whatever its currency; with
     * several, Local goes here under dual price and RMB otherwise.
     */
    public  HotelTinyPriceViewModel prePayDepositMainAmount = new HotelTinyPriceViewModel();  //预付款中订金--- 主第一种货币(国内当地货币 or 国内货币)

    /**
     * Only filled under dual price, from the RMB entry of a deposit with several prices; otherwise
     * it keeps its previous value.
     */
    public  HotelTinyPriceViewModel prePayDepositSubAmount = new HotelTinyPriceViewModel();  //预付款中订金--- 主第二种货币（RMB）

    /**
     * Set by initialAdditionFee when any option has a positive quantity; this class only ever sets
     * it to true.
     */
    public boolean hasSelectedAdditionalOptions = false; //是否有房费额外附加项

    /**
     * Sum of amount times quantity over all options, in the currency of the last non-null option.
     */
    public  HotelTinyPriceViewModel additionalOptionAmount = new HotelTinyPriceViewModel();  //额外附加项

    /**
     * Holds the invoice delivery fee labelled "RMB" when an invoice is needed, otherwise an empty
     * model.
     */
    public  HotelTinyPriceViewModel invoiceDeliveryAmount = new HotelTinyPriceViewModel();  //发票

    public String insuranceName = "";//保险名称

    /**
     * RMB insurance cost: under dual price the last RMB entry, otherwise the first.
     */
    public  HotelTinyPriceViewModel insuranceAmount = new HotelTinyPriceViewModel();  //订单保险 RMB

    /**
     * Local insurance cost, only filled when isNeedShowTwoPrice is true.
     */
    public  HotelTinyPriceViewModel insuranceLocalAmount = new HotelTinyPriceViewModel();  // 订单保险 local

    public String accidentInsuranceName = "";//意外险保险名称

    /**
     * Built by changeListModel from the RMB cost entries of every insurance holder.
     */
    public  HotelTinyPriceViewModel accidentInsuranceAmount = new HotelTinyPriceViewModel();  //意外险 RMB

    /**
     * Built from the Local cost entries of every holder, so it comes from an empty list unless
     * isNeedShowTwoPrice is true.
     */
    public  HotelTinyPriceViewModel accidentInsuranceLocalAmount = new HotelTinyPriceViewModel();  // 意外险 local

    public  HotelCouponItemViewModel couponViewModel = new HotelCouponItemViewModel(); //优惠券

    /** Whether the price row opens the price detail. */
    public boolean isShowPriceDetail = false;
    /**
     * Set by initialTotalAmount when the onsite price list has more than one entry; the other init
     * methods read it to pick Local over RMB.
     */
    public boolean isNeedShowTwoPrice = false;  //是否展示双价

    /**
     * Local total under dual price; with a single onsite price it holds that price whatever its
     * currency.
     */
    public HotelTinyPriceViewModel totalMainAmount = new HotelTinyPriceViewModel();  //总价 -- 主第一种货币

    /**
     * RMB total, only filled when the onsite list has more than one entry.
     */
    public HotelTinyPriceViewModel totalSubAmount = new HotelTinyPriceViewModel();  //总价 --  主第二种货币

    /**
     * Filled by initialGruanteeAmount from type "2" charge entries; a single price lands here
     * whatever its currency.
     */
    public  HotelTinyPriceViewModel guaranteeMainAmount = new HotelTinyPriceViewModel(); //担保金/全额费用 -- 主第一种货币(国内当地货币 or 国内货币)

    /**
     * Only filled under dual price, from the RMB entry of a type "2" charge with several prices.
     */
    public  HotelTinyPriceViewModel guaranteeSubAmount = new HotelTinyPriceViewModel(); //担保金 -- 主第二种货币（RMB）

    @Override
    public void clean() {
        // When ASMUtils.getInterface returns a handler for this class key and method index, the
        // call is passed to that handler and the body below is skipped. Every method in this file
        // opens with the same check under its own index.
        if (ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 1) != null) {
            ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 1).accessFunc(1, new Object[0], this);
            return;
        }
        super.clean();
    }

    /**
     * Must run before the other init methods, since they read the isNeedShowTwoPrice it sets.
     * Example: [RMB 500, Local 80] sets the flag, totalSubAmount to the RMB 500 and
     * totalMainAmount to the Local 80. An entry of any other currency in a multi-entry list is
     * ignored.
     */
    public void initialTotalAmount(ArrayList<HotelTinyPrice> onsitePriceInformation) {
        if (ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 2) != null) {
            ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 2).accessFunc(2, new Object[]{onsitePriceInformation}, this);
            return;
        }

        // Reset both totals and the dual-price flag first, so a reload with a null or empty list
        // clears old values instead of keeping them.
        totalMainAmount = new HotelTinyPriceViewModel();
        totalSubAmount = new HotelTinyPriceViewModel();
        isNeedShowTwoPrice = false;
        if (onsitePriceInformation == null || onsitePriceInformation.size() <= 0)
            return;
        // More than one entry means dual price display: RMB goes to the sub total and Local to the
        // main total. If a currency repeats, the later entry wins. isNeedShowTwoPrice is reset
        // above and only set to true here.
        if (onsitePriceInformation.size() > 1) {
            isNeedShowTwoPrice = true;
            for (HotelTinyPrice info : onsitePriceInformation) {
                if (info != null && info.priceType == BasicCurrencyTypeEnum.RMB) {
                    totalSubAmount = HotelTinyPriceViewModel.changeModel(info);
                } else if (info != null && info.priceType == BasicCurrencyTypeEnum.Local) {
                    totalMainAmount = HotelTinyPriceViewModel.changeModel(info);
                }
            }
        } else {
            // A single entry becomes the main total whatever its currency, and isNeedShowTwoPrice
            // stays false.
            HotelTinyPrice info = onsitePriceInformation.get(0);
            if (info != null) {
                totalMainAmount = HotelTinyPriceViewModel.changeModel(info);
            }
        }
    }

    /**
     * Both steps iterate the list directly, so it must not be null. Both read isNeedShowTwoPrice,
     * so initialTotalAmount has to be called first.
     */
    public void initialRoomAndTaxFee(ArrayList<HotelCategoryPriceBaseInformation> chargeDetailListInformation) {
        if (ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 3) != null) {
            ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 3).accessFunc(3, new Object[]{chargeDetailListInformation}, this);
            return;
        }

        //房费
        initialRoomAmount(chargeDetailListInformation);

        //税费
        initialTaxAmount(chargeDetailListInformation);
    }

    /**
     * 初始化房费总价
     * @param list
     */
    private void initialRoomAmount(ArrayList<HotelCategoryPriceBaseInformation> list) {
        if (ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 4) != null) {
            ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 4).accessFunc(4, new Object[]{list}, this);
            return;
        }

        // Reset so that a list with no type "1" entry in the wanted currency leaves an empty room
        // amount.
        roomAmount = new HotelTinyPriceViewModel();
        // 当前房费项没有对应币种时，继续查找下一条房费项
        for (HotelCategoryPriceBaseInformation info : list) {
            if (info != null && "1".equals(info.type)) {
                // The method returns at the first match, so the earliest type "1" entry with the
                // wanted currency wins, unlike the tax loop, where the last entry wins. priceInfo
                // and its entries must be non-null here.
                if (isNeedShowTwoPrice){
                    for (HotelTinyPrice price : info.priceInfo){
                        if (price.priceType == BasicCurrencyTypeEnum.Local) {
                            roomAmount = HotelTinyPriceViewModel.changeModel(price);
                            return;
                        }
                    }
                }else{
                    for (HotelTinyPrice price : info.priceInfo){
                        if (price.priceType == BasicCurrencyTypeEnum.RMB) {
                            roomAmount = HotelTinyPriceViewModel.changeModel(price);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化税费总价
     *
     * @param list
     */
    private void initialTaxAmount(ArrayList<HotelCategoryPriceBaseInformation> list) {
        if (ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 5) != null) {
            ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 5).accessFunc(5, new Object[]{list}, this);
            return;
        }

        // Type "3" fills taxAmount and type "7" fills unDividableTax. The last matching entry
        // wins. Both are reset first, so without a matching entry each stays empty.
        taxAmount = new HotelTinyPriceViewModel();
        unDividableTax = new HotelTinyPriceViewModel();
        for (HotelCategoryPriceBaseInformation info : list) {
            if (info != null) {
                if ("3".equals(info.type)) {
                    // If a type "3" entry has no price in the chosen currency, toPriceViewModel
                    // returns an empty model, and that still overwrites an earlier match.
                    taxAmount = toPriceViewModel(info);
                } else if ("7".equals(info.type)) {
                    unDividableTax = toPriceViewModel(info);
                }
            }
        }
    }

    /**
     * 获取特定的费用 ，若没有 特定类型的费用，提供默认返回
     *
     * @param categoryInfomation ;
     * @return
     */
    private HotelTinyPriceViewModel toPriceViewModel(
            HotelCategoryPriceBaseInformation categoryInfomation) {
        if (ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 6) != null) {
            return (HotelTinyPriceViewModel) ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 6).accessFunc(6, new Object[]{categoryInfomation}, this);
        }
        // Local under dual price, RMB otherwise. The same rule the room fee uses, so tax and room
        // amounts share a currency.
        BasicCurrencyTypeEnum currencyType = isNeedShowTwoPrice ? BasicCurrencyTypeEnum.Local : BasicCurrencyTypeEnum.RMB;
        return findPriceViewModel(categoryInfomation.priceInfo, currencyType);
    }

    /**
     * Static, so the dispatch passes null as the receiver. Returns the first price whose type
     * matches, or a new empty model when none does or the list is empty. The list must not be
     * null.
     */
    private static HotelTinyPriceViewModel findPriceViewModel(List<HotelTinyPrice> priceInfos, BasicCurrencyTypeEnum priceType) {
        if (ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 7) != null) {
            return (HotelTinyPriceViewModel) ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 7).accessFunc(7, new Object[]{priceInfos, priceType}, null);
        }
        for (HotelTinyPrice info : priceInfos) {
            if (info.priceType == priceType) {
                return HotelTinyPriceViewModel.changeModel(info);
            }
        }
        return new HotelTinyPriceViewModel();
    }

    /**
     * Example: options of 3000 x 2 and 1500 x 1 give priceValue 7500. Null options are skipped,
     * but each non-null option must carry a non-null amount.
     */
    public void initialAdditionFee(ArrayList<OrderOptional> additionalOptionsInfo) {
        if (ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 8) != null) {
            ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 8).accessFunc(8, new Object[]{additionalOptionsInfo}, this);
            return;
        }

        // A null or empty list leaves this empty model, with no currency, as the result.
        HotelTinyPriceViewModel amount = new HotelTinyPriceViewModel();
        if (additionalOptionsInfo != null && additionalOptionsInfo.size() > 0) {
            long totalPrice = 0;
            // Overwritten by each non-null option, so the last one decides the currency of the
            // whole sum.
            String currency = "";
            for (OrderOptional option : additionalOptionsInfo) {
                if (option != null) {
                    // Accumulated in a long before being stored, so the product of price and
                    // quantity is summed as a long.
                    totalPrice += option.amount.priceValue * option.quantity;
                    currency = option.currencyCode;
                    if(option.quantity > 0){
                        hasSelectedAdditionalOptions = true;
                    }
                }
            }
            amount.price.priceValue = totalPrice;
            amount.currency = currency;
        }
        additionalOptionAmount = amount;
    }

    /**
     * Also called for a null invoice, which just yields an empty amount.
     */
    public void initalInvoiceDeliverFee(InvoiceInformation invoiceInformation) {
        if (ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 9) != null) {
            ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 9).accessFunc(9, new Object[]{invoiceInformation}, this);
            return;
        }

        HotelTinyPriceViewModel amount = new HotelTinyPriceViewModel();
        // Only a needed invoice gets the delivery fee; otherwise the empty model replaces the old
        // amount.
        if (invoiceInformation != null && invoiceInformation.needInvoice) {
            amount.price = invoiceInformation.deliveryFee;
            amount.currency = "RMB";
        }
        invoiceDeliveryAmount = amount;
    }

    /**
     * orderInfoModel and its insurancesInfoModel must be non-null; costList is only read when
     * hasInsurance is true.
     */
    public void initialInsuarance(HotelOrderInfoViewModel orderInfoModel) {
        if (ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 10) != null) {
            ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 10).accessFunc(10, new Object[]{orderInfoModel}, this);
            return;
        }

        // The name and both amounts are reset first.
        insuranceName = "";
        insuranceAmount = new HotelTinyPriceViewModel();
        insuranceLocalAmount = new HotelTinyPriceViewModel();
        if (orderInfoModel.insurancesInfoModel.hasInsurance) {
            insuranceName = orderInfoModel.insurancesInfoModel.insurancesName;
            for (HotelTinyPrice info : orderInfoModel.insurancesInfoModel.costList) {
                // Under dual price, Local and RMB each fill their own field and the last entry of
                // each currency wins. Otherwise only the first RMB entry is taken and the loop
                // stops.
                if (isNeedShowTwoPrice) {
                    if (info.priceType == BasicCurrencyTypeEnum.Local) {
                        insuranceLocalAmount = HotelTinyPriceViewModel.changeModel(info);
                    } else if (info.priceType == BasicCurrencyTypeEnum.RMB) {
                        insuranceAmount = HotelTinyPriceViewModel.changeModel(info);
                    }
                } else {
                    if (info.priceType == BasicCurrencyTypeEnum.RMB) {
                        insuranceAmount = HotelTinyPriceViewModel.changeModel(info);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The currency choice reads isNeedShowTwoPrice from the passed priceDetailModel, not from this
     * instance, so that model must already have had initialTotalAmount run on it.
     */
    public void initAccidentInsurance(HotelOrderInfoViewModel orderInfoModel, HotelPriceDetailViewModel priceDetailModel) {
        if (ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 11) != null) {
            ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 11).accessFunc(11, new Object[]{orderInfoModel, priceDetailModel}, this);
            return;
        }
        accidentInsuranceName = "";
        accidentInsuranceAmount = new HotelTinyPriceViewModel();
        accidentInsuranceLocalAmount = new HotelTinyPriceViewModel();

        // 人民币
        List<HotelTinyPrice> listRMB = new ArrayList<HotelTinyPrice>();
        // 当地币
        List<HotelTinyPrice> listLocal = new ArrayList<HotelTinyPrice>();

        if (orderInfoModel.insurancesInfoModel.isHasAccidentInsurance) {
            accidentInsuranceName = orderInfoModel.insurancesInfoModel.accidentInsuranceName;

            List<HotelInsurancesInformationListItem> holderList = orderInfoModel.insurancesInfoModel.insuranceHolderList;

            // With a null or empty holder list, both amounts stay the empty models set above.
            if (holderList != null && holderList.size() > 0) {
                for (HotelInsurancesInformationListItem item : holderList) {
                    // Gathers matching entries across all holders, so each list can hold one entry
                    // per holder per currency; each holder's costList must be non-null.
                    for (HotelTinyPrice info : item.costList) {
                        if (priceDetailModel.isNeedShowTwoPrice) {
                            if (info.priceType == BasicCurrencyTypeEnum.Local) {
                                listLocal.add(info);
                            } else if (info.priceType == BasicCurrencyTypeEnum.RMB) {
                                listRMB.add(info);
                            }
                        } else {
                            if (info.priceType == BasicCurrencyTypeEnum.RMB) {
                                listRMB.add(info);
                            }
                        }
                    }
                }

                // Each collected list becomes one amount through changeListModel; listLocal is
                // empty unless dual price is on.
                accidentInsuranceAmount = HotelTinyPriceViewModel.changeListModel(listRMB);
                accidentInsuranceLocalAmount = HotelTinyPriceViewModel.changeListModel(listLocal);
            }
        }
    }

    /**
     * Resets both guarantee amounts, then scans the charge list, which must not be null, for type
     * "2" entries.
     */
    public void initialGruanteeAmount(ArrayList<HotelCategoryPriceBaseInformation> chargeDetailListInformation){
        if (ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 12) != null) {
            ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 12).accessFunc(12, new Object[]{chargeDetailListInformation}, this);
            return;
        }

        guaranteeMainAmount = new HotelTinyPriceViewModel();
        guaranteeSubAmount = new HotelTinyPriceViewModel();
        for (HotelCategoryPriceBaseInformation info : chargeDetailListInformation){
            // A later matching type "2" entry overwrites amounts set by an earlier one.
            if (info != null && "2".equals(info.type) && info.priceInfo != null ){
                // A single price goes to the main amount whatever its currency, and the sub amount
                // stays empty.
                if (info.priceInfo.size() == 1){
                    guaranteeMainAmount = HotelTinyPriceViewModel.changeModel(info.priceInfo.get(0));
                }else{
                    if (isNeedShowTwoPrice){
                        for (HotelTinyPrice price : info.priceInfo){
                            if (price.priceType == BasicCurrencyTypeEnum.Local) {
                                guaranteeMainAmount = HotelTinyPriceViewModel.changeModel(price);
                            } else if (price.priceType == BasicCurrencyTypeEnum.RMB){
                                guaranteeSubAmount = HotelTinyPriceViewModel.changeModel(price);
                            }
                        }
                    }else{
                        // Without dual price, only the first RMB entry is used. A list with no RMB
                        // entry leaves the main amount as it was.
                        for (HotelTinyPrice price : info.priceInfo){
                            if (price.priceType == BasicCurrencyTypeEnum.RMB){
                                guaranteeMainAmount = HotelTinyPriceViewModel.changeModel(price);
                                break;
                            }
                        }
                    }

                }
            }
        }

    }

    /**
     * Unlike the other init methods, this one does not reset the deposit fields or hasDeposit
     * first, so earlier values remain when no type "4" entry exists. searchResponse,
     * chargeTotalList and prematurePaymentInfo must be non-null.
     */
    public void initialPrePayAmount(HotelOrderDetailSearchResponse searchResponse){
        if (ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 13) != null) {
            ASMUtils.getInterface("ff2800749f38ed5218d3fe0ef09ec9c4", 13).accessFunc(13, new Object[]{searchResponse}, this);
            return;
        }

        for (HotelCategoryPriceBaseInformation info : searchResponse.chargeTotalList){
            if (info != null && "4".equals(info.type) ){
                hasDeposit = true;
                // A single deposit price goes to the main amount whatever its currency; priceInfo
                // must be non-null here.
                if (info.priceInfo.size() == 1){
                    prePayDepositMainAmount = HotelTinyPriceViewModel.changeModel(info.priceInfo.get(0));
                }else{
                    if (isNeedShowTwoPrice){
                        for (HotelTinyPrice price : info.priceInfo){
                            if (price.priceType == BasicCurrencyTypeEnum.Local){
                                prePayDepositMainAmount = HotelTinyPriceViewModel.changeModel(price);
                            }else if (price.priceType == BasicCurrencyTypeEnum.RMB){
                                prePayDepositSubAmount = HotelTinyPriceViewModel.changeModel(price);
                            }
                        }
                    }else{
                        for (HotelTinyPrice price : info.priceInfo){
                            if (price.priceType == BasicCurrencyTypeEnum.RMB){
                                prePayDepositMainAmount = HotelTinyPriceViewModel.changeModel(price);
                                break;
                            }
                        }
                    }
                }
                // Only the first type "4" entry is used; this break ends the search.
                break;
            }
        }

        // Set from prematurePaymentInfo whether or not a deposit entry was found.
        prePayAmount = HotelTinyPriceViewModel.changeModel(searchResponse.prematurePaymentInfo.amountInfo);
    }
}
