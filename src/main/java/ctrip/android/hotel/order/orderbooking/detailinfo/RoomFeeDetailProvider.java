/*
 * Builds the room-fee row from the fee view model's total room fee. isNeedShowTwoPrice decides
 * which price getFee returns, and only the first half of the resulting pair is passed on.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemHelper;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;

import java.util.ArrayList;

public class RoomFeeDetailProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel orderBookingViewModel) {
        if (ASMUtils.getInterface("9c2e4d498fc48c8475d60b70d590e351", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("9c2e4d498fc48c8475d60b70d590e351", 1).accessFunc(1, new Object[]{orderBookingViewModel}, this);
        }
        HotelOrderAdditionalDetailInfoModel roomModel = FeeItemHelper.createFeeItem("房费",
                orderBookingViewModel.getFeeViewModel().getTotalRoomFee().getFee(orderBookingViewModel.getFeeViewModel().isNeedShowTwoPrice()).first, null);
        ArrayList<HotelOrderAdditionalDetailInfoModel> roomFees = new ArrayList<>();
        // The row is always built, but it is added only when isCanCrashNoGuarantee is false;
        // otherwise an empty list is returned.
        if (!orderBookingViewModel.getPayModel().getPaymentInfoViewModel().isCanCrashNoGuarantee) {
            roomFees.add(roomModel);
        }
        return roomFees;
    }
}
