/*
 * Keeps the price detail from a reservation response together with a cloned copy, plus a list of
 * consumption items keyed by their consumption key. handleRoomReservationInfoResponse replaces the
 * price detail and refreshes the clone. The getters return a new empty ConsumptionInfo rather than
 * null. addItem drops items whose key is already present, and getConsumptionModel returns the fee
 * list of the first item with a matching key. Every method first offers the call to an ASMUtils
 * handler for this class key and method index, and returns early if one exists.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.ConsumptionInfo;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class ConsumptionInfoViewModel extends ViewModel {

    private boolean modifyOrder = false;
    private ConsumptionInfo consumptionInfo = new ConsumptionInfo();
    /**
     * A snapshot taken at the last response; it is only refreshed when that response had a
     * non-null priceDetail.
     */
    private ConsumptionInfo consumptionInfoClone = new ConsumptionInfo();
    /**
     * At most one item per non-empty key; the first one added wins.
     */
    private final ArrayList<ConsumptionItem> consumptionItems = new ArrayList<>();


    public boolean isModifyOrder() {
        if (ASMUtils.getInterface("95b8d3f90d670bb51776bd66c8e49892", 1) != null) {
            return (boolean) ASMUtils.getInterface("95b8d3f90d670bb51776bd66c8e49892", 1).accessFunc(1, new Object[0], this);
        }
        return modifyOrder;
    }

    public void handleRoomReservationInfoResponse(OrderBookingViewModel viewModel, HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("95b8d3f90d670bb51776bd66c8e49892", 2) != null) {
            ASMUtils.getInterface("95b8d3f90d670bb51776bd66c8e49892", 2).accessFunc(2, new Object[]{viewModel, response}, this);
            return;
        }
        // A null response leaves all state, including modifyOrder, untouched. viewModel is
        // dereferenced after this check and must be non-null.
        if (response == null) {
            return;
        }

        consumptionInfo = response.priceDetail;
        modifyOrder = viewModel.isChangeOrder();
        try {
            // If priceDetail is null, consumptionInfo becomes null but the clone keeps its
            // previous value, so the two can diverge.
            if (consumptionInfo != null) {
                consumptionInfoClone = (ConsumptionInfo) consumptionInfo.clone();
            }
        } catch (CloneNotSupportedException e) {
            // On failure the previous clone is kept and only a stack trace is printed.
            e.printStackTrace();
        }

    }

    public ConsumptionInfo getConsumptionInfo() {
        if (ASMUtils.getInterface("95b8d3f90d670bb51776bd66c8e49892", 3) != null) {
            return (ConsumptionInfo) ASMUtils.getInterface("95b8d3f90d670bb51776bd66c8e49892", 3).accessFunc(3, new Object[0], this);
        }
        if (consumptionInfo == null) {
            // A fresh instance on each call, so changes made to it are not kept.
            return new ConsumptionInfo();
        }
        return consumptionInfo;
    }

    public ConsumptionInfo getConsumptionInfoClone() {
        if (ASMUtils.getInterface("95b8d3f90d670bb51776bd66c8e49892", 4) != null) {
            return (ConsumptionInfo) ASMUtils.getInterface("95b8d3f90d670bb51776bd66c8e49892", 4).accessFunc(4, new Object[0], this);
        }
        if (consumptionInfoClone == null) {
            return new ConsumptionInfo();
        }
        return consumptionInfoClone;
    }

    //获取费用项的key列表
    public ArrayList<String> getKeys() {
        if (ASMUtils.getInterface("95b8d3f90d670bb51776bd66c8e49892", 5) != null) {
            return (ArrayList<String>) ASMUtils.getInterface("95b8d3f90d670bb51776bd66c8e49892", 5).accessFunc(5, new Object[0], this);
        }
        // A new mutable list is built on every call, so callers may modify it without affecting
        // later calls.
        ArrayList<String> keys = new ArrayList<>(Arrays.asList(
                "cancelInsuranceConsumption",
                "accidentInsuranceConsumption",
                "promotionConsumption",
                "InvoiceConsumption",
                "additionalOptionConsumption",
                "memberPointRewardConsumption"));

        return keys;
    }

    public ArrayList<ConsumptionPriceState> getConsumptionModel(String key) {
        if (ASMUtils.getInterface("95b8d3f90d670bb51776bd66c8e49892", 6) != null) {
            return (ArrayList<ConsumptionPriceState>) ASMUtils.getInterface("95b8d3f90d670bb51776bd66c8e49892", 6).accessFunc(6, new Object[]{key}, this);
        }
        // Returns null for a null or empty key, or when no item matches; items with an empty key
        // are never matched.
        if (!StringUtil.emptyOrNull(key)) {
            for (ConsumptionItem consumptionItem : consumptionItems) {
                if (consumptionItem != null && !StringUtil.isEmpty(consumptionItem.getConsumptionKey())) {
                    if (consumptionItem.getConsumptionKey().equals(key)) {
                        return consumptionItem.getConsumptionFee();
                    }
                }
            }
        }
        return null;
    }

    public void addItem(ConsumptionItem consumptionItem) {
        if (ASMUtils.getInterface("95b8d3f90d670bb51776bd66c8e49892", 7) != null) {
            ASMUtils.getInterface("95b8d3f90d670bb51776bd66c8e49892", 7).accessFunc(7, new Object[]{consumptionItem}, this);
            return;
        }
        //去重
        if (consumptionItem != null && !isExitInFeeList(consumptionItem)) {
            consumptionItems.add(consumptionItem);
        }
    }

    //判断列表中是否已有相同key的项
    public boolean isExitInFeeList(ConsumptionItem consumptionItem) {
        if (ASMUtils.getInterface("95b8d3f90d670bb51776bd66c8e49892", 8) != null) {
            return (boolean) ASMUtils.getInterface("95b8d3f90d670bb51776bd66c8e49892", 8).accessFunc(8, new Object[]{consumptionItem}, this);
        }
        // A null argument gives false. equals is called on the stored key, so a null key on the
        // argument just fails to match.
        if (consumptionItem != null) {
            for (ConsumptionItem consumptionItemChild : consumptionItems) {
                if (consumptionItemChild != null && !StringUtil.isEmpty(consumptionItemChild.getConsumptionKey())) {
                    if (consumptionItemChild.getConsumptionKey().equals(consumptionItem.getConsumptionKey())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
