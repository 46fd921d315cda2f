/*
 * Outside the delegated path, always builds exactly one tax and service fee row from the fee view
 * model's tax fee. isNeedShowTwoPrice decides which price is used.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemHelper;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;

import java.util.ArrayList;

public class TaxServiceFeeDetailProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel orderBookingViewModel) {
        if (ASMUtils.getInterface("8966eb521033d90bc76c24ae743b7e43", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("8966eb521033d90bc76c24ae743b7e43", 1).accessFunc(1, new Object[]{orderBookingViewModel}, this);
        }
        HotelOrderAdditionalDetailInfoModel taxModel = FeeItemHelper.createFeeItem("税和服务费",
                orderBookingViewModel.getFeeViewModel().getTaxFee().getFee(orderBookingViewModel.getFeeViewModel().isNeedShowTwoPrice()).first, null);
        ArrayList<HotelOrderAdditionalDetailInfoModel> taxFees = new ArrayList<>();
        // No payment condition is checked here, unlike the room fee provider, so the row is added
        // in every case.
        taxFees.add(taxModel);
        return taxFees;
    }
}
