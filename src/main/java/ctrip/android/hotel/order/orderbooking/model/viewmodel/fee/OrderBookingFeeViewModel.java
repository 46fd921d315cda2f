/*
 * Aggregates the fees of one hotel booking. Each room-reservation response sets a two-price flag
 * and passes it to the room, tax and deposit fee items so they refresh their prices; the
 * response's shared data and price remark are stored too. Fee items live in a set kept free of
 * duplicate fee keys, and getOrderTotalFee sums every registered item using the current flag. The
 * constructor registers the room and deposit fees, and further items join through addFeeItem. In
 * every method, when ASMUtils returns a handler for that method's index, the call is delegated to
 * it and the local body is skipped.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.fee;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.feeItem.DepositFee;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.feeItem.TaxFee;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.feeItem.TotalRoomFee;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.HashSet;

import javax.annotation.Nullable;

public class OrderBookingFeeViewModel extends ViewModel {
    /**
     * Set only by refreshTwoPriceFlag; decides whether fee items fill the second price as well as
     * the first.
     */
    private boolean showTwoPrice;
    /**
     * Items are admitted only through addFeeItem, which rejects any item whose fee key is already
     * present.
     */
    private final HashSet<FeeItem> feeItems = new HashSet<>();
    private final TotalRoomFee totalRoomFee = new TotalRoomFee();
    private final TaxFee taxFee = new TaxFee();
    private final DepositFee depositFee = new DepositFee();
    private String serverSharedData;
    public String mPriceRemark = ""; //价格备注信息

    public OrderBookingFeeViewModel() {
        addFeeItem(totalRoomFee);
        addFeeItem(depositFee);
    }

    /**
     * Ignores null items and items whose key matches one already registered, so adding a second
     * TotalRoomFee has no effect.
     */
    public void addFeeItem(FeeItem item) {
        if (ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 1) != null) {
            ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 1).accessFunc(1, new Object[]{item}, this);
            return;
        }
        if (item == null || isExitInFeeList(item))
            return;
        feeItems.add(item);
    }

    /**
     * Linear scan comparing fee keys with equals; registered items with a null key are skipped,
     * and a null argument returns false.
     */
    public boolean isExitInFeeList(FeeItem item) {
        if (ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 2) != null) {
            return (boolean) ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 2).accessFunc(2, new Object[]{item}, this);
        }
        if (item == null)
            return false;
        for (FeeItem feeItem : feeItems) {
            if (feeItem == null || feeItem.getFeeKey() == null)
                continue;
            if (feeItem.getFeeKey().equals(item.getFeeKey()))
                return true;
        }
        return false;
    }

    /**
     * Currency is copied from the room fee first because FeePair.add only sums price values; with
     * two prices the second currency is copied too. The sum then covers every registered item,
     * e.g. room 1000 plus deposit 200 gives 1200.
     */
    public FeePair getOrderTotalFee() {
        if (ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 3) != null) {
            return (FeePair) ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 3).accessFunc(3, new Object[]{}, this);
        }
        FeePair lastFee = new FeePair();
        lastFee.first.currency = totalRoomFee.getFee(showTwoPrice).first.currency;
        if (showTwoPrice) {
            lastFee.second.currency = totalRoomFee.getFee(showTwoPrice).second.currency;
        }
        for (FeeItem item : feeItems) {
            if (item == null) continue;
            lastFee.add(item.getFee(showTwoPrice));
        }
        return lastFee;
    }

    public boolean isNeedShowTwoPrice() {
        if (ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 4) != null) {
            return (boolean) ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 4).accessFunc(4, new Object[]{}, this);
        }
        return showTwoPrice;
    }

    public TotalRoomFee getTotalRoomFee() {
        if (ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 5) != null) {
            return (TotalRoomFee) ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 5).accessFunc(5, new Object[]{}, this);
        }
        return totalRoomFee;
    }

    public TaxFee getTaxFee() {
        if (ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 6) != null) {
            return (TaxFee) ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 6).accessFunc(6, new Object[]{}, this);
        }
        return taxFee;
    }

    public DepositFee getDepositFee() {
        if (ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 7) != null) {
            return (DepositFee) ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 7).accessFunc(7, new Object[]{}, this);
        }
        return depositFee;
    }

    /**
     * Returns the pair of the first item whose key equals key, or null for an empty or null key or
     * no match; the pair is the item's reused instance, overwritten by its next getFee call.
     */
    @Nullable
    public FeePair getSpecifyFee(String key) {
        if (ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 8) != null) {
            return (FeePair) ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 8).accessFunc(8, new Object[]{key}, this);
        }
        if (!StringUtil.emptyOrNull(key)) {
            for (FeeItem item : feeItems  ) {
                if (item == null) continue;
                if (item.getFeeKey().equals(key))
                    return item.getFee(showTwoPrice);
            }
        }

        return null;
    }

    public String getServerSharedData() {
        if (ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 9) != null) {
            return (String) ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 9).accessFunc(9, new Object[]{}, this);
        }
        return serverSharedData;
    }
    public String getPriceRemark(){
        if (ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 10) != null) {
            return (String) ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 10).accessFunc(10, new Object[]{}, this);
        }
        // Normalises null to an empty string so callers never receive null.
        if(StringUtil.emptyOrNull(mPriceRemark)){
            mPriceRemark = "";
        }
        return mPriceRemark;
    }
    /**
     * refreshTwoPriceFlag must run first because each fee item reads showTwoPrice when it
     * refreshes; response and its priceInfo are dereferenced without null checks.
     */
    public void handleRoomReservationInfoResponse(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 11) != null) {
            ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 11).accessFunc(11, new Object[]{response}, this);
            return;
        }
        refreshTwoPriceFlag(response);
        totalRoomFee.handleRoomReservationInfoResponse(response, showTwoPrice);
        taxFee.handleRoomReservationInfoResponse(response, showTwoPrice);
        depositFee.handleRoomReservationInfoResponse(response, showTwoPrice);
        serverSharedData = response.priceInfo.serverSharedData;
        mPriceRemark = response.priceInfo.priceDetailRemark;
    }

    /**
     * Two prices are shown exactly when OrderRequestBuilder.hasRmbPrice reports false for the
     * total order amount; the flag is reset to false first so a later RMB response clears it.
     */
    private void refreshTwoPriceFlag(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 12) != null) {
            ASMUtils.getInterface("cc00358b3bfee94076f00b8d8d77f0f0", 12).accessFunc(12, new Object[]{response}, this);
            return;
        }
        showTwoPrice = false;
        if (!OrderRequestBuilder.hasRmbPrice(response.priceInfo.totalOrderAmount)) {
            showTwoPrice = true;
        }
    }
}
