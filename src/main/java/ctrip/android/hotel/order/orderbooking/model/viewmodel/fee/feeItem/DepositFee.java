/*
 * Holds the deposit amount of a booking as a first and optional second price, refreshed from a
 * reservation response and exposed as a FeePair under the key DepositFee.
 * handleRoomReservationInfoResponse rebuilds the prices, and getFee copies them into one reused
 * pair.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.feeItem;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeeItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.ViewModel;

import java.util.ArrayList;

public class DepositFee extends ViewModel implements FeeItem {
    /**
     * Shared result of getFee; every call clears and refills this same instance, so a caller
     * keeping it sees the next call's values.
     */
    private final FeePair feePair = new FeePair();
    private HotelTinyPriceViewModel firstPrice = new HotelTinyPriceViewModel();
    private HotelTinyPriceViewModel secondPrice = new HotelTinyPriceViewModel();

    @Override
    public FeePair getFee(boolean twoPrice) {
        if (ASMUtils.getInterface("4e73bb623b3851362fba17c95c3bc45f", 1) != null) {
            return (FeePair) ASMUtils.getInterface("4e73bb623b3851362fba17c95c3bc45f", 1).accessFunc(1, new Object[]{new Byte(twoPrice ? (byte) 1 : (byte) 0)}, this);
        }
        // Clearing first matters when twoPrice is false: the second price would otherwise keep
        // values from an earlier two-price call.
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
        if (ASMUtils.getInterface("4e73bb623b3851362fba17c95c3bc45f", 2) != null) {
            return (String) ASMUtils.getInterface("4e73bb623b3851362fba17c95c3bc45f", 2).accessFunc(2, new Object[]{}, this);
        }
        return "DepositFee";
    }

    public void handleRoomReservationInfoResponse(HotelRoomReservationInfoResponse response, boolean twoPrice) {
        if (ASMUtils.getInterface("4e73bb623b3851362fba17c95c3bc45f", 3) != null) {
            ASMUtils.getInterface("4e73bb623b3851362fba17c95c3bc45f", 3).accessFunc(3, new Object[]{response, new Byte(twoPrice ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        updatePrices(response, twoPrice);
    }

    private void updatePrices(HotelRoomReservationInfoResponse response, boolean twoPrice) {
        if (ASMUtils.getInterface("4e73bb623b3851362fba17c95c3bc45f", 4) != null) {
            ASMUtils.getInterface("4e73bb623b3851362fba17c95c3bc45f", 4).accessFunc(4, new Object[]{response, new Byte(twoPrice ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        firstPrice.clean();
        // Cleaning secondPrice matters because it is replaced only when twoPrice is true; a
        // one-price response leaves it cleared instead of holding the previous deposit.
        secondPrice.clean();
        // pickPricePair picks from totalDepositAmount; element 0 becomes the first price and
        // element 1 is read only in two-price mode.
        ArrayList<HotelTinyPrice> priceList = OrderRequestBuilder.pickPricePair(response.priceInfo.totalDepositAmount, twoPrice);
        firstPrice = HotelTinyPriceViewModel.changeModel(priceList.get(0));
        if (twoPrice) {
            secondPrice = HotelTinyPriceViewModel.changeModel(priceList.get(1));
        }
    }
}
