/*
 * Holds the cancellation-insurance option of the hotel booking page, built from a booking-check
 * response: the chosen offer, its price pair, its title and price text, and the policy holder.
 * handleBookingCheckResponse is the entry point and fills the shared fields in a fixed order:
 * currency mode, then loadCancelInsurance, then title and price text. When an offer exists, it
 * registers this object with the order's fee view model. getFee, getConsumptionFee and
 * isRealHasCancelInsurance then read isHasInsurance, isOpen and cancelFeeModel, so the insurance
 * counts only while it is present and switched on. Every method first asks ASMUtils.getInterface
 * for a handler under this class key and its own index; if one is returned, the call goes to
 * accessFunc and the body below is skipped.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import android.text.SpannableStringBuilder;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.AmountType;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.HotelInsurancesInformationListItem;
import ctrip.android.hotel.model.model.HotelInsurancesModel;
import ctrip.android.hotel.model.model.HotelInsurancesType;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionPriceState;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeeItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.pricedetail.PriceDetailHelper;
import ctrip.android.hotel.storage.histroyrecord.userrecord.HotelUserRecordUtil;
import ctrip.android.hotel.viewmodel.PriceShowViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * Acts both as a fee item, keyed by getFeeKey, and as a consumption item, keyed by
 * getConsumptionKey, for the booking totals.
 */
public class CancelInsuranceInfoViewModel extends ViewModel implements ConsumptionItem, FeeItem {
    // 是否需要同时显示人民币价和当地币种
    public boolean needShowTwoPrice = false;

    // 取消险
    // 取消险分类
    public HotelInsurancesType cancelInsuranceModel = new HotelInsurancesType();
    // 取消险item
    public HotelInsurancesModel cancelInsuranceItemModel = new HotelInsurancesModel();
    // 取消险价格
    public FeePair cancelFeeModel = new FeePair();
    public boolean isHasInsurance; // 是否有取消险
    public boolean isInsuranceDefaultOpen; // 取消险是否默认勾选
    public CharSequence titleChar; // 取消险标题
    public CharSequence priceChar; // 取消险价格
    public String policyholders; // 被保人
    public String insuranceFoldDisplayText; // 折叠后的展示文案
    public boolean isClick;
    /**
     * In this class it is set only by the change-order branch of handleBookingCheckResponse;
     * getFee, isRealHasCancelInsurance and getConsumptionFee all require it to be true.
     */
    public boolean isOpen; // 开关
    public boolean isInsuranceFold; // 取消险是否折叠

    /**
     * A null or empty name is ignored, keeping the previous holder and saving nothing. A non-empty
     * name is stored and also persisted, so the next handleBookingCheckResponse can restore it.
     */
    public void setPolicyholders(String mPolicyholders) {
        if (ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 2) != null) {
            ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 2).accessFunc(2, new Object[]{mPolicyholders}, this);
            return;
        }
        if (StringUtil.isNotEmpty(mPolicyholders)) {
            this.policyholders = mPolicyholders;
            HotelUserRecordUtil.saveOrderPageInsuranceHolderRecord(this.policyholders);
        }
    }

    /**
     * Steps run in order: restore saved state, copy the currency mode, load the offer, register
     * the fee, build the texts. The change-order branch runs last, after the title and price text
     * already exist.
     */
    public void handleBookingCheckResponse(OrderBookingViewModel viewModel, HotelRoomReservationInfoResponse responseModel) {
        if (ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 1) != null) {
            ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 1).accessFunc(1, new Object[]{viewModel, responseModel}, this);
            return;
        }
        // responseModel and its reservationInsurance must be non-null here, because they are read
        // before loadCancelInsurance performs its own null check.
        insuranceFoldDisplayText = responseModel.reservationInsurance.insuranceFoldDisplayText;
        isInsuranceFold = responseModel.reservationInsurance.isInsuranceFold;
        // Restores the holder last saved by setPolicyholders, so a returning user sees the
        // previous name.
        policyholders = HotelUserRecordUtil.getOrderPageInsuranceHolderRecord();
        // Must come before loadCancelInsurance, because that method reads needShowTwoPrice to
        // decide which side of cancelFeeModel each currency fills.
        needShowTwoPrice = viewModel.getFeeViewModel().isNeedShowTwoPrice();
        loadCancelInsurance(responseModel);
        // Only a found offer is added to the fee list; with no offer, the fee totals never ask
        // this object for a price.
        if (isHasInsurance) {
            viewModel.getFeeViewModel().addFeeItem(this);
        }
        titleChar = getInsuranceTitle();
        priceChar = buildPriceText(viewModel);
        // For a changed order, any insurance type equal to exactly 1 marks insurance as present.
        // Each type-1 entry of the original order then supplies the holder and switches the option
        // on, and a later entry overwrites an earlier one.
        if (viewModel.isChangeOrder()) {//改单
            for (HotelInsurancesType insuranceTypesItem : responseModel.reservationInsurance.insuranceTypes) {
                if (insuranceTypesItem.insuranceType == 1) {
                    this.isHasInsurance = true;
                    for (HotelInsurancesInformationListItem insurancesListItem : responseModel.oriOrderInfo.insurancesList) {
                        if (insurancesListItem.insurancesType == 1) {
                            this.policyholders = insurancesListItem.policyHolders;
                            this.isOpen = true;
                        }
                    }
                }
            }
        }

    }

    /**
     * 加载取消险
     */
    private void loadCancelInsurance(HotelRoomReservationInfoResponse responseModel) {
        if (ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 3) != null) {
            ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 3).accessFunc(3, new Object[]{responseModel}, this);
            return;
        }
        // A null response leaves every field from the previous load untouched.
        if (responseModel == null) {
            return;
        }
        // Resets the offer and both flags before searching, so a response without cancellation
        // insurance clears the result of the last one.
        cancelInsuranceModel = new HotelInsurancesType();
        cancelInsuranceItemModel = new HotelInsurancesModel();
        isHasInsurance = false;
        isInsuranceDefaultOpen = false;

        // With a null or empty type list, the method returns with isHasInsurance and
        // isInsuranceDefaultOpen both false.
        if (responseModel.reservationInsurance.insuranceTypes == null || responseModel.reservationInsurance.insuranceTypes.size() <= 0) {
            return;
        }
        for (HotelInsurancesType insuranceTypesModel : responseModel.reservationInsurance.insuranceTypes) {
            // Tests only the lowest bit: type 3 gives 3 & 1 = 1 and qualifies, while type 2 gives
            // 0 and is skipped. A qualifying type with no insurances is passed over, and the
            // search moves to the next type.
            if ((insuranceTypesModel.insuranceType & 1) == 1) {
                if (insuranceTypesModel.insurances != null && insuranceTypesModel.insurances.size() > 0) {
                    cancelInsuranceModel = insuranceTypesModel;
                    // Only the first insurance of the first qualifying type is used.
                    HotelInsurancesModel insuranceModel = insuranceTypesModel.insurances.get(0);
                    isHasInsurance = true;
                    cancelInsuranceItemModel = insuranceModel;
                    // 价格
                    for (AmountType priceModel : insuranceModel.amountList) {
                        if (priceModel != null) {
                            // In two-price mode, the RMB amount fills second and the Local amount
                            // fills first. Otherwise the RMB amount fills both sides and any other
                            // currency is ignored. Entries of any other price type are skipped in
                            // both modes.
                            if (needShowTwoPrice) {
                                if (priceModel.priceType == BasicCurrencyTypeEnum.RMB.getValue()) {//RMB
                                    cancelFeeModel.second.copy(HotelTinyPriceViewModel.changeModel(priceModel));
                                } else if (priceModel.priceType == BasicCurrencyTypeEnum.Local.getValue()) {//local
                                    cancelFeeModel.first.copy(HotelTinyPriceViewModel.changeModel(priceModel));
                                }
                            } else {
                                if (priceModel.priceType == BasicCurrencyTypeEnum.RMB.getValue()) {
                                    cancelFeeModel.first.copy(HotelTinyPriceViewModel.changeModel(priceModel));
                                    cancelFeeModel.second.copy(HotelTinyPriceViewModel.changeModel(priceModel));
                                }
                            }
                        }
                    }
                    // Takes the default-checked state from the chosen item. The return ends the
                    // search at the first match.
                    isInsuranceDefaultOpen = cancelInsuranceItemModel.isDefault;
                    return;
                }
            }
        }
    }

    /**
     * 取消险价格
     */
    private CharSequence buildPriceText(OrderBookingViewModel viewModel) {
        if (ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 4) != null) {
            return (CharSequence) ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 4).accessFunc(4, new Object[]{viewModel}, this);
        }
        SpannableStringBuilder cancelPriceStr = new SpannableStringBuilder();
        // A zero fee shows the fixed resource text instead of a price.
        if (cancelFeeModel.isZero()) {
            return CtripBaseApplication.getInstance().getResources().getString(ctrip.android.hotel.order.R.string.booking_nothing);
        }
        PriceShowViewModel priceShowViewModel = new PriceShowViewModel();
        priceShowViewModel.mainPriceStyle = ctrip.android.hotel.order.R.style.booking_text_price_main;
        priceShowViewModel.mainPriceCurrencyStyle = ctrip.android.hotel.order.R.style.booking_text_price_main;
        priceShowViewModel.mainPriceDescStyle = ctrip.android.hotel.order.R.style.booking_text_label;
        priceShowViewModel.subPriceStyle = ctrip.android.hotel.order.R.style.booking_text_price_sub;
        priceShowViewModel.subPriceCurrencyStyle = ctrip.android.hotel.order.R.style.booking_text_price_sub;
        priceShowViewModel.subPriceDescStyle = ctrip.android.hotel.order.R.style.booking_text_label;
        // The main price carries a fixed label, and its currency and value come from first by
        // default.
        priceShowViewModel.mainPriceDesc = "\u4ec5\u9700";
        priceShowViewModel.mainPriceCurrency = HotelUtil.getFormatCurrency(cancelFeeModel.first.currency);
        priceShowViewModel.mainPrice = cancelFeeModel.first.price.getPriceValueForDisplay();
        // In two-price mode, main shows second (the RMB side filled by loadCancelInsurance) and
        // sub shows first (the local side) with its own fixed prefix label.
        if (viewModel.getFeeViewModel().isNeedShowTwoPrice()) {
            priceShowViewModel.mainPriceCurrency = HotelUtil.getFormatCurrency(cancelFeeModel.second.currency);
            priceShowViewModel.mainPrice = cancelFeeModel.second.price.getPriceValueForDisplay();
            priceShowViewModel.subPrice = cancelFeeModel.first.price.getPriceValueForDisplay();
            priceShowViewModel.subPriceCurrency = HotelUtil.getFormatCurrency(cancelFeeModel.first.currency);
            priceShowViewModel.subPriceDesc = "\u7ea6";
        }
        // The builder created above is handed to setPriceShowChar and then returned as the price
        // text.
        priceShowViewModel.setPriceShowChar(CtripBaseApplication.getInstance(), cancelPriceStr);

        return cancelPriceStr;
    }

    // 取消险标题
    public CharSequence getInsuranceTitle() {
        if (ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 5) != null) {
            return (CharSequence) ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 5).accessFunc(5, new Object[]{}, this);
        }
        if (!StringUtil.emptyOrNull(cancelInsuranceItemModel.insurancesName)) {
            return cancelInsuranceItemModel.companyName.concat(cancelInsuranceItemModel.insurancesName);
        }
        return cancelInsuranceItemModel.companyName.concat(CtripBaseApplication.getInstance().getResources().getString(ctrip.android.hotel.order.R.string.booking_cancel_insurance_name));
    }

    @Override
    public FeePair getFee(boolean isPostConfirm) {
        if (ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 6) != null) {
            // The boolean argument is passed to the handler boxed as the byte 1 or 0.
            return (FeePair) ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 6).accessFunc(6, new Object[]{new Byte(isPostConfirm ? (byte) 1 : (byte) 0)}, this);
        }

        return isOpen ? cancelFeeModel : new FeePair();
    }

    @Override
    public String getFeeKey() {
        if (ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 7) != null) {
            return (String) ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 7).accessFunc(7, new Object[]{}, this);
        }

        return "cancelInsurance";
    }

    /**
     * True only when an offer was found and the option is switched on.
     */
    public boolean isRealHasCancelInsurance() {
        if (ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 8) != null) {
            return (boolean) ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 8).accessFunc(8, new Object[]{}, this);
        }

        return isHasInsurance && isOpen;
    }

    @Override
    public ArrayList<ConsumptionPriceState> getConsumptionFee() {
        if (ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 9) != null) {
            return (ArrayList<ConsumptionPriceState>) ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 9).accessFunc(9, new Object[]{}, this);
        }

        ArrayList<ConsumptionPriceState> results = new ArrayList<>();
        if (isHasInsurance && isOpen && cancelFeeModel != null) {
            ConsumptionPriceState state = new ConsumptionPriceState();
            state.tinyPrice = PriceDetailHelper.clonePrice(PriceDetailHelper.fromPriceViewModel(cancelFeeModel.first));
            state.secondaryTinyPrice = PriceDetailHelper.clonePrice(PriceDetailHelper.fromPriceViewModel(cancelFeeModel.second));
            state.priceDetailEffect = cancelInsuranceModel.priceDetailEffect;
            results.add(state);
        }
        return results;
    }

    @Override
    public String getConsumptionKey() {
        if (ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 10) != null) {
            return (String) ASMUtils.getInterface("1e7a12413e5b20cf8191eb2d9ba92440", 10).accessFunc(10, new Object[]{}, this);
        }

        return "cancelInsuranceConsumption";
    }
}
