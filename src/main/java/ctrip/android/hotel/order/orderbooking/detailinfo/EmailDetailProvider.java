/*
 * Shows the contact email as one detail row, but only for bookings that report needsForeignPhone.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class EmailDetailProvider implements FeeItemProvider{
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel orderBookingViewModel) {
        if (ASMUtils.getInterface("84febbad4554b4e7531aa35741d8c638", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("84febbad4554b4e7531aa35741d8c638", 1).accessFunc(1, new Object[]{orderBookingViewModel}, this);
        }
        String email = orderBookingViewModel.getCheckInfoModel().getEmail();
        // Both conditions must pass. An empty email, or a booking that does not need a foreign
        // phone, returns null rather than an empty list.
        if (StringUtil.emptyOrNull(email) || !orderBookingViewModel.needsForeignPhone()) {
            return null;
        }
        ArrayList<HotelOrderAdditionalDetailInfoModel> emails = new ArrayList<>();
        // A single row with a fixed label and the email string as its value is built and returned
        // in a new list.
        HotelOrderAdditionalDetailInfoModel phoneModel = new HotelOrderAdditionalDetailInfoModel();
        phoneModel.name = "邮箱";
        phoneModel.value = email;
        emails.add(phoneModel);
        return emails;
    }
}
