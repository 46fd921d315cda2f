/*
 * Holds the booking page's accident-insurance state. handleBookingCheckResponse fills it from a
 * reservation-check response and registers it as a fee item with the page's fee view model. The
 * getters then answer fee, consumption and display-price queries from the selected insurance.
 * getFee, getConsumptionFee and isRealHasAccidentInsurance give real data only when both
 * hasInsurance and isOpen are true. Each method first asks ASMUtils for a replacement under this
 * class's key and the method's own index; if one is returned, the call is handed to it and the
 * body is skipped.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.AmountType;
import ctrip.android.hotel.model.model.HotelInsurancesInformationListItem;
import ctrip.android.hotel.model.model.HotelInsurancesModel;
import ctrip.android.hotel.model.model.HotelInsurancesType;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionPriceState;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeeItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.pricedetail.PriceDetailHelper;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.ViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccidentInsuranceInfoViewModel extends ViewModel implements ConsumptionItem, FeeItem {
    /** 意外险是否折叠 */
    public boolean isInsuranceFold = false;
    /** 意外折叠描述 */
    public String insuranceFoldDisplayText;
    /** 预选意外险分组信息 */
    public HotelInsurancesType accidentInsuranceModel;
    /** 意外险保险列表 */
    public List<HotelInsurancesModel> accidentInsuranceItemModels;
    /** 预选意外险标头 */
    public String insuranceTitleSelected;
    /** 预选意外险 */
    public HotelInsurancesModel selectAccidentModel;
    /** 是否有意外险 */
    public boolean hasInsurance;
    /** 意外险开关 */
    public boolean isOpen;
    /** 意外险显示费用 */
    public FeePair accidentFeeModel;
    /** 编辑页面更新的索引 */
    public int mEditedPersonPosition;

    /** 意外险出行人 */
    public ArrayList<CtripPassengerModel> insuredPersonList;
    /** 意外险数量 */
    public int quantity;
    /** 是否多币种展示 */
    public boolean isNeedShowTwoPrice;

    /**
     * Starts with empty objects so the getters do not meet null fields before a response arrives.
     * quantity starts at 1, so getDisplayTotalPrice shows no "n x" prefix by default.
     */
    public AccidentInsuranceInfoViewModel() {
        this.accidentInsuranceModel = new HotelInsurancesType();
        this.accidentInsuranceItemModels = new ArrayList<>();
        this.selectAccidentModel = new HotelInsurancesModel();
        this.accidentFeeModel = new FeePair();
        this.insuredPersonList = new ArrayList<>();
        this.quantity = 1;
    }

    /**
     * A null response changes nothing. For change orders, the insured travellers and the selected
     * insurance are also rebuilt from the order's existing insurance records.
     */
    public void handleBookingCheckResponse(OrderBookingViewModel viewModel, HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("0c976c09c5d8fa956d636804805ad74c", 1) != null) {
            ASMUtils.getInterface("0c976c09c5d8fa956d636804805ad74c", 1).accessFunc(1, new Object[]{viewModel, response}, this);
            return;
        }


        if (response != null) {
            //意外险
                isInsuranceFold = response.reservationInsurance.isInsuranceFold;
                insuranceFoldDisplayText = response.reservationInsurance.insuranceFoldDisplayText;

                // Picks the first type whose insuranceType has bit 2 set and which has insurances,
                // then stops. For example, type 3 matches because 3 & 2 = 2, while type 1 is
                // skipped because 1 & 2 = 0.
                if (response.reservationInsurance.insuranceTypes != null && response.reservationInsurance.insuranceTypes.size() > 0) {
                    for (HotelInsurancesType type : response.reservationInsurance.insuranceTypes) {
                        // 意外险
                        if ((type.insuranceType & 2) == 2 &&
                                type.insurances != null && type.insurances.size() > 0) {
                            insuranceFoldDisplayText = type.insuranceTypeDescription;
                            // The fold state comes from bit 2 of the type's flag, so flag 6 folds
                            // and flag 4 does not.
                            isInsuranceFold = (type.flag & 2) == 2;
                            accidentInsuranceModel = type;
                            accidentInsuranceItemModels = type.insurances;
                            // The loop does not break, so the last default model wins. If no model
                            // is default, the earlier selection is kept.
                            for (HotelInsurancesModel model : accidentInsuranceItemModels) {
                                if (model.isDefault) {
                                    selectAccidentModel = model;
                                }
                            }
                            // The company name is prepended to the title in place, on the type
                            // object taken from the response.
                            accidentInsuranceModel.insuranceTypeTitle = selectAccidentModel.companyName.concat(accidentInsuranceModel.insuranceTypeTitle);
                            insuranceTitleSelected = accidentInsuranceModel.insuranceTypeTitle;
                            hasInsurance = true;
                            break;
                        }
                    }
                } else {
                    // With no insurance types at all, the state goes back to empty objects, so the
                    // fee and consumption getters return nothing.
                    hasInsurance = false;
                    accidentInsuranceModel = new HotelInsurancesType();
                    accidentInsuranceItemModels = new ArrayList<>();
                    selectAccidentModel = new HotelInsurancesModel();
                }

            // Rebuilds the insured travellers from the order's insurance records. A model is
            // matched to a record when the record's ID, turned into a string, equals the model's
            // insurancesID.
            if (viewModel.isChangeOrder()) {

                if (this.insuredPersonList != null) {
                    this.insuredPersonList.clear();
                }
                List<HotelInsurancesInformationListItem> tempList
                        = viewModel.getFeeInfoModel().getInsurancesList();
                // Each match selects the model, marks it default, turns the switch on and adds one
                // passenger per matching record. A model's default flag is cleared only by records
                // checked before its first match. So, if the record list is not empty, a model
                // without any match ends up not default.
                for (HotelInsurancesModel model : accidentInsuranceItemModels) {
                    boolean matched = false;
                    for (HotelInsurancesInformationListItem item : tempList) {
                        if (String.valueOf(item.insurancesID).equals(model.insurancesID)) {
                            matched = true;
                            this.selectAccidentModel = model;
                            selectAccidentModel.isDefault = true;
                            this.isOpen = true;
                            CtripPassengerModel passengerModel = new CtripPassengerModel();
                            if (viewModel.isOverseasOrder()) {
                                passengerModel.nameEN = item.policyHolders;
                            } else {
                                passengerModel.nameCN = item.policyHolders;
                            }
                            // The gender "F" maps to 0 and any other value maps to 2. An identity
                            // type of 护照 maps to card type 2, and every other type maps to 1.
                            passengerModel.gender = "F".equals(item.gender) ? 0 : 2;
                            passengerModel.birthday = item.birth;
                            String idCardName = item.identityType;
                            int iDCardType = "护照".equals(idCardName) ? 2 : 1;
                            // If building the JSON fails, the trace is printed and the passenger
                            // is still added, with no ID card entry.
                            try {
                                JSONObject iDCardJson = new JSONObject();
                                iDCardJson.put("idCardName", idCardName);
                                iDCardJson.put("iDCardType", iDCardType);
                                iDCardJson.put("iDCardNo", item.identityNo);
                                IDCardChildModel iDCardChildModel = new IDCardChildModel(iDCardJson);
                                passengerModel.iDCardOperateItemList.add(iDCardChildModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            this.insuredPersonList.add(passengerModel);
                        } else if (!matched) {
                            // 已选服务改为未选中状态
                            model.isDefault = false;
                        }
                    }
                }
            }
            // Registration happens only when an accident-insurance type was found.
            if (hasInsurance) {
                viewModel.getFeeViewModel().addFeeItem(this);
            }
            // Read after registration, this flag later drives which price is primary in
            // getDisplayTotalPrice and getConsumptionFee.
            isNeedShowTwoPrice = viewModel.getFeeViewModel().isNeedShowTwoPrice();
        }
    }

    /**
     * Returns the stored accidentFeeModel only when insurance exists and is switched on; otherwise
     * it returns a fresh empty FeePair. The editing flag is not used in this body.
     */
    @Override
    public FeePair getFee(boolean editing) {
        if (ASMUtils.getInterface("0c976c09c5d8fa956d636804805ad74c", 2) != null)
            return (FeePair) ASMUtils.getInterface("0c976c09c5d8fa956d636804805ad74c", 2).accessFunc(2, new Object[]{new Byte(editing ? (byte) 1 : (byte) 0)}, this);
        if (hasInsurance && isOpen) {
            return accidentFeeModel;
        } else {
            return new FeePair();
        }
    }

    /**
     * A constant key that identifies this item among the fee view model's items.
     */
    @Override
    public String getFeeKey() {
        if (ASMUtils.getInterface("0c976c09c5d8fa956d636804805ad74c", 3) != null)
            return (String) ASMUtils.getInterface("0c976c09c5d8fa956d636804805ad74c", 3).accessFunc(3, new Object[0], this);
        return "accidentInsurance";
    }

    /**
     * 判断是否有有效意外险
     */
    public boolean isRealHasAccidentInsurance() {
        if (ASMUtils.getInterface("0c976c09c5d8fa956d636804805ad74c", 4) != null) {
            return (boolean) ASMUtils.getInterface("0c976c09c5d8fa956d636804805ad74c", 4).accessFunc(4, new Object[0], this);
        }
        if (isOpen && hasInsurance) {
            return true;
        }
        return false;
    }

    /**
     * Each kept amount replaces the builder, so the last kept entry wins, and an empty amount list
     * yields an empty builder. Price type 1 is skipped when two currencies are shown, and type 2
     * is skipped otherwise. Type 1 uses the "¥" symbol; other types use their own currency code.
     * EXCLUSIVE_INCLUSIVE means text inserted right after the symbol takes on its style.
     */
    public SpannableStringBuilder getDisplayTotalPrice(Context context) {
        if (ASMUtils.getInterface("0c976c09c5d8fa956d636804805ad74c", 5) != null)
            return (SpannableStringBuilder) ASMUtils.getInterface("0c976c09c5d8fa956d636804805ad74c", 5).accessFunc(5, new Object[]{context}, this);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (AmountType amountType : selectAccidentModel.amountList) {
            if ((isNeedShowTwoPrice && amountType.priceType == 1) || (!isNeedShowTwoPrice && amountType.priceType == 2)) {
                continue;
            }
            String symbol = amountType.priceType == 1 ? "¥" : amountType.currency;
            if (quantity > 1) {
                // Example: quantity 2, symbol "¥", price "30" gives "2 x ¥30". The style covers
                // the whole symbol, starting after the "n x " prefix.
                ssb = new SpannableStringBuilder(quantity + " x " + symbol + amountType.price.getPriceValueForDisplay());
                ssb.setSpan(new TextAppearanceSpan(context, 906690798),
                        (quantity + " x ").length(),
                        (quantity + " x ").length() + symbol.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                ssb = new SpannableStringBuilder(symbol + amountType.price.getPriceValueForDisplay());
                ssb.setSpan(new TextAppearanceSpan(context, 906690798),
                        0,
                        symbol.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return ssb;
    }

    @Override
    public ArrayList<ConsumptionPriceState> getConsumptionFee() {
        if (ASMUtils.getInterface("0c976c09c5d8fa956d636804805ad74c", 6) != null)
            return (ArrayList<ConsumptionPriceState>) ASMUtils.getInterface("0c976c09c5d8fa956d636804805ad74c", 6).accessFunc(6, new Object[0], this);
        ArrayList<ConsumptionPriceState> states = new ArrayList<>();
        if (hasInsurance && isOpen && selectAccidentModel != null && !HotelUtils.isListEmpty(selectAccidentModel.amountList)) {
            ConsumptionPriceState state = new ConsumptionPriceState();
            for(AmountType amountType : selectAccidentModel.amountList) {
                if (amountType.priceType == 1) {
                    if (isNeedShowTwoPrice) {
                        state.secondaryTinyPrice = PriceDetailHelper.clonePrice(PriceDetailHelper.fromAmountType(amountType));
                    } else {
                        state.tinyPrice = PriceDetailHelper.clonePrice(PriceDetailHelper.fromAmountType(amountType));
                    }
                } else if (amountType.priceType == 2) {
                    if (isNeedShowTwoPrice) {
                        state.tinyPrice = PriceDetailHelper.clonePrice(PriceDetailHelper.fromAmountType(amountType));
                    } else {
                        state.secondaryTinyPrice = PriceDetailHelper.clonePrice(PriceDetailHelper.fromAmountType(amountType));
                    }
                }
            }
            // displayType carries the insurance quantity, for example 2 for two insured
            // travellers.
            state.displayType = this.quantity;
            state.priceDetailEffect = accidentInsuranceModel.priceDetailEffect;
            states.add(state);
        }
        return states;
    }

    /**
     * A constant key that identifies this item among consumption entries.
     */
    @Override
    public String getConsumptionKey() {
        if (ASMUtils.getInterface("0c976c09c5d8fa956d636804805ad74c", 7) != null)
            return (String) ASMUtils.getInterface("0c976c09c5d8fa956d636804805ad74c", 7).accessFunc(7, new Object[0], this);
        return "accidentInsuranceConsumption";
    }
}
