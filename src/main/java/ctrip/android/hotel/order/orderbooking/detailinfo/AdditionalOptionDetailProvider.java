/*
 * Builds the single add-on row for the booking detail. It runs only when the order has add-on
 * options and the pay model is not a guarantee. It then reads the fee pair stored under the key
 * "AdditionalOption" and passes both halves of that pair to FeeItemHelper.createFeeItem under a
 * fixed label.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemHelper;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;

import java.util.ArrayList;

public class AdditionalOptionDetailProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel orderBookingViewModel) {
        // When ASMUtils.getInterface returns a handler for this key and index, its accessFunc
        // result is returned, so the body below runs only when no handler is registered.
        if (ASMUtils.getInterface("1b79f699f0b3343a55e20c15ce50d137", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("1b79f699f0b3343a55e20c15ce50d137", 1).accessFunc(1, new Object[]{orderBookingViewModel}, this);
        }
        // Returns null, not an empty list, when there are no add-ons or when the payment is a
        // guarantee.
        if (!orderBookingViewModel.hasAddOptions()||orderBookingViewModel.getPayModel().isGuarantee()) {
            return null;
        }
        FeePair feePair = orderBookingViewModel.getFeeViewModel().getSpecifyFee("AdditionalOption");
        HotelOrderAdditionalDetailInfoModel servicesFee = FeeItemHelper.createFeeItem("附加产品", feePair.first, feePair.second);
        ArrayList<HotelOrderAdditionalDetailInfoModel> itemList = new ArrayList<>();
        itemList.add(servicesFee);
        return itemList;
    }
}
