/*
 * Holds the tax and service fee of a booking as a price pair plus the response's tax-and-service
 * information. handleRoomReservationInfoResponse first rebuilds the prices from totalFeeAmount,
 * then replaces the information object; getFee copies the prices into one reused pair. Its key is
 * the fully qualified class name.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.feeItem;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelTaxAndServiceInformation;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeeItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.ViewModel;

import java.util.ArrayList;

public class TaxFee extends ViewModel implements FeeItem {
    /**
     * Replaced wholesale by each response, so the getter guards against null by substituting an
     * empty object.
     */
    private HotelTaxAndServiceInformation taxAndServiceInfo;
    /**
     * Returned by every getFee call after being cleared and refilled, so earlier results are
     * overwritten.
     */
    private final FeePair feePair = new FeePair();
    private HotelTinyPriceViewModel firstPrice = new HotelTinyPriceViewModel();
    private HotelTinyPriceViewModel secondPrice = new HotelTinyPriceViewModel();

    /**
     * Lazily creates and stores an empty HotelTaxAndServiceInformation when none is set, so
     * callers always get a non-null value.
     */
    public HotelTaxAndServiceInformation getTaxAndServiceInformation() {
        if (ASMUtils.getInterface("dbc194dd58a7248973c10b6120209b1b", 1) != null) {
            return (HotelTaxAndServiceInformation) ASMUtils.getInterface("dbc194dd58a7248973c10b6120209b1b", 1).accessFunc(1, new Object[]{}, this);
        }
        if (taxAndServiceInfo == null) taxAndServiceInfo = new HotelTaxAndServiceInformation();
        return taxAndServiceInfo;
    }

    @Override
    public FeePair getFee(boolean twoPrice) {
        if (ASMUtils.getInterface("dbc194dd58a7248973c10b6120209b1b", 2) != null) {
            return (FeePair) ASMUtils.getInterface("dbc194dd58a7248973c10b6120209b1b", 2).accessFunc(2, new Object[]{new Byte(twoPrice ? (byte) 1 : (byte) 0)}, this);
        }
        // Clearing resets the second price, which the one-price branch does not copy.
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
        if (ASMUtils.getInterface("dbc194dd58a7248973c10b6120209b1b", 3) != null) {
            return (String) ASMUtils.getInterface("dbc194dd58a7248973c10b6120209b1b", 3).accessFunc(3, new Object[]{}, this);
        }
        // getName gives the package-qualified class name, which keeps this key distinct from the
        // literal keys DepositFee and TotalRoomFee used by the other fee items.
        return TaxFee.class.getName();
    }

    public void handleRoomReservationInfoResponse(HotelRoomReservationInfoResponse response, boolean twoPrice) {
        if (ASMUtils.getInterface("dbc194dd58a7248973c10b6120209b1b", 4) != null) {
            ASMUtils.getInterface("dbc194dd58a7248973c10b6120209b1b", 4).accessFunc(4, new Object[]{response, new Byte(twoPrice ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        updatePrices(response, twoPrice);
        updateTaxAndServiceInfo(response);
    }

    private void updatePrices(HotelRoomReservationInfoResponse response, boolean twoPrice) {
        if (ASMUtils.getInterface("dbc194dd58a7248973c10b6120209b1b", 5) != null) {
            ASMUtils.getInterface("dbc194dd58a7248973c10b6120209b1b", 5).accessFunc(5, new Object[]{response, new Byte(twoPrice ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Takes entries 0 and 1 of the list pickPricePair builds from totalFeeAmount and wraps
        // each via changeModel into view models that replace the previous ones.
        ArrayList<HotelTinyPrice> priceList = OrderRequestBuilder.pickPricePair(response.priceInfo.totalFeeAmount, twoPrice);
        this.firstPrice = HotelTinyPriceViewModel.changeModel(priceList.get(0));
        this.secondPrice = HotelTinyPriceViewModel.changeModel(priceList.get(1));
    }

    private void updateTaxAndServiceInfo(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("dbc194dd58a7248973c10b6120209b1b", 6) != null) {
            ASMUtils.getInterface("dbc194dd58a7248973c10b6120209b1b", 6).accessFunc(6, new Object[]{response}, this);
            return;
        }
        // Stores the response object itself, so later changes to it show through
        // getTaxAndServiceInformation.
        taxAndServiceInfo = response.priceInfo.taxAndServiceInformation;
    }
}
