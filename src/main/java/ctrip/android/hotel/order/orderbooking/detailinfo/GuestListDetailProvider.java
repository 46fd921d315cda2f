/*
 * Builds one guest row for the check-in model's passengers. Its nested detailInfoList holds one
 * child entry per passenger, and each child carries only the passenger's nameFinal as its name.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.util.ArrayList;

public class GuestListDetailProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel orderBookingViewModel) {
        if (ASMUtils.getInterface("10e02e7ba6cc7d3f02a6d8fb1a10e61a", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("10e02e7ba6cc7d3f02a6d8fb1a10e61a", 1).accessFunc(1, new Object[]{orderBookingViewModel}, this);
        }
        ArrayList<CtripPassengerModel> passengers = orderBookingViewModel.getCheckInfoModel().getPassengerList();
        // An empty passenger list returns null, so no guest row is produced.
        if (passengers.isEmpty()) {
            return null;
        }
        HotelOrderAdditionalDetailInfoModel model = new HotelOrderAdditionalDetailInfoModel();
        model.name = "入住人";
        // Children keep the order of the passenger list, and the parent row carries only the
        // label. For example, two passengers give one parent row with two child entries.
        for (CtripPassengerModel passenger : passengers) {
            HotelOrderAdditionalDetailInfoModel guestInfo = new HotelOrderAdditionalDetailInfoModel();
            guestInfo.name = passenger.passengerExtendModel.nameFinal;
            model.detailInfoList.add(guestInfo);
        }

        ArrayList<HotelOrderAdditionalDetailInfoModel> items = new ArrayList<>();
        items.add(model);
        return items;
    }
}
