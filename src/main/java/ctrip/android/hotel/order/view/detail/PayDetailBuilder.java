/*
 * Builds the rows of a payment-detail breakdown and writes them into a shared
 * HotelPaymentInfoViewModel. Rows come either from an order being filled in (buildFromOrderCache)
 * or from an existing order's details (buildFromBookingInfo). Each builder clears the model's row
 * list and adds one "费用明细" (cost details) group holding price, insurance, coupon and promotion
 * rows. After the group it adds guest, phone and email rows. It also rebuilds the model's
 * insurance list. The small create helpers return null when a row should not appear, and that null
 * is still added to the list.
 */
package ctrip.android.hotel.order.view.detail;

import ctrip.android.hotel.order.R;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelInsurancesInformationListItem;
import ctrip.android.hotel.model.model.HotelInsurancesModel;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelExpensesListViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.view.fill.HotelOrderItemConfigurationBuilder;
import ctrip.android.hotel.order.view.fill.HotelRewardApplier;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.handle.PriceType;
import ctrip.business.pay.bus.model.InsuranceInfoModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class PayDetailBuilder {
    /**
     * Shared output model. Both builders clear and refill its payDetailInfoModel.detailInfoList
     * and mInsuranceInfoModel. buildFromOrderCache also reads mainOrderPrice and subOrderPrice for
     * the difference row.
     */
    private ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel paymentInfo;

    /**
     * Row labels read from string resources. They are evaluated when a field is first used, so the
     * application instance must exist by then.
     */
    public interface DetailLabels {
        public static final String rewardLabel = CtripBaseApplication.getInstance().getString(R.string.fill_pay_reward_row) ;
        public static final String optionalLabel = CtripBaseApplication.getInstance().getString(R.string.fill_pay_optional_row);
        public static final String mileageLabel = CtripBaseApplication.getInstance().getString(R.string.fill_pay_mileage_row);
    }

    /**
     * The model is held by reference, so every build writes into the caller's object and not into
     * a copy.
     */
    public PayDetailBuilder(HotelPaymentInfoViewModel model) {
        paymentInfo = model;
    }

    /**
     * Order of rows follows the order of the add calls below. The group row goes into the list
     * before its children are added, so it is the first entry. Guest, phone and email rows follow
     * it at the top level.
     */
    public void buildFromOrderCache(BaseHotelOrderCacheBean orderCache) {
        // Every method in this class starts with this check. When ASMUtils.getInterface returns a
        // handler for this class key and the method's index, the arguments are passed to
        // accessFunc in an Object array and the local body is skipped. Static methods pass null
        // instead of this.
        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 1) != null) {
            ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 1).accessFunc(1, new Object[]{orderCache}, this);
            return;
        }
        HotelExpensesListViewModel expensesViewModel = orderCache.expensesViewModel;
        if (expensesViewModel != null && paymentInfo != null) {
            if (paymentInfo.payDetailInfoModel != null) {
                paymentInfo.payDetailInfoModel.detailInfoList.clear();
            }
            // An insurance with promotionType 1 is treated as absent. It then gets neither a price
            // row nor an entry in mInsuranceInfoModel.
            boolean hasInsurance = expensesViewModel.hasInsurances && orderCache.insuranceViewModel.promotionType != 1;
            boolean isNeedShowTwoPriceFlag = orderCache.isDisplayPrice;
            boolean hasSelectedAdditionalOptions = orderCache.hasSelectedOption();
            boolean needInvoice = orderCache.invoiceInfo.needInvoice;
            boolean isHasAccidentInsurance = orderCache.accidentInsuranceModel.isOpened;
            boolean isRefundable = orderCache.isOptionChecked;
            ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel detailModel = new ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel();
            detailModel.name = "费用明细";
            detailModel.detailInfoList.clear();
            // The group is attached before it is filled, so rows added to detailModel later still
            // appear under it.
            paymentInfo.payDetailInfoModel.detailInfoList.add(detailModel);
            // The room-fee row is left out whenever isCanCrashNoGuarantee is set, even when the
            // room price is positive.
            if (!orderCache.paymentInfoViewModel.isCanCrashNoGuarantee) {
                detailModel.detailInfoList.add(createPriceItem("房费", expensesViewModel.displayRoomOrderTotalPrice, null));
            }
            detailModel.detailInfoList.add(createPriceItem("税和服务费", expensesViewModel.displayTaxAmount, null));
            if (isHasAccidentInsurance) {
                // The local-currency amount is shown in brackets only when the order displays two
                // prices. Otherwise null is passed and only the main amount is formatted.
                HotelTinyPriceViewModel localAmountModel = isNeedShowTwoPriceFlag ? expensesViewModel.accidentInsuranceLocalAmount : null;
                detailModel.detailInfoList.add(createPriceItem("出行意外险", expensesViewModel.accidentInsuranceAmount, localAmountModel));
            }
            if (hasInsurance) {
                HotelTinyPriceViewModel localAmountModel = isNeedShowTwoPriceFlag ? expensesViewModel.insuranceLocalAmount : null;
                detailModel.detailInfoList.add(createPriceItem(orderCache.insuranceViewModel.insurancesName, expensesViewModel.insuranceAmount, localAmountModel));
            }

            // The insurance list is created on first use and emptied on later builds, so building
            // twice does not add the same insurers twice.
            if (paymentInfo.mInsuranceInfoModel == null) {
                paymentInfo.mInsuranceInfoModel = new ArrayList<>();
            } else {
                if (paymentInfo.mInsuranceInfoModel.size() > 0) {
                    paymentInfo.mInsuranceInfoModel.clear();
                }
            }
            if (hasInsurance) {
                InsuranceInfoModel bean = new InsuranceInfoModel();
                // This requires insuranceAmount and its price to be non-null whenever hasInsurance
                // is true. The entry is kept only for a positive provider id.
                bean.amount = expensesViewModel.insuranceAmount.price.priceValue;
                bean.currency = expensesViewModel.insuranceAmount.currency;
                bean.provider = orderCache.insuranceViewModel.providerId;
                if (bean.provider > 0) {
                    paymentInfo.mInsuranceInfoModel.add(bean);
                }
            }
            if (isHasAccidentInsurance && orderCache.accidentInsuranceModel.insuranceList != null) {
                InsuranceInfoModel accidentBean = new InsuranceInfoModel();
                accidentBean.amount = expensesViewModel.accidentInsuranceAmount.price.priceValue;
                accidentBean.currency = expensesViewModel.accidentInsuranceAmount.currency;
                // Only the first entry that is both default and has a positive provider id is
                // added. A default entry with provider 0 is skipped and the search goes on. If no
                // entry matches, no accident entry is added.
                for (HotelInsurancesModel model : orderCache.accidentInsuranceModel.insuranceList) {
                    if (model != null && model.isDefault) {
                        if (model.providerId > 0) {
                            accidentBean.provider = model.providerId;
                            paymentInfo.mInsuranceInfoModel.add(accidentBean);
                            break;
                        }
                    }
                }
            }
            if (hasSelectedAdditionalOptions) {
                // This row uses the options label, so createPriceItem shows it even when the
                // option amount is zero.
                detailModel.detailInfoList.add(createPriceItem(HotelUtils.getStringFromId(R.string.fill_pay_options_row), expensesViewModel.hotelOptionAmount, null));
            }
            if (orderCache.expensesViewModel.hasDeposit) {
                detailModel.detailInfoList.add(createPriceItem("押金", orderCache.expensesViewModel.prePayDepositMainAmount, null));
            }
            // The invoice delivery fee is left out for room-only orders even when an invoice is
            // requested.
            if (needInvoice && !orderCache.isRoomOnly) {
                detailModel.detailInfoList.add(createPriceItem("发票配送费", expensesViewModel.invoiceDeliveryAmount, null));
            }
            // The coupon, promotion, mileage, optional-price, reward and cashback helpers each
            // return null when their row does not apply, and that null is added as is.
            detailModel.detailInfoList.add(createCouponItem(expensesViewModel.selectCouponItem));
            detailModel.detailInfoList.add(createPromotionDeductionItem(expensesViewModel.primePricePromotion));
            // Each non-null immediate promotion becomes its own row, in list order. Null entries
            // are skipped.
            for (SpecialPromotion promotion : expensesViewModel.immediatePromotionList) {
                if (promotion != null) {
                    detailModel.detailInfoList.add(createPromotionItem(promotion));
                }
            }
            detailModel.detailInfoList.add(createMileageItem(orderCache));
            detailModel.detailInfoList.add(createOptionalPriceItem(orderCache));
            detailModel.detailInfoList.add(createRewardItem(orderCache));
            detailModel.detailInfoList.add(createPromotionItem(expensesViewModel.specialPromotion));
            // The cashback row is built from the order's totalPriceType and is dropped when its
            // value is exactly 0.
            detailModel.detailInfoList.add(createCashbackItem(orderCache.totalPriceType));
            if (isRefundable) {
                // The modified-total and difference rows appear only when isOptionChecked is set.
                detailModel.detailInfoList.add(createPriceItem("修改后订单总额", expensesViewModel.finalPayMainTotalPrice, isNeedShowTwoPriceFlag ? expensesViewModel.finalPaySubTotalPrice : null));
                // createAbsPriceItem shows the difference without its sign. A difference of -35
                // is shown as 35 in the row and stays -35 in paymentInfo after this call.
                detailModel.detailInfoList.add(createAbsPriceItem("差价", paymentInfo.mainOrderPrice, isNeedShowTwoPriceFlag ? paymentInfo.subOrderPrice : null));
            }
            // The guest row is added at the top level, after the cost-details group, not inside
            // it.
            paymentInfo.payDetailInfoModel.detailInfoList.add(createPassengerItem(getPassengers(orderCache)));
            String fixedphone = orderCache.guestName;
            // Inland numbers are used unchanged. For outside-inland numbers, a prefix "+" followed
            // by insurancePolicy and "-" is put before guestName; values "86" and "123" give
            // "+86-123". Any other type keeps guestName.
            if (orderCache.phoneNumType == BaseHotelOrderCacheBean.PhoneNumType.phoneNumTypeInland) {
                fixedphone = orderCache.guestName;
            } else if (orderCache.phoneNumType == BaseHotelOrderCacheBean.PhoneNumType.phoneNumTypeOutInland) {
                fixedphone = "+" + orderCache.insurancePolicy + "-" + orderCache.guestName;
            }
            paymentInfo.payDetailInfoModel.detailInfoList.add(createPhoneItem(fixedphone));
            // The email row is given orderCache.guestPhone; an empty value drops the row.
            paymentInfo.payDetailInfoModel.detailInfoList.add(createEmailItem(orderCache.guestPhone));
        }
    }

    /**
     * isNeedShowTwoPriceFlag is not read when the deposit condition is evaluated.
     */
    public void buildFromBookingInfo(HotelOrderDetailCacheBean detailCacheBean,
                                     Boolean isNeedShowTwoPriceFlag,boolean isValidDepositeFlag){
        // The boolean argument is packed as a Byte, 1 for true and 0 for false, because accessFunc
        // takes Objects.
        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 2) != null) {
            ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 2).accessFunc(2, new Object[]{detailCacheBean, isNeedShowTwoPriceFlag, new Byte(isValidDepositeFlag ? (byte) 1 : 0)}, this);
            return;
        }
        // A missing model or bean leaves the existing rows untouched.
        if(paymentInfo == null || detailCacheBean == null){
            return;
        }
        // Rows are cleared before the priceDetail check, so a bean without priceDetail leaves an
        // empty list.
        if (paymentInfo.payDetailInfoModel != null) {
            paymentInfo.payDetailInfoModel.detailInfoList.clear();
        }
        if(detailCacheBean.priceDetail != null){
            // The two-price choice comes from priceDetail.isNeedShowTwoPrice. The
            // isNeedShowTwoPriceFlag parameter is never read here.
            boolean bIsNeedShowTwoPriceFlag = detailCacheBean.priceDetail.isNeedShowTwoPrice;
            boolean needInsuranceFlag = detailCacheBean.orderInfo.insurancesInfoModel.hasInsurance;
            boolean hasSelectedAdditionalOptions = detailCacheBean.priceDetail.hasSelectedAdditionalOptions;
            boolean needInvoiceFlag = detailCacheBean.orderInfo.invoiceModel.needInvoice;
            boolean isHasAccidentInsurance = detailCacheBean.orderInfo.insurancesInfoModel.isHasAccidentInsurance;
            HotelOrderAdditionalDetailInfoModel detailModel = new HotelOrderAdditionalDetailInfoModel();
            detailModel.name = "费用明细";
            detailModel.detailInfoList.clear();
            paymentInfo.payDetailInfoModel.detailInfoList.add(detailModel);
            
            // Unlike the order-cache path, the room-fee row is always requested here.
            // createPriceItem still drops it when the amount is not positive.
            detailModel.detailInfoList.add(createPriceItem("房费",detailCacheBean.priceDetail.roomAmount,null));
            detailModel.detailInfoList.add(createPriceItem("税和服务费",detailCacheBean.priceDetail.taxAmount,null));
            if(isHasAccidentInsurance){
                // Like ordinary insurance below, the accident local amount is passed only when
                // bIsNeedShowTwoPriceFlag is set.
                HotelTinyPriceViewModel localAmountModel = bIsNeedShowTwoPriceFlag ? detailCacheBean.priceDetail.accidentInsuranceLocalAmount : null;
                detailModel.detailInfoList.add(createPriceItem("出行意外险",detailCacheBean.priceDetail.accidentInsuranceAmount,localAmountModel));
                // When isValidDepositeFlag is true, the accident insurance price is also passed to
                // mainOrderPrice's add. The row itself is added either way.
                if(isValidDepositeFlag){
                    paymentInfo.mainOrderPrice.price.add(detailCacheBean.priceDetail.accidentInsuranceAmount.price);
                }
            }
            if(needInsuranceFlag){
                HotelTinyPriceViewModel localAmountModel = bIsNeedShowTwoPriceFlag ? detailCacheBean.priceDetail.insuranceLocalAmount : null;

                detailModel.detailInfoList.add(createPriceItem(detailCacheBean.orderInfo.insurancesInfoModel.insurancesName, detailCacheBean.priceDetail.insuranceAmount, localAmountModel));
                // Same rule as the accident insurance above: the ordinary insurance price goes to
                // mainOrderPrice's add only under isValidDepositeFlag.
                if(isValidDepositeFlag){
                    paymentInfo.mainOrderPrice.price.add(detailCacheBean.priceDetail.insuranceAmount.price);
                }
            }
            // The insurance list is reset on every build that reaches this point, so earlier
            // entries never carry over.
            if (paymentInfo.mInsuranceInfoModel == null) {
                paymentInfo.mInsuranceInfoModel = new ArrayList<>();
            } else {
                if (paymentInfo.mInsuranceInfoModel.size() > 0) {
                    paymentInfo.mInsuranceInfoModel.clear();
                }
            }
            if(needInsuranceFlag) {
                InsuranceInfoModel bean = new InsuranceInfoModel();
                bean.amount = detailCacheBean.priceDetail.insuranceAmount.price.priceValue;
                bean.currency = detailCacheBean.priceDetail.insuranceAmount.currency;
                // The insurer id comes from cancelItemModel. A provider of 0 or less keeps the
                // bean out of the list.
                bean.provider = detailCacheBean.orderInfo.insurancesInfoModel.cancelItemModel.providerId;
                if (bean.provider > 0) {
                    paymentInfo.mInsuranceInfoModel.add(bean);
                }
            }
            if(isHasAccidentInsurance && detailCacheBean.orderInfo.insurancesInfoModel.insuranceHolderList != null){
                InsuranceInfoModel accidentBean = new InsuranceInfoModel();
                accidentBean.amount = detailCacheBean.priceDetail.accidentInsuranceAmount.price.priceValue;
                accidentBean.currency = detailCacheBean.priceDetail.accidentInsuranceAmount.currency;
                // The first non-null holder with a positive provider id decides the provider.
                // Unlike the order-cache path, no isDefault check is made.
                for (HotelInsurancesInformationListItem model : detailCacheBean.orderInfo.insurancesInfoModel.insuranceHolderList) {
                    if (model != null) {
                        if (model.providerId > 0) {
                            accidentBean.provider = model.providerId;
                            paymentInfo.mInsuranceInfoModel.add(accidentBean);
                            break;
                        }
                    }
                }
            }
            if(hasSelectedAdditionalOptions){
                detailModel.detailInfoList.add(createPriceItem(HotelUtils.getStringFromId(R.string.fill_pay_options_row),detailCacheBean.priceDetail.additionalOptionAmount,null));
            }
            // The deposit row depends on the order's deposit.
            if(detailCacheBean.priceDetail.hasDeposit){
                detailModel.detailInfoList.add(createPriceItem("押金",detailCacheBean.priceDetail.prePayDepositMainAmount,null));
            }
            // The invoice fee is left out when the order uses an e-voucher.
            if(needInvoiceFlag && !detailCacheBean.orderInfo.isUseEVoucher){
                detailModel.detailInfoList.add(createPriceItem("发票配送费",detailCacheBean.priceDetail.invoiceDeliveryAmount,null));
            }
            // Only the coupon row follows the fee rows here. This path adds no promotion, mileage,
            // reward or cashback rows.
            detailModel.detailInfoList.add(createCouponItem(detailCacheBean.priceDetail.couponViewModel));
            paymentInfo.payDetailInfoModel.detailInfoList.add(createPassengerItem(detailCacheBean.otherOrderInfo.passengersList));
            String fixedphone = detailCacheBean.orderInfo.contactPhone;
            // The country code is added only when both it and the phone are non-empty. Code C and
            // phone P give "+C-P"; otherwise the bare contact phone is used, and an empty one
            // drops the row.
            if(!StringUtil.emptyOrNull(detailCacheBean.orderInfo.countryCode) && !StringUtil.emptyOrNull(detailCacheBean.orderInfo.contactPhone)){
                fixedphone = "+"+detailCacheBean.orderInfo.countryCode+"-"+detailCacheBean.orderInfo.contactPhone;
            }
            paymentInfo.payDetailInfoModel.detailInfoList.add(createPhoneItem(fixedphone));
            paymentInfo.payDetailInfoModel.detailInfoList.add(createEmailItem(detailCacheBean.orderInfo.contactEmail));
        }
    }

    /**
     * This changes priceValue on the caller's objects while it formats, so the objects must not be
     * shared with code that reads them at the same time. Both price fields must be non-null when
     * their model is non-null.
     */
    private HotelOrderAdditionalDetailInfoModel createAbsPriceItem(String name, HotelTinyPriceViewModel priceViewModel, HotelTinyPriceViewModel localAmountModel) {
        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 3) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 3).accessFunc(3, new Object[]{name, priceViewModel, localAmountModel}, this);
        }
        // Takes the absolute value on the caller's objects while formatting and restores the
        // sign afterwards, so -35 is shown as 35 and kept as -35.
        boolean mainNegative = priceViewModel != null && priceViewModel.price.priceValue < 0;
        // The sign is recorded before Math.abs overwrites it, so only values that were negative
        // are negated back. A value of 0 or more is left as Math.abs made it.
        boolean localNegative = localAmountModel != null && localAmountModel.price.priceValue < 0;
        if (priceViewModel != null) {
            priceViewModel.price.priceValue = Math.abs(priceViewModel.price.priceValue);
        }
        if (localAmountModel != null) {
            localAmountModel.price.priceValue = Math.abs(localAmountModel.price.priceValue);
        }
        HotelOrderAdditionalDetailInfoModel item = createPriceDetailItem(name, priceViewModel, localAmountModel);
        if (mainNegative) {
            priceViewModel.price.priceValue = -priceViewModel.price.priceValue;
        }
        if (localNegative) {
            localAmountModel.price.priceValue = -localAmountModel.price.priceValue;
        }
        return item;
    }

    /**
     * Returns null for a null price. The options row is built at any amount, including 0 or
     * negative. Every other row needs priceValue > 0: a tax of 0 gives null, and a tax of 12 gives
     * a row. The name must not be null.
     */
    public static HotelOrderAdditionalDetailInfoModel createPriceItem(String name, HotelTinyPriceViewModel priceViewModel, HotelTinyPriceViewModel localAmountModel) {
        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 4) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 4).accessFunc(4, new Object[]{name, priceViewModel, localAmountModel}, null);
        }
        if (priceViewModel == null) {
            return null;
        } else {
            // The label is compared with the localized options string, so a row counts as the
            // options row only by its exact label text.
            if (name.equals(HotelUtils.getStringFromId(R.string.fill_pay_options_row))) {
                return createPriceDetailItem(name, priceViewModel, localAmountModel);
            } else {
                if (priceViewModel.price.priceValue > 0) {
                    return createPriceDetailItem(name, priceViewModel, localAmountModel);
                }
            }
        }
        return null;
    }


    /**
     * Returns null for a missing coupon, a missing type or CouponNoUse. An immediate coupon shows
     * "-¥" before the amount, for example "-¥20" when the display value is "20". A delayed amount
     * coupon shows "可返¥20" (cash back). A delayed gift coupon shows "赠礼" (gift). Any other
     * combination returns null.
     */
    private HotelOrderAdditionalDetailInfoModel createCouponItem(HotelCouponItemViewModel couponItem) {
        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 5) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 5).accessFunc(5, new Object[]{couponItem}, this);
        }
        if (couponItem == null || couponItem.itemType == null ||
                couponItem.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse) {
            return null;
        }
        ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel detail = new ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel();
        if (couponItem.couponType == HotelDefine.CouponItemType.ImmediatelyCoupon) {
            // A temporary price view holds the amount and the fixed "-¥" prefix. The currency is
            // hard-coded and not taken from the coupon.
            HotelTinyPriceViewModel view = new HotelTinyPriceViewModel();
            view.price = couponItem.amount;
            view.currency = "-¥";
            detail.name = "优惠券";
            detail.value = view.currency + view.price.getPriceValueForDisplay();
            return detail;
        } else if (couponItem.couponType == HotelDefine.CouponItemType.DelayCoupon) {
            if (couponItem.couponAmountType == HotelDefine.CouponAmountType.AmountCoupon) {
                String priceValue = couponItem.amount.getPriceValueForDisplay();
                detail.name = "优惠券";
                detail.value = "可返¥" + priceValue;
                return detail;
            } else if (couponItem.couponAmountType == HotelDefine.CouponAmountType.GiftCoupon) {
                detail.name = "优惠券";
                detail.value = "赠礼";
                return detail;
            }
        }
        return null;
    }

    private HotelOrderAdditionalDetailInfoModel createCashbackItem(PriceType priceType) {
        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 6) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 6).accessFunc(6, new Object[]{priceType}, this);
        }
        // Only an exact value of 0 is dropped, so negative values still produce a "返现" (cashback)
        // row prefixed with "¥".
        if (priceType == null || priceType.priceValue == 0) {
            return null;
        }
        ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel detailModel = new ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel();
        detailModel.name = "返现";
        detailModel.value = "¥" + priceType.getPriceValueForDisplay();
        return detailModel;
    }

    /**
     * A row is made only for method 1 with a non-empty, non-"0" display amount. The name is the
     * title plus "立减" (instant reduction) and the value is "-¥" plus the amount. A title "Sale"
     * with amount "15" gives "Sale立减" and "-¥15".
     */
    private HotelOrderAdditionalDetailInfoModel createPromotionItem(SpecialPromotion model) {
        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 7) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 7).accessFunc(7, new Object[]{model}, this);
        }
        if (model == null || model.method != 1 || model.totalAmount == null ||
                StringUtil.isEmpty(model.totalAmount.getPriceValueForDisplay()) ||
                "0".equals(model.totalAmount.getPriceValueForDisplay())) {
            return null;
        }
        ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel subItem = new ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel();
        subItem.name = model.title + "立减";
        subItem.value = "-¥" + model.totalAmount.getPriceValueForDisplay();
        return subItem;
    }

    /**
     * Same rules as createPromotionItem, except that an empty display amount is not rejected and
     * the title is used without a suffix.
     */
    private HotelOrderAdditionalDetailInfoModel createPromotionDeductionItem(SpecialPromotion model) {
        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 8) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 8).accessFunc(8, new Object[]{model}, this);
        }
        if (model == null || model.method != 1 || model.totalAmount == null ||
                "0".equals(model.totalAmount.getPriceValueForDisplay())) {
            return null;
        }
        ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel subItem = new ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel();
        subItem.name = model.title;
        subItem.value = "-¥" + model.totalAmount.getPriceValueForDisplay();
        return subItem;
    }

    /**
     * Splits a comma-separated name list into one child row per name under an "入住人" (guests)
     * parent. "A,B" gives two children. A lone "," splits into an empty array and returns null, as
     * does an empty or null input.
     */
    private HotelOrderAdditionalDetailInfoModel createGuestItem(String guestName) {

        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 9) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 9).accessFunc(9, new Object[]{guestName}, this);
        }
        if (StringUtil.emptyOrNull(guestName)) {
            return null;
        }

        // 入住人，可能是有多个
        String[] guests = guestName.split(",");

        if (guests == null || guests.length <= 0) {
            return null;
        }

        ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel detailInfoModel = new ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel();
        detailInfoModel.name = "入住人";

        detailInfoModel.detailInfoList.clear();
        for (int i = 0; i < guests.length; i++) {
            ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel subModel = new ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel();
            subModel.name = guests[i];
            detailInfoModel.detailInfoList.add(subModel);
        }

        return detailInfoModel;
    }

    /**
     * Builds the "入住人" (guests) parent with one child per passenger, named by
     * passengerExtendModel.nameFinal. An empty list returns null. The list itself must not be
     * null.
     */
    private HotelOrderAdditionalDetailInfoModel createPassengerItem(ArrayList<CtripPassengerModel> guests) {
        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 10) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 10).accessFunc(10, new Object[]{guests}, this);
        }
        if (guests.isEmpty()) {
            return null;
        }

        ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel detailInfoModel = new ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel();
        detailInfoModel.name = "入住人";

        detailInfoModel.detailInfoList.clear();
        for (CtripPassengerModel passengerModel : guests) {
            ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel subModel = new ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel();
            subModel.name = passengerModel.passengerExtendModel.nameFinal;
            detailInfoModel.detailInfoList.add(subModel);
        }
        return detailInfoModel;
    }

    /**
     * Returns null for a null or empty phone, so the contact-phone row disappears instead of
     * showing blank.
     */
    private HotelOrderAdditionalDetailInfoModel createPhoneItem(String phone) {

        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 11) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 11).accessFunc(11, new Object[]{phone}, this);
        }
        if (StringUtil.emptyOrNull(phone)) {
            return null;
        }

        ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel mailModel = new ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel();
        mailModel.name = "联系电话";
        mailModel.value = phone;

        return mailModel;
    }

    /**
     * Returns null for a null or empty value. Otherwise the row is labelled "邮箱" (email) and shows
     * the string unchanged.
     */
    private HotelOrderAdditionalDetailInfoModel createEmailItem(String email) {

        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 12) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 12).accessFunc(12, new Object[]{email}, this);
        }
        if (StringUtil.emptyOrNull(email)) {
            return null;
        }

        ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel mailModel = new ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel();
        mailModel.name = "邮箱";
        mailModel.value = email;

        return mailModel;
    }

    /**
     * The value is the formatted main currency, then the main display amount, then "(约" (approx.),
     * the sub currency, the sub amount and ")" when a local amount is given. The bracket appears
     * only if both local parts are non-empty. The main price must be non-null when the model is.
     */
    public static ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel createPriceDetailItem(String name, HotelTinyPriceViewModel priceViewModel, HotelTinyPriceViewModel localAmountModel) {

        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 13) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 13).accessFunc(13, new Object[]{name, priceViewModel, localAmountModel}, null);
        }
        if (priceViewModel == null) {
            return null;
        }

        ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel priceDetailModel = new ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel();
        priceDetailModel.name = name;
        // The value starts empty so a row always carries a string, even though it is overwritten
        // below.
        priceDetailModel.value = "";
        // 费用样式如下
        // ￥250    或者    ￥250(约￥35)
        String mainCurrency = HotelUtil.getFormatCurrency(priceViewModel.currency);
        String mainPriceValue = priceViewModel.price.getPriceValueForDisplay();

        String subPrice = "";
        if (localAmountModel != null) {
            String subCurrency = HotelUtil.getFormatCurrency(localAmountModel.currency);
            String subPriceValue = localAmountModel.price.getPriceValueForDisplay();

            if (!StringUtil.emptyOrNull(subCurrency) && !StringUtil.emptyOrNull(subPriceValue)) {
                subPrice = "(约" + subCurrency + subPriceValue + ")";
            }
        }


        priceDetailModel.value = mainCurrency + mainPriceValue + subPrice;
        return priceDetailModel;
    }

    /**
     * Returns the bean's passenger list unchanged, without a copy.
     */
    private ArrayList<CtripPassengerModel> getPassengers(BaseHotelOrderCacheBean bean) {
        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 14) != null) {
            return (ArrayList<CtripPassengerModel>) ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 14).accessFunc(14, new Object[]{bean}, this);
        }
        return bean.passengerList;
    }

    /**
     * The row appears only for a non-zero optionalPrice on an inland, PP-paid order with rewards
     * available. The amount is printed with String.valueOf, not the display formatter, after the
     * formatted RMB currency.
     */
    private HotelOrderAdditionalDetailInfoModel createOptionalPriceItem(BaseHotelOrderCacheBean bean) {
        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 15) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 15).accessFunc(15, new Object[]{bean}, this);
        }
        if (bean == null || bean.expensesViewModel == null || bean.expensesViewModel.optionalPrice == 0) {
            return null;
        }
        if (bean.isRewardAvailable == false || bean.payType != HotelPayTypeEnum.PP || bean.hotelType != HotelOrderItemConfigurationBuilder.HotelType.INLAND) {
            return null;
        }

        ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel model = new ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel();
        String mainCurrency = HotelUtil.getFormatCurrency("RMB");
        model.name = DetailLabels.optionalLabel;
        model.value = mainCurrency + String.valueOf(bean.expensesViewModel.optionalPrice);
        return model;
    }

    /**
     * HotelRewardApplier runs for every non-null bean before the pay-type check, so it runs even
     * when no row results. The row appears only for PP payment with a positive reward amount.
     * Formatted reward R and CNY amount C give "-R(约 -C)", or "-R" when isDisplayPrice is false or
     * C is not positive.
     */
    private HotelOrderAdditionalDetailInfoModel createRewardItem(BaseHotelOrderCacheBean bean) {
        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 16) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 16).accessFunc(16, new Object[]{bean}, this);
        }
        if (bean == null) {
            return null;
        }
        HotelOrderAdditionalDetailInfoModel model = new HotelOrderAdditionalDetailInfoModel();

        // 先配置reward信息
        HotelRewardApplier applier = new HotelRewardApplier();
        // The reward is applied before the reward amounts are read below.
        applier.applyReward(bean,bean.isDisplayPrice);
        if (bean.expensesViewModel == null || bean.payType != HotelPayTypeEnum.PP) {
            return null;
        }
        HotelTinyPriceViewModel hotelRewardAmount = bean.expensesViewModel.hotelRewardAmount;
        HotelTinyPriceViewModel CNYAmount = bean.expensesViewModel.hotelRewardCNYAmount;
        String reward = "";
        String rewardCNY = "";
        if (hotelRewardAmount.price.priceValue > 0) {
            if (hotelRewardAmount != null && hotelRewardAmount.price.priceValue > 0) {
                String Currency = HotelUtil.getFormatCurrency(hotelRewardAmount.currency);
                String PriceValue = hotelRewardAmount.price.getPriceValueForDisplay();
                 reward = Currency + PriceValue;
            }
            if (CNYAmount != null && CNYAmount.price.priceValue > 0 && bean.isDisplayPrice) {
                String mainCurrency = HotelUtil.getFormatCurrency(CNYAmount.currency);
                String mainPriceValue = CNYAmount.price.getPriceValueForDisplay();
                rewardCNY = "(约 -" + mainCurrency + mainPriceValue + ")";
            }
            model.name = DetailLabels.rewardLabel;
            model.value = "-" + reward + rewardCNY;
            return model;
        }
        return null;
    }

    private HotelOrderAdditionalDetailInfoModel createMileageItem(BaseHotelOrderCacheBean bean) {
        if (ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 17) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("3a4b91a7e91358f46932105077e9d569", 17).accessFunc(17, new Object[]{bean}, this);
        }
        // A row is made only when mileage is marked as deducted. Its value is "-" plus the
        // formatted RMB currency and the raw deductPrice from String.valueOf.
        if (bean == null || bean.expensesViewModel == null || bean.expensesViewModel.mileageInfo == null ||
                !bean.expensesViewModel.mileageInfo.isDeduct) {
            return null;
        }
        HotelOrderAdditionalDetailInfoModel model = new HotelOrderAdditionalDetailInfoModel();
        String mainCurrency = HotelUtil.getFormatCurrency("RMB");
        model.name = DetailLabels.mileageLabel;
        model.value = "-" + mainCurrency + String.valueOf(bean.expensesViewModel.mileageInfo.deductPrice);
        return model;
    }
}
