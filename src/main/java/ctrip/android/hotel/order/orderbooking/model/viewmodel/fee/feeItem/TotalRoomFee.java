/*
 * Holds the room total of a booking: a first and optional second price, the raw totalOrderAmount
 * list and per-day price details, all refreshed from a reservation response.
 * handleRoomReservationInfoResponse updates prices before daily details, both with the caller's
 * two-price flag. getFee copies the prices into one reused pair under the key TotalRoomFee, which
 * OrderBookingFeeViewModel also reads for the total's currency.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.feeItem;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.bean.viewmodel.HotelDailyPriceInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeeItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.ViewModel;

import java.util.ArrayList;

public class TotalRoomFee extends ViewModel implements FeeItem {
    /**
     * Single instance handed out by every getFee call; each call clears and refills it.
     */
    private final FeePair feePair = new FeePair();
    private HotelTinyPriceViewModel firstPrice = new HotelTinyPriceViewModel();
    private HotelTinyPriceViewModel secondPrice = new HotelTinyPriceViewModel();
    /**
     * Replaced by the list filterDailyPrices returns; getDailyFeeDetailList guards against null by
     * storing a new empty list.
     */
    private ArrayList<HotelDailyPriceInfoViewModel> dailyFeeDetails = new ArrayList<>();
    /**
     * Public and assigned straight from the response, so it may be null; getTotalOrderAmount then
     * returns a fresh empty list without storing it.
     */
    public ArrayList<HotelTinyPrice> totalOrderAmount = new ArrayList<>();

    @Override
    public FeePair getFee(boolean twoPrice) {
        if (ASMUtils.getInterface("f4abae21a2f8f09bbcf48fb80cef44aa", 1) != null) {
            return (FeePair) ASMUtils.getInterface("f4abae21a2f8f09bbcf48fb80cef44aa", 1).accessFunc(1, new Object[]{new Byte(twoPrice ? (byte) 1 : (byte) 0)}, this);
        }
        // Clearing keeps a one-price call from returning a second price left over from an earlier
        // call.
        feePair.clear();
        if (twoPrice) {
            feePair.first.copy(firstPrice);
            feePair.second.copy(secondPrice);
        } else {
            feePair.first.copy(firstPrice);
        }
        return feePair;
    }

    @Override
    public String getFeeKey() {
        if (ASMUtils.getInterface("f4abae21a2f8f09bbcf48fb80cef44aa", 2) != null) {
            return (String) ASMUtils.getInterface("f4abae21a2f8f09bbcf48fb80cef44aa", 2).accessFunc(2, new Object[]{}, this);
        }
        return "TotalRoomFee";
    }

    public ArrayList<HotelDailyPriceInfoViewModel> getDailyFeeDetailList() {
        if (ASMUtils.getInterface("f4abae21a2f8f09bbcf48fb80cef44aa", 3) != null) {
            return (ArrayList<HotelDailyPriceInfoViewModel>) ASMUtils.getInterface("f4abae21a2f8f09bbcf48fb80cef44aa", 3).accessFunc(3, new Object[]{}, this);
        }
        if (dailyFeeDetails == null) dailyFeeDetails = new ArrayList<>();
        return dailyFeeDetails;
    }

    public void handleRoomReservationInfoResponse(HotelRoomReservationInfoResponse response, boolean twoPrice) {
        if (ASMUtils.getInterface("f4abae21a2f8f09bbcf48fb80cef44aa", 4) != null) {
            ASMUtils.getInterface("f4abae21a2f8f09bbcf48fb80cef44aa", 4).accessFunc(4, new Object[]{response, new Byte(twoPrice ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        updatePrices(response, twoPrice);
        updateDailyFeeDetails(response, twoPrice);
    }

    private void updatePrices(HotelRoomReservationInfoResponse response, boolean twoPrice) {
        if (ASMUtils.getInterface("f4abae21a2f8f09bbcf48fb80cef44aa", 5) != null) {
            ASMUtils.getInterface("f4abae21a2f8f09bbcf48fb80cef44aa", 5).accessFunc(5, new Object[]{response, new Byte(twoPrice ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // secondPrice is cleaned because it is reassigned only in two-price mode; otherwise it
        // stays cleared rather than holding the last response's value.
        firstPrice.clean();
        secondPrice.clean();
        totalOrderAmount = response.priceInfo.totalOrderAmount;
        // totalOrderAmount is kept raw above, and pickPricePair reduces the same list to element 0
        // and, in two-price mode, element 1.
        ArrayList<HotelTinyPrice> priceList = OrderRequestBuilder.pickPricePair(response.priceInfo.totalOrderAmount, twoPrice);
        firstPrice = HotelTinyPriceViewModel.changeModel(priceList.get(0));
        if (twoPrice) {
            secondPrice = HotelTinyPriceViewModel.changeModel(priceList.get(1));
        }
    }

    private void updateDailyFeeDetails(HotelRoomReservationInfoResponse response, boolean twoPrice) {
        if (ASMUtils.getInterface("f4abae21a2f8f09bbcf48fb80cef44aa", 6) != null) {
            ASMUtils.getInterface("f4abae21a2f8f09bbcf48fb80cef44aa", 6).accessFunc(6, new Object[]{response, new Byte(twoPrice ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (dailyFeeDetails == null) dailyFeeDetails = new ArrayList<>();
        // The list from filterDailyPrices, built from roomDailyPriceList and twoPrice, replaces
        // the previous details outright.
        dailyFeeDetails = OrderRequestBuilder.filterDailyPrices(response.priceInfo.roomDailyPriceList, twoPrice);
    }

    /**
     * Returns the stored list, or a new empty list each time it is null, leaving the field
     * unchanged.
     */
    public ArrayList getTotalOrderAmount() {
        if (ASMUtils.getInterface("f4abae21a2f8f09bbcf48fb80cef44aa", 7) != null) {
            return (ArrayList) ASMUtils.getInterface("f4abae21a2f8f09bbcf48fb80cef44aa", 7).accessFunc(7, new Object[]{}, this);
        }
        if (totalOrderAmount == null) {
            return new ArrayList<HotelTinyPrice>();
        }
        return totalOrderAmount;
    }
}
