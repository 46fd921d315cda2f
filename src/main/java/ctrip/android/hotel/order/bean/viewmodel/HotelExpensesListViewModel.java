/*
 * Computes the figures an order screen shows: the main and sub order totals, the room-only totals
 * and the guarantee amounts. Callers fill the input fields (totals, coupon, option, invoice, tax,
 * insurance, deposit, mileage and promotions) and then call calculateDisplayOrderPrice. It clones
 * the totals, adds surcharges and subtracts discounts in a fixed order, rebuilding the guarantee
 * from copies of its price list. applyDepositToGuarantee stores a deposit-inclusive snapshot of
 * the guarantee, and applyImmediatePromotions runs last. Each method first hands its call to a
 * registered ASMUtils patch interface when there is one.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.HotelRewardEntity;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.MileageInfo;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.business.ViewModel;
import ctrip.business.citylist.CityModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class HotelExpensesListViewModel extends ViewModel {
    /**
     * Gates every deposit addition in calculateDisplayOrderPrice and applyDepositToGuarantee.
     */
    public boolean hasDeposit;
    public SpecialPromotion primePricePromotion;
    /**
     * Stays null until applyDepositToGuarantee sees a positive main deposit; after that it holds a
     * cloned guarantee with the deposit added.
     */
    public HotelRoomGuranteeViewModel selectGuaranteeWithDeposit;
    public SpecialPromotion specialPromotion;
    /**
     * Inputs that the display totals start from.
     */
    public HotelTinyPriceViewModel mainTotalPrice = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel subTotalPrice = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel finalPayMainTotalPrice = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel finalPaySubTotalPrice = new HotelTinyPriceViewModel();
    /**
     * Any value other than Global, including this default, makes calculateDisplayOrderPrice share
     * the total objects rather than derive room totals, so tax is subtracted only for Global.
     */
    public CityModel.CountryEnum hotelCountryType = CityModel.CountryEnum.Domestic;
    /**
     * Rebuilt on each calculateDisplayOrderPrice call from a clone of mainTotalPrice, then
     * adjusted in place.
     */
    public HotelTinyPriceViewModel displayMainOrderPrice = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel displaySubOrderPrice = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel displayRoomOrderTotalPrice = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel displayRoomOrderSubTotalPrice = new HotelTinyPriceViewModel();
    public ArrayList<HotelDailyPriceInfoViewModel> dailyPriceList = new ArrayList<>();
    public HotelTinyPriceViewModel hotelOptionAmount = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel hotelOptionCNYAmount = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel invoiceDeliveryAmount = new HotelTinyPriceViewModel();
    public HotelCouponItemViewModel selectCouponItem = new HotelCouponItemViewModel();
    public HotelTinyPriceViewModel displayTaxAmount = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel displayTaxSubAmount = new HotelTinyPriceViewModel();
    public boolean hasInsurances = false;
    public HotelTinyPriceViewModel insuranceAmount = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel insuranceLocalAmount = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel accidentInsuranceAmount = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel accidentInsuranceLocalAmount = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel originalMainAmount = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel originalSubAmount = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel priceGapMainAmount = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel priceGapSubAmount = new HotelTinyPriceViewModel();
    public HotelRoomGuranteeViewModel selectGuranteeInformation = new HotelRoomGuranteeViewModel();
    public HotelTinyPriceViewModel prePayDepositMainAmount = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel prePayDepositSubAmount = new HotelTinyPriceViewModel();
    public HotelRewardEntity selectedRoomRewardEntity = new HotelRewardEntity();
    public HotelTinyPriceViewModel hotelRewardAmount = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel hotelRewardCNYAmount = new HotelTinyPriceViewModel();
    public Boolean isNotUsedReward = false;
    public int optionalPrice = 0;
    /**
     * isDeduct and deductPrice drive the mileage deduction; deductPrice is a string that is parsed
     * when it is used.
     */
    public MileageInfo mileageInfo = new MileageInfo();
    /**
     * final fixes only the list object; its entries can still change, and applyImmediatePromotions
     * reads them.
     */
    public final ArrayList<SpecialPromotion> immediatePromotionList = new ArrayList<>();

    /**
     * Builds a fresh HotelTinyPrice with the amount, price type, currency and exchange of the
     * given one. This lets the guarantee amounts be raised on copies rather than on the entries of
     * guaranteePriceList. The argument must be non-null, and other fields keep the new object's
     * defaults.
     */
    private HotelTinyPrice copyPrice(HotelTinyPrice hotelTinyPrice) {
        if (ASMUtils.getInterface("3d8e6d1440e7f9c8a59bab517c03392c", 1) != null) {
            return (HotelTinyPrice) ASMUtils.getInterface("3d8e6d1440e7f9c8a59bab517c03392c", 1).accessFunc(1, new Object[]{hotelTinyPrice}, this);
        }
        HotelTinyPrice copy = new HotelTinyPrice();
        copy.price.priceValue = hotelTinyPrice.price.priceValue;
        copy.priceType = hotelTinyPrice.priceType;
        copy.currency = hotelTinyPrice.currency;
        copy.exchange = hotelTinyPrice.exchange;
        return copy;
    }

    /**
     * Recomputes the display totals, the room totals and the guarantee from the input fields.
     * hasSubPrice chooses whether a second total is kept, the two insurance flags gate the
     * insurance additions, and taxIncluded matters only for Global hotels. A patch interface
     * receives the booleans as bytes 1 or 0.
     */
    public void calculateDisplayOrderPrice(boolean hasSubPrice, boolean insuranceSelected, boolean accidentInsuranceSelected, boolean taxIncluded) {
        if (ASMUtils.getInterface("3d8e6d1440e7f9c8a59bab517c03392c", 2) != null) {
            ASMUtils.getInterface("3d8e6d1440e7f9c8a59bab517c03392c", 2).accessFunc(2, new Object[]{new Byte(hasSubPrice ? (byte) 1 : (byte) 0), new Byte(insuranceSelected ? (byte) 1 : (byte) 0), new Byte(accidentInsuranceSelected ? (byte) 1 : (byte) 0), new Byte(taxIncluded ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The clone is needed because every later step changes displayMainOrderPrice.price in
        // place; sharing the object would alter mainTotalPrice itself. A failed clone is printed,
        // and the earlier display object is kept.
        try {
            if (this.mainTotalPrice != null) {
                this.displayMainOrderPrice = new Cloner().clone(this.mainTotalPrice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Without a sub price, the sub display object is not rebuilt and keeps whatever it
            // held before.
            if (hasSubPrice && this.subTotalPrice != null) {
                this.displaySubOrderPrice = new Cloner().clone(this.subTotalPrice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HotelCouponItemViewModel selectedCoupon = this.selectCouponItem;
        // Only a used, immediate, fixed-amount coupon is deducted here, with a floor at zero: a
        // main total of 50000 with a 60000 coupon becomes 0.
        if (selectedCoupon != null && selectedCoupon.itemType != HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse && this.selectCouponItem.couponType == HotelDefine.CouponItemType.ImmediatelyCoupon && this.selectCouponItem.couponAmountType == HotelDefine.CouponAmountType.AmountCoupon) {
            this.displayMainOrderPrice.price.priceValue -= this.selectCouponItem.amount.priceValue;
            if (this.displayMainOrderPrice.price.priceValue < 0) {
                this.displayMainOrderPrice.price.priceValue = 0L;
            }
        }
        long optionMainAmount = 0;
        long optionSubAmount = 0;
        // Option amounts count only when the main option amount is positive. The CNY amount then
        // goes to the sub display even when hasSubPrice is false.
        if (this.hotelOptionAmount.price.priceValue > 0) {
            optionMainAmount = 0 + this.hotelOptionAmount.price.priceValue;
            optionSubAmount = 0 + this.hotelOptionCNYAmount.price.priceValue;
        }
        PriceType displayMainPrice = this.displayMainOrderPrice.price;
        displayMainPrice.priceValue += optionMainAmount;
        PriceType displaySubPrice = this.displaySubOrderPrice.price;
        displaySubPrice.priceValue += optionSubAmount;
        // Global hotels get room totals derived from the totals. With tax excluded, a main total
        // of 120000 and tax of 20000 give 100000. Currency and exchange follow the totals.
        if (this.hotelCountryType == CityModel.CountryEnum.Global) {
            if (taxIncluded) {
                this.displayRoomOrderTotalPrice.price.priceValue = this.mainTotalPrice.price.priceValue;
                this.displayRoomOrderSubTotalPrice.price.priceValue = this.subTotalPrice.price.priceValue;
            } else {
                this.displayRoomOrderTotalPrice.price.priceValue = this.mainTotalPrice.price.priceValue - this.displayTaxAmount.price.priceValue;
                this.displayRoomOrderSubTotalPrice.price.priceValue = this.subTotalPrice.price.priceValue - this.displayTaxSubAmount.price.priceValue;
            }
            this.displayRoomOrderTotalPrice.currency = this.mainTotalPrice.currency;
            this.displayRoomOrderTotalPrice.exchange = this.mainTotalPrice.exchange;
            this.displayRoomOrderSubTotalPrice.currency = this.subTotalPrice.currency;
            this.displayRoomOrderSubTotalPrice.exchange = this.subTotalPrice.exchange;
        } else {
            // Here the room totals become the very same objects as mainTotalPrice and
            // subTotalPrice, so a later write through either name changes both.
            this.displayRoomOrderTotalPrice = this.mainTotalPrice;
            this.displayRoomOrderSubTotalPrice = this.subTotalPrice;
        }
        if (this.invoiceDeliveryAmount.price.priceValue > 0) {
            this.displayMainOrderPrice.price.priceValue += this.invoiceDeliveryAmount.price.priceValue;
        }
        HotelRoomGuranteeViewModel selectedGuarantee = this.selectGuranteeInformation;
        if (selectedGuarantee != null) {
            ArrayList<HotelTinyPrice> guaranteePriceList = selectedGuarantee.guaranteePriceList;
            HotelTinyPrice rmbPrice = null;
            // With a sub price, the guarantee is rebuilt only when its list has at least two
            // entries; with one or none, it is left as it was.
            if (hasSubPrice) {
                HotelTinyPrice localPrice = null;
                if (guaranteePriceList.size() > 1) {
                    Iterator<HotelTinyPrice> priceIterator = guaranteePriceList.iterator();
                    HotelTinyPrice onlyRoomRmbPrice = null;
                    HotelTinyPrice onlyRoomLocalPrice = null;
                    // Every entry is scanned, so if a currency type appears twice the last one
                    // wins. The Local price goes to main and the RMB price to sub, while the
                    // onlyRoom copies keep the guarantee before insurance and deposit. Both a
                    // Local and an RMB entry must be present, since the additions below write
                    // through mainPrice and subPrice.
                    while (priceIterator.hasNext()) {
                        HotelTinyPrice tinyPrice = priceIterator.next();
                        if (tinyPrice.priceType == BasicCurrencyTypeEnum.RMB) {
                            rmbPrice = copyPrice(tinyPrice);
                            onlyRoomRmbPrice = copyPrice(tinyPrice);
                        } else if (tinyPrice.priceType == BasicCurrencyTypeEnum.Local) {
                            localPrice = copyPrice(tinyPrice);
                            onlyRoomLocalPrice = copyPrice(tinyPrice);
                        }
                    }
                    this.selectGuranteeInformation.mainPrice = localPrice;
                    this.selectGuranteeInformation.subPrice = rmbPrice;
                    this.selectGuranteeInformation.onlyRoomGuranteeMainPrice = onlyRoomLocalPrice;
                    this.selectGuranteeInformation.onlyRoomGuranteeSubPrice = onlyRoomRmbPrice;
                    // Insurance is added only when it is offered and selected: the local amount
                    // goes to the main guarantee and the RMB amount to the sub guarantee. Accident
                    // insurance below needs only its selected flag, not hasInsurances.
                    if (this.hasInsurances && this.insuranceLocalAmount != null && this.insuranceLocalAmount.price.priceValue > 0 && insuranceSelected) {
                        this.selectGuranteeInformation.mainPrice.price.priceValue += this.insuranceLocalAmount.price.priceValue;
                    }
                    if (this.hasInsurances && this.insuranceAmount != null && this.insuranceAmount.price.priceValue > 0 && insuranceSelected) {
                        this.selectGuranteeInformation.subPrice.price.priceValue += this.insuranceAmount.price.priceValue;
                    }
                    if (accidentInsuranceSelected && this.accidentInsuranceLocalAmount != null && this.accidentInsuranceLocalAmount.price.priceValue > 0) {
                        this.selectGuranteeInformation.mainPrice.price.priceValue += this.accidentInsuranceLocalAmount.price.priceValue;
                    }
                    if (accidentInsuranceSelected && this.accidentInsuranceAmount != null && this.accidentInsuranceAmount.price.priceValue > 0) {
                        this.selectGuranteeInformation.subPrice.price.priceValue += this.accidentInsuranceAmount.price.priceValue;
                    }
                    // The snapshot must be taken before the deposit is added below; reversing the
                    // two steps would put the deposit into selectGuaranteeWithDeposit twice.
                    applyDepositToGuarantee(true);
                    // Only the main deposit amount is checked for being positive; the sub deposit
                    // is added as it stands.
                    if (this.hasDeposit && this.prePayDepositMainAmount != null && this.prePayDepositMainAmount.price.priceValue > 0) {
                        this.selectGuranteeInformation.mainPrice.price.priceValue += this.prePayDepositMainAmount.price.priceValue;
                        this.selectGuranteeInformation.subPrice.price.priceValue += this.prePayDepositSubAmount.price.priceValue;
                    }
                }
            } else {
                // Without a sub price, only the first RMB entry is used and Local entries are
                // ignored. insuranceAmount, accidentInsuranceAmount and prePayDepositMainAmount
                // are all added to mainPrice.
                Iterator<HotelTinyPrice> priceIterator = guaranteePriceList.iterator();
                while (priceIterator.hasNext()) {
                    HotelTinyPrice tinyPrice = priceIterator.next();
                    if (tinyPrice.priceType == BasicCurrencyTypeEnum.RMB) {
                        HotelTinyPrice copiedPrice = copyPrice(tinyPrice);
                        this.selectGuranteeInformation.onlyRoomGuranteeMainPrice = copyPrice(tinyPrice);
                        rmbPrice = copiedPrice;
                        break;
                    }
                }
                // Without an RMB guarantee price the guarantee is left unchanged
                if (rmbPrice != null) {
                    this.selectGuranteeInformation.mainPrice = rmbPrice;
                    if (this.hasInsurances && this.insuranceAmount != null && this.insuranceAmount.price.priceValue > 0 && insuranceSelected) {
                        this.selectGuranteeInformation.mainPrice.price.priceValue += this.insuranceAmount.price.priceValue;
                    }
                    if (accidentInsuranceSelected && this.accidentInsuranceAmount != null && this.accidentInsuranceAmount.price.priceValue > 0) {
                        this.selectGuranteeInformation.mainPrice.price.priceValue += this.accidentInsuranceAmount.price.priceValue;
                    }
                    applyDepositToGuarantee(false);
                    if (this.hasDeposit && this.prePayDepositMainAmount != null && this.prePayDepositMainAmount.price.priceValue > 0) {
                        this.selectGuranteeInformation.mainPrice.price.priceValue += this.prePayDepositMainAmount.price.priceValue;
                    }
                }
            }
        }
        // With a sub price, the main total takes the local amounts and the sub total takes the RMB
        // amounts. Without one, the main total takes insuranceAmount, which would otherwise go to
        // the sub total. Accident insurance below follows the same pattern.
        if (this.hasInsurances && insuranceSelected) {
            if (hasSubPrice) {
                if (this.insuranceLocalAmount != null && this.insuranceLocalAmount.price.priceValue > 0) {
                    this.displayMainOrderPrice.price.priceValue += this.insuranceLocalAmount.price.priceValue;
                }
                if (this.insuranceAmount != null && this.insuranceAmount.price.priceValue > 0) {
                    this.displaySubOrderPrice.price.priceValue += this.insuranceAmount.price.priceValue;
                }
            } else if (this.insuranceAmount != null && this.insuranceAmount.price.priceValue > 0) {
                this.displayMainOrderPrice.price.priceValue += this.insuranceAmount.price.priceValue;
            }
        }
        if (accidentInsuranceSelected) {
            if (hasSubPrice) {
                if (this.accidentInsuranceLocalAmount != null && this.accidentInsuranceLocalAmount.price.priceValue > 0) {
                    this.displayMainOrderPrice.price.priceValue += this.accidentInsuranceLocalAmount.price.priceValue;
                }
                if (this.accidentInsuranceAmount != null && this.accidentInsuranceAmount.price.priceValue > 0) {
                    this.displaySubOrderPrice.price.priceValue += this.accidentInsuranceAmount.price.priceValue;
                }
            } else if (this.accidentInsuranceAmount != null && this.accidentInsuranceAmount.price.priceValue > 0) {
                this.displayMainOrderPrice.price.priceValue += this.accidentInsuranceAmount.price.priceValue;
            }
        }
        // Deposit differs from insurance here: without a sub price, the main total takes
        // prePayDepositMainAmount, not the sub amount.
        if (this.hasDeposit) {
            if (!hasSubPrice) {
                HotelTinyPriceViewModel depositMainAmount = this.prePayDepositMainAmount;
                if (depositMainAmount != null && depositMainAmount.price.priceValue > 0) {
                    this.displayMainOrderPrice.price.priceValue += this.prePayDepositMainAmount.price.priceValue;
                }
            } else {
                if (this.prePayDepositMainAmount != null && this.prePayDepositMainAmount.price.priceValue > 0) {
                    this.displayMainOrderPrice.price.priceValue += this.prePayDepositMainAmount.price.priceValue;
                }
                if (this.prePayDepositSubAmount != null && this.prePayDepositSubAmount.price.priceValue > 0) {
                    this.displaySubOrderPrice.price.priceValue += this.prePayDepositSubAmount.price.priceValue;
                }
            }
        }
        // deductPrice is parsed, rounded to a whole number and multiplied by 100 to match
        // priceValue, so "12.6" becomes 13 and then 1300. It is subtracted with no floor at zero.
        if (mileageInfo != null && mileageInfo.isDeduct) {
            long mileageDeduction = Math.round(StringUtil.toDouble(this.mileageInfo.deductPrice)) * 100;
            this.displayMainOrderPrice.price.priceValue -= mileageDeduction;
        }
        // Only promotions with method 1 are deducted here, with a floor at zero; the prime-price
        // promotion below follows the same rule.
        if (specialPromotion != null && specialPromotion.method == 1 && this.specialPromotion.totalAmount != null) {
            long promotionAmount = this.specialPromotion.totalAmount.priceValue;
            this.displayMainOrderPrice.price.priceValue -= promotionAmount;
            if (this.displayMainOrderPrice.price.priceValue < 0) {
                this.displayMainOrderPrice.price.priceValue = 0L;
            }
        }
        SpecialPromotion primePromotion = this.primePricePromotion;
        if (primePromotion != null && primePromotion.method == 1 && this.primePricePromotion.totalAmount != null) {
            long primePromotionAmount = this.primePricePromotion.totalAmount.priceValue;
            this.displayMainOrderPrice.price.priceValue -= primePromotionAmount;
            if (this.displayMainOrderPrice.price.priceValue < 0) {
                this.displayMainOrderPrice.price.priceValue = 0L;
            }
        }
        // Runs last, so immediate promotions come off after every surcharge and deduction above.
        applyImmediatePromotions();
    }

    /**
     * Clones the whole view model and keeps its guarantee, so selectGuaranteeWithDeposit is a
     * separate copy that later changes to selectGuranteeInformation do not reach. It then adds the
     * main deposit, and the sub deposit only when hasSubPrice is true. Without a positive main
     * deposit nothing is set, and any earlier snapshot stays.
     */
    private void applyDepositToGuarantee(boolean hasSubPrice) {
        if (ASMUtils.getInterface("3d8e6d1440e7f9c8a59bab517c03392c", 4) != null) {
            ASMUtils.getInterface("3d8e6d1440e7f9c8a59bab517c03392c", 4).accessFunc(4, new Object[]{new Byte(hasSubPrice ? (byte) 1 : (byte) 0)}, this);
        } else if (this.hasDeposit && this.prePayDepositMainAmount != null && this.prePayDepositMainAmount.price.priceValue > 0) {
            this.selectGuaranteeWithDeposit = new Cloner().clone(this).selectGuranteeInformation;
            this.selectGuaranteeWithDeposit.mainPrice.price.priceValue += this.prePayDepositMainAmount.price.priceValue;
            if (hasSubPrice) {
                this.selectGuaranteeWithDeposit.subPrice.price.priceValue += this.prePayDepositSubAmount.price.priceValue;
            }
        }
    }

    /**
     * Subtracts each immediate promotion with a positive totalAmount, applying a floor at zero
     * after each one; null entries and entries without an amount are skipped. Because the amounts
     * are positive and the floor holds after each step, the result is the start minus their sum,
     * or zero, in any order: 30000 less 20000 and 15000 gives 10000, then 0.
     */
    private void applyImmediatePromotions() {
        if (ASMUtils.getInterface("3d8e6d1440e7f9c8a59bab517c03392c", 3) != null) {
            ASMUtils.getInterface("3d8e6d1440e7f9c8a59bab517c03392c", 3).accessFunc(3, new Object[0], this);
            return;
        }
        Iterator<SpecialPromotion> promotionIterator = this.immediatePromotionList.iterator();
        while (promotionIterator.hasNext()) {
            SpecialPromotion promotion = promotionIterator.next();
            if (promotion != null && promotion.totalAmount != null && promotion.totalAmount.priceValue > 0) {
                long promotionAmount = promotion.totalAmount.priceValue;
                this.displayMainOrderPrice.price.priceValue -= promotionAmount;
                if (this.displayMainOrderPrice.price.priceValue < 0) {
                    this.displayMainOrderPrice.price.priceValue = 0L;
                }
            }
        }
    }
}
