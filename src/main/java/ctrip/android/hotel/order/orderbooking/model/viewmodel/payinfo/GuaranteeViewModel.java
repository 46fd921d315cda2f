/*
 * Keeps the guarantee options from a room reservation response and picks the one that applies,
 * using the arrival time chosen through an OrderBookingReader. The selection drives three results:
 * the guarantee fee in RMB and local currency through the inner GuaranteeFee, a remark pulled out
 * of a JSON string, and whether the booking counts as a credit guarantee.
 * handleRoomReservationInfoResponse fills the list and setViewModelInteractiveImp supplies the
 * reader; without a reader the first option is used. Each method first asks ASMUtils for a
 * delegate under a class hash and its own index and hands the call over when one is returned.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.HotelArrivalTimeItem;
import ctrip.android.hotel.model.model.HotelReservationGuaranteeInfo;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingReader;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeeItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class GuaranteeViewModel extends ViewModel {

    /**
     * Source of the arrival time item and the isFieldPay flag. It may stay null, in which case
     * selection falls back to the first guarantee item.
     */
    private OrderBookingReader interactive;
    /**
     * A single fee object is created per model and returned by every getGuaranteeFee call.
     */
    private final GuaranteeFee guaranteeFee = new GuaranteeFee();
    /**
     * Replaced in full on each response. Order is kept, and it decides what getFirstGuaranteeItem
     * returns.
     */
    private final ArrayList<HotelReservationGuaranteeInfo> guaranteeItems = new ArrayList<>();

    public class GuaranteeFee implements FeeItem {
        /**
         * Reused result: each getFee call clears and refills this same FeePair and returns it, so
         * a caller that keeps the pair sees it change on the next call.
         */
        private final FeePair feeResult = new FeePair();

        @Override
        public String getFeeKey() {
            if (ASMUtils.getInterface("084a32498e530ecb501c6d8058727d40", 2) != null) {
                return (String) ASMUtils.getInterface("084a32498e530ecb501c6d8058727d40", 2).accessFunc(2, new Object[0], this);
            }
            // The key is the nested class name, identical for every instance.
            return GuaranteeFee.class.getName();
        }

        @Override
        public FeePair getFee(boolean isSplit) {
            if (ASMUtils.getInterface("084a32498e530ecb501c6d8058727d40", 1) != null) {
                return (FeePair) ASMUtils.getInterface("084a32498e530ecb501c6d8058727d40", 1).accessFunc(1, new Object[]{new Byte(isSplit ? (byte) 1 : (byte) 0)}, this);
            }
            // Clearing first means that when no guarantee is selected or its price list is empty,
            // the cleared pair is returned.
            this.feeResult.clear();
            HotelReservationGuaranteeInfo guarantee = GuaranteeViewModel.this.getSelectedGuaranteeInfo();
            if (!(guarantee == null || guarantee.guaranteePriceList.isEmpty())) {
                Iterator iterator;
                HotelTinyPrice originFee;
                // Example: prices [Local 500, RMB 100] give first = Local 500 and second = RMB 100
                // when split. When not split they give first = RMB 100, with second left cleared.
                if (isSplit) {
                    // split: RMB goes to the second slot, local currency to the first
                    iterator = guarantee.guaranteePriceList.iterator();
                    // There is no break, so if several prices share a currency the last one wins.
                    // Prices of other types are ignored.
                    while (iterator.hasNext()) {
                        originFee = (HotelTinyPrice) iterator.next();
                        HotelTinyPriceViewModel convertedFee = HotelTinyPriceViewModel.changeModel(originFee);
                        if (originFee.priceType == BasicCurrencyTypeEnum.RMB) {
                            this.feeResult.second.copy(convertedFee);
                        } else if (originFee.priceType == BasicCurrencyTypeEnum.Local) {
                            this.feeResult.first.copy(convertedFee);
                        }
                    }
                } else {
                    iterator = guarantee.guaranteePriceList.iterator();
                    while (iterator.hasNext()) {
                        originFee = (HotelTinyPrice) iterator.next();
                        HotelTinyPriceViewModel convertedFee = HotelTinyPriceViewModel.changeModel(originFee);
                        if (originFee.priceType == BasicCurrencyTypeEnum.RMB) {
                            this.feeResult.first.copy(convertedFee);
                        }
                    }
                }
            }
            return this.feeResult;
        }
    }

    public void setViewModelInteractiveImp(OrderBookingReader interactive) {
        if (ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 1) != null) {
            ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 1).accessFunc(1, new Object[]{interactive}, this);
        } else {
            this.interactive = interactive;
        }
    }

    boolean isCreditGuarantee() {
        if (ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 2) != null) {
            return (Boolean) ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 2).accessFunc(2, new Object[0], this);
        }
        boolean isCreditGuarantee = false;
        // Needs a reader that reports isFieldPay and a selected guarantee of guaranteeType 1.
        // Without a reader this is false.
        if (this.interactive != null && this.interactive.isFieldPay()) {
            // Selection follows getSelectedGuaranteeInfo, so an arrival time item with guaranteeId
            // 0 gives null here and the result is false.
            HotelReservationGuaranteeInfo guaranteeInfo = getSelectedGuaranteeInfo();
            if (guaranteeInfo != null && guaranteeInfo.guaranteeType == 1) {
                isCreditGuarantee = true;
            }
        }
        return isCreditGuarantee;
    }

    public void handleRoomReservationInfoResponse(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 3) != null) {
            ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 3).accessFunc(3, new Object[]{response}, this);
        } else {
            // Clears before adding so options from an earlier response do not linger.
            // reservationGuarantees must be non-null, and any null elements are kept, which
            // getGuaranteeItem skips.
            this.guaranteeItems.clear();
            this.guaranteeItems.addAll(response.reservationPaymentInfo.reservationGuarantees);
        }
    }

    public GuaranteeFee getGuaranteeFee() {
        if (ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 4) != null) {
            return (GuaranteeFee) ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 4).accessFunc(4, new Object[0], this);
        }
        return this.guaranteeFee;
    }

    public String getGuaranteeRemarkForPayment() {
        if (ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 5) != null) {
            return (String) ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 5).accessFunc(5, new Object[0], this);
        }
        // The key string must match the key inside the remark JSON exactly, spelling included, or
        // the lookup returns "".
        return getGuaranteeRemark("guranteePayment");
    }

    public String getGuaranteeRemark(String arrivalTimeRemarkContent) {
        if (ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 6) != null) {
            return (String) ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 6).accessFunc(6, new Object[]{arrivalTimeRemarkContent}, this);
        }
        String guaranteeRemark;
        // Each getSelectedGuaranteeInfo call repeats the lookup through the reader. A missing
        // selection or guranteeWay 6 gives no remark.
        if (getSelectedGuaranteeInfo() == null || getSelectedGuaranteeInfo().guranteeWay == 6) {
            guaranteeRemark = "";
        } else {
            guaranteeRemark = getSelectedGuaranteeInfo().guaranteeRemark;
        }
        // A null or empty remark returns "" before any parsing.
        if (StringUtil.emptyOrNull(guaranteeRemark)) {
            return "";
        }
        // the remark is a JSON object keyed by remark kind; on parse failure the raw text is returned
        try {
            // optString gives "" when the key is absent. For example, the remark
            // {"guranteePayment":"Pay on arrival"} looked up with that key returns the inner text,
            // while a plain non-JSON remark reaches the catch and comes back unchanged.
            return new JSONObject(guaranteeRemark).optString(arrivalTimeRemarkContent);
        } catch (Exception e) {
            e.printStackTrace();
            return guaranteeRemark;
        }
    }

    public boolean isHasGuaranteeItem() {
        if (ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 7) != null) {
            return (Boolean) ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 7).accessFunc(7, new Object[0], this);
        }
        return !this.guaranteeItems.isEmpty();
    }

    public HotelReservationGuaranteeInfo getGuaranteeItem(int guaranteeId) {
        if (ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 8) != null) {
            return (HotelReservationGuaranteeInfo) ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 8).accessFunc(8, new Object[]{new Integer(guaranteeId)}, this);
        }
        Iterator iterator = this.guaranteeItems.iterator();
        while (iterator.hasNext()) {
            HotelReservationGuaranteeInfo guaranteeInfo = (HotelReservationGuaranteeInfo) iterator.next();
            // Returns the first non-null item whose guaranteeId equals the argument, or null when
            // none does.
            if (!(guaranteeInfo == null || guaranteeInfo.guaranteeId != guaranteeId)) {
                return guaranteeInfo;
            }
        }
        return null;
    }

    public HotelReservationGuaranteeInfo getFirstGuaranteeItem() {
        if (ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 9) != null) {
            return (HotelReservationGuaranteeInfo) ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 9).accessFunc(9, new Object[0], this);
        }
        // Returns whatever element is at index 0, including a null one if the response list held
        // it.
        return this.guaranteeItems.isEmpty() ? null : this.guaranteeItems.get(0);
    }

    /**
     * May return null: when the list is empty, when the arrival time item names no guarantee, or
     * when its id matches nothing.
     */
    @Nullable
    public HotelReservationGuaranteeInfo getSelectedGuaranteeInfo() {
        HotelReservationGuaranteeInfo hotelReservationGuaranteeInfo = null;
        if (ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 10) != null) {
            return (HotelReservationGuaranteeInfo) ASMUtils.getInterface("84fd672fa8e01065a8b2f4a699be35c9", 10).accessFunc(10, new Object[0], this);
        }
        HotelArrivalTimeItem hotelArrivalTimeItem;
        // With no reader, or a reader that gives no arrival time item, selection falls back to the
        // first guarantee.
        if (this.interactive != null) {
            hotelArrivalTimeItem = this.interactive.getArrivalTimeItem();
        } else {
            hotelArrivalTimeItem = null;
        }
        if (hotelArrivalTimeItem == null) {
            return getFirstGuaranteeItem();
        }
        // An arrival time item with guaranteeId 0 or less yields null, not the first item. With
        // guaranteeId 3, this returns the item with id 3, or null if the list has none.
        if (hotelArrivalTimeItem.guaranteeId > 0) {
            hotelReservationGuaranteeInfo = getGuaranteeItem(hotelArrivalTimeItem.guaranteeId);
        }
        return hotelReservationGuaranteeInfo;
    }
}
