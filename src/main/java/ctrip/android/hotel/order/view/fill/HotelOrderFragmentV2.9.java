package ctrip.android.hotel.order.view.fill;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.fill.info.BaseFillSection;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;
import ctrip.android.hotel.order.widget.OrderBottomSubmitView;
import ctrip.android.hotel.order.widget.OrderCheckinPersonView;
import ctrip.android.hotel.order.widget.RewardSelectorFragmentPopup;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.business.handle.PriceType;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.foundation.util.StringUtil;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Order fill screen. Its bottom price area shows either a detail-section view or an inline text
 * made of several styled pieces, one per line.
 */
public class HotelOrderFragmentV2 extends HotelOrderBaseFragment implements View.OnClickListener,
        HotelArriveTimeCallBack, RewardSelectorFragmentPopup.OrderServiceCallback, CtripCustomerFragmentCallBack,
        CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {


    private OrderBottomSubmitView submitView;

    /**
     * Read once, when the instance is created.
     */
    private UserInfoViewModel userModel = CtripLoginManager.getUserModel();


    private HotelOrderItemConfigurationBuilder itemConfigBuilder;

    private ArrayList<String> stringList = new ArrayList<>();
    private ArrayList<Object> itemList = new ArrayList<>();

    private OrderCheckinPersonView checkinPersonView;

    private InsuranceFillController bookingCheckHelper;
    private OrderFillQuickPassHelper hotelOrderHeadHelper;

    private CtripEditableInfoBar editableInfoBar2;
    private int pageMode;

    /**
     * Item 的回调函数
     */
    private interface ItemCallback {
        public void onItemSelected(BaseFillSection item);
    }

    private CharSequence applyTextAppearance(CharSequence text, int textAppearance) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 88) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 88).accessFunc(88, new Object[]{text, new Integer(textAppearance)}, this);
        }
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new TextAppearanceSpan(getActivity(), textAppearance), 0, text.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private String getPricePrefix(boolean isMainPrice) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 89) != null) {
            return (String) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 89).accessFunc(89, new Object[]{new Byte(isMainPrice ? (byte) 1 : (byte) 0)}, this);
        }
        // Only the sub price gets this fixed prefix, and only when isDisplayPrice is set. This
        // return skips the booking-note update below.
        if (!isMainPrice && mOrderCacheBean.isDisplayPrice) return "约";

        boolean hasInsuranceProduct = (mOrderCacheBean.insuranceViewModel.promotionType != 1 && mOrderCacheBean.isInsuranceSelectable())
                || mOrderCacheBean.isInsuranceModuleShown();
        boolean isFireFlyUser = HotelPayTypeEnum.FG == mOrderCacheBean.payType;
        boolean hasGuarantee = mOrderCacheBean.expensesViewModel.selectGuranteeInformation != null && mOrderCacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee;
        boolean isCashback = mOrderCacheBean.isOptionChecked;

        // The default text applies without insurance or payable deposit. Otherwise the checks run
        // in this order: insurance with deposit, insurance alone, deposit alone.
        int textId = 906625232;
        if (hasInsuranceProduct && HotelOrderDepositUtils.isDepositPayable(mOrderCacheBean)) {
            textId = 906625236;
        } else if (hasInsuranceProduct) {
            textId = 906625235;
        } else if (HotelOrderDepositUtils.isDepositPayable(mOrderCacheBean)) {
            textId = 906625237;
        }

        // FG pay type with a guarantee replaces the choice above with its own set of texts,
        // checked in the same order.
        if (isFireFlyUser && hasGuarantee) {
            textId = 906625096;
            if (hasInsuranceProduct && HotelOrderDepositUtils.isDepositPayable(mOrderCacheBean)) {
                textId = 906625098;
            } else if (hasInsuranceProduct) {
                textId = 906625097;
            } else if (HotelOrderDepositUtils.isDepositPayable(mOrderCacheBean)) {
                textId = 906625099;
            }
        }

        // Cashback overrides every choice above. A null gap amount counts as 0, which takes the
        // non-negative text.
        if (isCashback) {
            long mainAmount = 0L;
            if (mOrderCacheBean.expensesViewModel.priceGapMainAmount != null) {
                mainAmount = mOrderCacheBean.expensesViewModel.priceGapMainAmount.price.priceValue;
            }
            textId = mainAmount >= 0 ? 906625238 : 906625239;
            if (isFireFlyUser && hasGuarantee) {
                textId = hasInsuranceProduct ? 906625241 : 906625240;
                // For FG with a guarantee, a negative amount wins over the insurance choice.
                if (mainAmount < 0) textId = 906625242;
            }
            // Side effect: the chosen text is stored as the booking note. With an insurance
            // product, the note and the return value are both the abbreviated form.
            mOrderCacheBean.bookingNote = getString(textId);

            if (hasInsuranceProduct) {
                mOrderCacheBean.bookingNote = abbreviateText(getString(textId)).toString();
                return abbreviateText(getString(textId));
            }
            return getString(textId);
        }

        return getString(textId);
    }

    private String abbreviateText(String sourceText) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 90) != null) {
            return (String) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 90).accessFunc(90, new Object[]{sourceText}, this);
        }
        StringBuilder builder = new StringBuilder();
        // Text shorter than 4 chars gives "". Otherwise the first 4 UTF-16 units are kept and a
        // fixed suffix is added, e.g. "ABCDEFG" becomes "ABCD" plus the suffix.
        if (sourceText.length() < 4) return "";
        builder.append(sourceText.substring(0, 4)).append(getString(906625243));
        return builder.toString();
    }

    //优惠券
    private CharSequence getCouponText(int textAppearance) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 91) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 91).accessFunc(91, new Object[]{new Integer(textAppearance)}, this);
        }

        HotelCouponItemViewModel viewModel = mOrderCacheBean.couponsSelector.selectCouponItem;
        // Choosing "no use" forces both flags false, so the text stays empty and "" is returned.
        // An immediate coupon takes precedence over an amount coupon.
        boolean isSelectNoUseCoupon = mOrderCacheBean.couponsSelector.selectCouponItem.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse;
        boolean isImmediatelyCoupon = !isSelectNoUseCoupon && viewModel.couponType == HotelDefine.CouponItemType.ImmediatelyCoupon;
        boolean isAmountCoupon = !isSelectNoUseCoupon && viewModel.couponAmountType == HotelDefine.CouponAmountType.AmountCoupon;
        String couponText = "";
        if (isImmediatelyCoupon) {
            couponText = "优惠券已减";
        } else if (isAmountCoupon) {
            couponText = "优惠券返";
        }
        // The amount is appended only when positive. A zero amount leaves the label alone.
        if (!TextUtils.isEmpty(couponText) && viewModel.amount.priceValue > 0) {
            couponText += getString(906625908) + viewModel.amount.getPriceValueForDisplay();
        }
        if (TextUtils.isEmpty(couponText)) return "";
        return applyTextAppearance(couponText, textAppearance);
    }

    //超值优惠
    private CharSequence getSpecialPromotionText(int textAppearance) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 92) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 92).accessFunc(92, new Object[]{new Integer(textAppearance)}, this);
        }
        String couponText = "";
        // Returns "" when any link is null or the displayed total is empty or exactly "0".
        if (mOrderCacheBean == null || mOrderCacheBean.expensesViewModel == null || mOrderCacheBean.expensesViewModel.specialPromotion == null
                || mOrderCacheBean.expensesViewModel.specialPromotion.totalAmount == null || StringUtil.isEmpty(mOrderCacheBean.expensesViewModel.specialPromotion.totalAmount.getPriceValueForDisplay())
                || "0".equals(mOrderCacheBean.expensesViewModel.specialPromotion.totalAmount.getPriceValueForDisplay())) {
            return couponText;
        }
        SpecialPromotion specialPromotion = mOrderCacheBean.expensesViewModel.specialPromotion;
        if (specialPromotion.method == 1) {
            couponText = "超值优惠已减";
        } else if (specialPromotion.method == 2) {
            couponText = "超值优惠后返";
        }
        // With a method other than 1 or 2 the label is empty, so only the separator and the amount
        // are shown.
        couponText += getString(906625908) + specialPromotion.totalAmount.getPriceValueForDisplay();
        if (TextUtils.isEmpty(couponText)) return "";
        return applyTextAppearance(couponText, textAppearance);
    }

    //房费优惠活动
    private CharSequence getPrimePricePromotionText(int textAppearance) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 93) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 93).accessFunc(93, new Object[]{new Integer(textAppearance)}, this);
        }
        String couponText = "";
        // The same guard applies as for the special promotion: a null link, an empty total or a
        // "0" total gives "".
        if (mOrderCacheBean == null || mOrderCacheBean.expensesViewModel == null || mOrderCacheBean.expensesViewModel.primePricePromotion == null
                || mOrderCacheBean.expensesViewModel.primePricePromotion.totalAmount == null || StringUtil.emptyOrNull(mOrderCacheBean.expensesViewModel.primePricePromotion.totalAmount.getPriceValueForDisplay())
                || "0".equals(mOrderCacheBean.expensesViewModel.primePricePromotion.totalAmount.getPriceValueForDisplay())) {
            return couponText;
        }
        SpecialPromotion specialPromotion = mOrderCacheBean.expensesViewModel.primePricePromotion;
        couponText += mOrderCacheBean.expensesViewModel.primePricePromotion.title + getString(906625908) + specialPromotion.totalAmount.getPriceValueForDisplay();
        if (TextUtils.isEmpty(couponText)) return "";
        return applyTextAppearance(couponText, textAppearance);
    }

    /**
     * 积分抵扣
     */
    private CharSequence getMileageDeductText(int textAppearance) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 94) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 94).accessFunc(94, new Object[]{new Integer(textAppearance)}, this);
        }
        if (mOrderCacheBean != null && mOrderCacheBean.expensesViewModel != null
                && mOrderCacheBean.expensesViewModel.mileageInfo != null
                && mOrderCacheBean.expensesViewModel.mileageInfo.isDeduct) {
            return applyTextAppearance("积分已抵" + HotelUtils.getString(906625908)
                    + mOrderCacheBean.expensesViewModel.mileageInfo.deductPrice, textAppearance);
        }
        return "";
    }

    //预付房费
    private CharSequence getPrepayDepositText(int harfBoldFont, int regularFont) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 95) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 95).accessFunc(95, new Object[]{new Integer(harfBoldFont), new Integer(regularFont)}, this);
        }

        if (!HotelOrderDepositUtils.isDepositPayable(mOrderCacheBean)) return "";

        // Without resources nothing is shown, rather than reading the strings below.
        if (getResources() == null) return "";
        String prePayDepositTitle = getResources().getString(990183449);
        String prePayDepositNote = getResources().getString(990183450);

        StringBuilder builder = new StringBuilder(prePayDepositTitle).append(getResources().getString(906625908))
                .append(mOrderCacheBean.expensesViewModel.prePayDepositMainAmount.price.getPriceValueForDisplay());

        // Title, separator and amount use the bold style. The note that follows uses the regular
        // style.
        SpannableStringBuilder s = new SpannableStringBuilder(applyTextAppearance(builder.toString(), harfBoldFont));
        int start = s.length();
        s.append(prePayDepositNote);
        // The span is inclusive at both ends, so text inserted at either boundary also takes the
        // regular style.
        s.setSpan(new TextAppearanceSpan(getActivity(), regularFont), start, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return s;


    }

    //返现
    private CharSequence getBackMoneyText(int textAppearance) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 96) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 96).accessFunc(96, new Object[]{new Integer(textAppearance)}, this);
        }
        // Returns "" when there is no firefly deduction, before the cashback amount is read from
        // itemConfigBuilder.
        if (!hasFireflyDeduction() || mOrderCacheBean == null) {
            return "";
        }
        String backmoneyText = HotelUtils.getBackMoneyTextForOrder(itemConfigBuilder.getCashbackAmount());
        if (TextUtils.isEmpty(backmoneyText)) return "";
        return applyTextAppearance(backmoneyText, textAppearance);
    }

    public CharSequence createPriceText(boolean isMainPrice, int mainStyle, int subStyle) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 87) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 87).accessFunc(87, new Object[]{new Byte(isMainPrice ? (byte) 1 : (byte) 0), new Integer(mainStyle), new Integer(subStyle)}, this);
        }
        boolean isGurantee = mOrderCacheBean.expensesViewModel.selectGuranteeInformation != null && mOrderCacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee;
        HotelTinyPrice displayPrice;

        if (mOrderCacheBean.isOptionChecked) {
            // With cashback checked, the price-gap amounts are shown instead of the room price.
            displayPrice = HotelTinyPriceViewModel.changeModel(isMainPrice ? mOrderCacheBean.expensesViewModel.priceGapMainAmount : mOrderCacheBean.expensesViewModel.priceGapSubAmount);
        } else {
            // The guarantee price is used only when a guarantee exists and the invoice is not
            // open.
            displayPrice = isGurantee && !mOrderCacheBean.isInvoiceOpen ? buildGuaranteePrice(isMainPrice) : buildDisplayPrice(isMainPrice);
        }

        // The plan total is added first, so the second buy-ten step sees the price that already
        // includes it.
        displayPrice = handleBuyTenFreeOnePlanTotalPrice(displayPrice, mOrderCacheBean);
        displayPrice = handleBuyTenFreeOneTotalPrice(displayPrice, mOrderCacheBean, isMainPrice);

        String priceSource = isMainPrice ? displayPrice.price.getPriceValueForDisplay()
                : HotelUtils.getSubAmountTextForOrder(displayPrice.price.getPriceValueForDisplay(), mOrderCacheBean.isDisplayPrice);
        if (TextUtils.isEmpty(priceSource)) return "";

        SpannableStringBuilder s = new SpannableStringBuilder();
        // getPricePrefix can also rewrite the booking note, so each call here may change
        // mOrderCacheBean.
        String pricePrefix = getPricePrefix(isMainPrice);
        String currency = HotelUtil.getFormatCurrency(displayPrice.currency);
        int priceSize = isMainPrice ? mainStyle : subStyle;
        // Prefix and currency always use subStyle. Only the number itself takes mainStyle, and
        // only for the main price.
        s.append(applyTextAppearance(pricePrefix, subStyle))
                .append(applyTextAppearance(currency, subStyle))
                .append(applyTextAppearance(priceSource, priceSize));

        return s;
    }

    private void refreshPriceView() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 97) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 97).accessFunc(97, new Object[]{}, this);
            return;
        }
        // The detail sections and the inline text are alternative renderings of the same price
        // area.
        if (isPriceDetailInFragment()) {
            showPriceDetailView();
        } else {
            updateInlinePriceText();
        }
    }


    private void updateInlinePriceText() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 98) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 98).accessFunc(98, new Object[]{}, this);
            return;
        }

        // The title is cleared so only the price text built below is shown.
        submitView.setSubmitTitle("");

        //主币
        CharSequence mainPrice = createPriceText(true, 906690650, 906690876);
        //次币
        CharSequence subPrice = createPriceText(false, 906690650, 906690876);
        //预付房费
        CharSequence prepayDeposit = getPrepayDepositText(906690799, 906690786);
        //返现
        CharSequence backMoney = getBackMoneyText(906690799);
        //优惠券
        CharSequence coupon = getCouponText(906690799);
        //积分抵扣
        CharSequence mileage = getMileageDeductText(906690799);
        //超值优惠
        CharSequence specialPromotion = getSpecialPromotionText(906690799);
        //房费优惠活动
        CharSequence primePricePromotion = getPrimePricePromotionText(906690799);
        SpannableStringBuilder s = new SpannableStringBuilder();
        boolean needNewline = false;
        // Each call's result feeds the next one, so the order of these calls is the display order.
        needNewline = appendString(needNewline, s, mainPrice);
        needNewline = appendString(needNewline, s, subPrice);
        needNewline = appendString(needNewline, s, prepayDeposit);
        // Non-short-circuit OR: with cashback checked, the cashback piece is always treated as
        // needing a newline before it.
        needNewline = appendString(needNewline | mOrderCacheBean.isOptionChecked, s, backMoney);
        needNewline = appendString(needNewline, s, coupon);
        needNewline = appendString(needNewline, s, mileage);
        needNewline = appendString(needNewline, s, specialPromotion);
        appendString(needNewline, s, primePricePromotion);
        submitView.setMainPriceText(s);
        // Runs after the main text is set.
        handleBuyTenFreeOneReward();
    }

    private void showPriceDetailView() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 99) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 99).accessFunc(99, new Object[]{}, this);
            return;
        }
        HotelPriceDetailDialog.RoomPriceModel roomPriceModel = builderPriceDetailModel();

        int type = getCurrentSceneType(roomPriceModel);

        PriceDetailSections.Builder builder = new PriceDetailSections.Builder();
        builder.setContext(getActivity()).setDialogInfo(roomPriceModel).setType(type);
        PriceDetailSections sections = builder.build();
        submitView.setMainPriceText(sections);
        // The title is cleared here as well, matching the inline path.
        submitView.setSubmitTitle("");
    }

    /**
     * 国内购十赠一逻辑,支持在这里构建加过购十的总价
     * @param model 订单缓存
     * @param roomPrice 不含购十的房间总价
     */
    public HotelPriceDetailDialog.RoomPriceModel handleBuyTenFreeOnePlanTotalPrice(HotelPriceDetailDialog.RoomPriceModel roomPrice, BaseHotelOrderCacheBean model) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 101) != null) {
            return (HotelPriceDetailDialog.RoomPriceModel) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 101).accessFunc(101, new Object[]{roomPrice, model}, this);
        }
        // Applies only to inland PP orders with the reward available, a non-zero optional price
        // and a non-null total. Otherwise roomPrice is returned unchanged.
        if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND
                && model != null && model.payType == HotelPayTypeEnum.PP
                && model.isRewardAvailable
                && model.expensesViewModel != null && model.expensesViewModel.optionalPrice != 0 && roomPrice != null && roomPrice.totalPrice != null) {
            PriceType optionalPrice = new PriceType();
            // The optional price is scaled by 100 into priceValue units, with any fraction
            // truncated, e.g. 30 becomes 3000.
            optionalPrice.priceValue = new BigDecimal(model.expensesViewModel.optionalPrice).multiply(new BigDecimal(100)).longValue();
            PriceType finalPrice = new PriceType();
            HotelTinyPriceViewModel newTotalPrice = new HotelTinyPriceViewModel();
            // A null price counts as 0, so the result is just the optional amount.
            finalPrice.priceValue = roomPrice.totalPrice.price == null ? 0 : roomPrice.totalPrice.price.priceValue;
            newTotalPrice.exchange = roomPrice.totalPrice.exchange;
            newTotalPrice.currency = roomPrice.totalPrice.currency;
            newTotalPrice.price = finalPrice;
            newTotalPrice.price.priceValue += optionalPrice.priceValue;
            // The total is replaced by a new object. roomPrice itself is changed in place and
            // returned, while the old total object is left as it was.
            roomPrice.totalPrice = newTotalPrice;
        }

        return roomPrice;
    }

    /**
     * 国内购十赠一逻辑,支持在这里构建加过购十的总价
     * @param totalPrice 不含购十的房间总价
     * @param model 订单缓存
     */
    public HotelTinyPrice handleBuyTenFreeOnePlanTotalPrice(HotelTinyPrice totalPrice, BaseHotelOrderCacheBean model) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 100) != null) {
            return (HotelTinyPrice) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 100).accessFunc(100, new Object[]{totalPrice, model}, this);
        }
        //购10免1
        HotelTinyPrice newTotalPrice = totalPrice;
        // Same conditions as the RoomPriceModel overload. When they fail, the argument is returned
        // as is.
        if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND
                && model != null && model.payType == HotelPayTypeEnum.PP
                && model.expensesViewModel != null && model.expensesViewModel.optionalPrice != 0 && totalPrice != null && model.isRewardAvailable) {
            // A new object, so the caller's totalPrice is never modified.
            newTotalPrice = new HotelTinyPrice();

            PriceType finalPrice = new PriceType();
            finalPrice.priceValue = totalPrice.price == null ? 0 : totalPrice.price.priceValue;
            newTotalPrice.price = finalPrice;
            newTotalPrice.exchange = totalPrice.exchange;
            newTotalPrice.currency = totalPrice.currency;
            BigDecimal bigPrice = new BigDecimal(model.expensesViewModel.optionalPrice);
            bigPrice = bigPrice.multiply(new BigDecimal(100));
            // The optional price is scaled by 100 and truncated, e.g. 30 adds 3000 to priceValue.
            newTotalPrice.price.priceValue += bigPrice.longValue();
            // Set on the fragment's mOrderCacheBean, not on model. It becomes true only when the
            // new total is exactly 0, and keeps its previous value when the conditions fail.
            mOrderCacheBean.isPromotionEnabled = newTotalPrice.price.priceValue == 0;
        }
        return newTotalPrice;
    }
}
