/*
 * Fetches and applies the user's saved contact details for a booking. buildCommonInfoRequest asks,
 * for the current user id, for only the default address, contact and passenger.
 * applyCommonInfoResponse writes the first returned contact into the phone, email and
 * cancel-insurance parts of the shared OrderBookingViewModel. The two methods share nothing but
 * that view model.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.request;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelCommonInfoRequest;
import ctrip.android.hotel.model.HotelCommonInfoResponse;
import ctrip.android.hotel.model.model.HotelCommonContact;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.checkinfo.CheckInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.checkinfo.PhoneInfoViewModel;
import ctrip.business.login.User;
import ctrip.foundation.util.StringUtil;

import java.util.List;

public class CommonInfoRequestBuilder {
    private final OrderBookingViewModel viewModel;

    public CommonInfoRequestBuilder(OrderBookingViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    public HotelCommonInfoRequest buildCommonInfoRequest() {
        if (ASMUtils.getInterface("ad9f25363a71f6c0836890a710e11b2a", 1) != null) {
            return (HotelCommonInfoRequest) ASMUtils.getInterface("ad9f25363a71f6c0836890a710e11b2a", 1).accessFunc(1, new Object[]{}, this);
        }
        HotelCommonInfoRequest request = new HotelCommonInfoRequest();
        // The uid is read from User each time a request is built.
        request.uid = User.getUserID();
        request.onlyNeedDefaultAddress = true;
        request.onlyNeedDefaultContacts = true;
        request.onlyNeedDefaultPassenger = true;
        return request;
    }

    public void applyCommonInfoResponse(HotelCommonInfoResponse response) {
        if (ASMUtils.getInterface("ad9f25363a71f6c0836890a710e11b2a", 2) != null) {
            ASMUtils.getInterface("ad9f25363a71f6c0836890a710e11b2a", 2).accessFunc(2, new Object[]{response}, this);
            return;
        }
        // A null response, or a null or empty contact list, changes nothing.
        if (response == null) {
            return;
        }
        List<HotelCommonContact> contacts = response.commonContacts;
        if (contacts != null && contacts.size() > 0) {
            // Only the first contact is used; any others are ignored.
            HotelCommonContact contact = contacts.get(0);
            PhoneInfoViewModel phoneModel = viewModel.getCheckInfoModel()
                    .getPhoneInfoModel();
            String mainland = contact.mobilePhone;
            String oversea = contact.mobilePhoneForeign;
            String mainlandCode = contact.countryCode;
            String overseaCode = contact.countryCodeForeign;
            String email = contact.contactEmail;
            String policyholder = contact.cNName;
            // A mainland value wins when non-empty; otherwise the foreign one is taken even if it
            // is empty too. Number and code are chosen separately, so when only countryCode is
            // empty, a mainland number is paired with the foreign code.
            phoneModel.setPhoneNum((!StringUtil.isEmpty(mainland)) ? mainland : oversea);
            phoneModel.setCountryCode((!StringUtil.isEmpty(mainlandCode)) ? mainlandCode : overseaCode);
            // Email goes both to the check-info field and to its cached contact copy, and only
            // when non-empty, so an existing value is not wiped.
            if (!StringUtil.isEmpty(email)) {
                CheckInfoViewModel checkInfoModel = viewModel.getCheckInfoModel();
                checkInfoModel.setEmail(email);
                checkInfoModel.updateContactCachedEmail(email);
            }
            // An empty cNName leaves the insurance policyholder unchanged.
            if (!StringUtil.isEmpty(policyholder)) {
                viewModel.getCancelInsuranceModel().setPolicyholders(policyholder);
            }
        }
    }
}
