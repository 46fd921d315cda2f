/*
 * Turns the contact phone in the check-in model into one labelled detail row and prefixes foreign
 * numbers with their country code. The caller gets null when there is no number to show.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.checkinfo.PhoneInfoViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class ContactPhoneDetailProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel orderBookingViewModel) {
        // If ASMUtils supplies a handler for this method, its accessFunc result is returned
        // instead of running the body.
        if (ASMUtils.getInterface("b5bfc74d8c4168df0e59dd6c5f7e7417", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("b5bfc74d8c4168df0e59dd6c5f7e7417", 1).accessFunc(1, new Object[]{orderBookingViewModel}, this);
        }
        PhoneInfoViewModel phoneInfoViewModel = orderBookingViewModel.getCheckInfoModel().getPhoneInfoModel();
        String phoneNum = phoneInfoViewModel.getPhoneNum();
        // Foreign numbers are rebuilt as "+", the country code, "-" and the number, so code 44 and
        // number 2071234567 give "+44-2071234567". The empty check keeps a bare "+44-" from being
        // produced.
        if(phoneInfoViewModel.isForeignPhoneNum() && !StringUtil.emptyOrNull(phoneNum)) {
            phoneNum = "+" + phoneInfoViewModel.getCountryCode() + "-" + phoneInfoViewModel.getPhoneNum();
        }
        // An empty number, foreign or domestic, is not formatted, so it is still empty here
        // and no row is shown.
        if (StringUtil.emptyOrNull(phoneNum)) {
            return null;
        }
        // The row has a fixed label and the possibly prefixed number as its value, and it is
        // returned in a one-element list.
        HotelOrderAdditionalDetailInfoModel phoneModel = new HotelOrderAdditionalDetailInfoModel();
        phoneModel.name = "联系电话";
        phoneModel.value = phoneNum;
        ArrayList<HotelOrderAdditionalDetailInfoModel> phones = new ArrayList<>();
        phones.add(phoneModel);
        return phones;
    }
}
