/*
 * Maps the policy list of a hotel detail response to title, text and type items in the same order.
 * A null response or list gives an empty view model, and null entries are skipped.
 */
package ctrip.android.hotel.viewmodel.hotel.viewmodel;

import java.util.ArrayList;

import ctrip.android.hotel.model.HotelDetailSearchV2Response;
import ctrip.android.hotel.model.model.HotelPolicyInformation;

/**
 * The hotel's policies (check-in times, children, pets, ...) as the booking pages show them.
 */
public class HotelPoliciesViewModel {

    public ArrayList<SinglePoliciesViewModel> otherHotelPolicies = new ArrayList<>();

    public static HotelPoliciesViewModel changeToViewModel(HotelDetailSearchV2Response response) {
        HotelPoliciesViewModel viewModel = new HotelPoliciesViewModel();
        if (response == null || response.hotelPolicyList == null) {
            return viewModel;
        }
        for (HotelPolicyInformation policy : response.hotelPolicyList) {
            if (policy == null) {
                continue;
            }
            // Each kept policy becomes one item: title to itemTitle, content to itemValue and
            // policyType to itemType, so the view keeps the server's order.
            SinglePoliciesViewModel item = new SinglePoliciesViewModel();
            item.itemTitle = policy.title;
            item.itemValue = policy.content;
            item.itemType = policy.policyType;
            viewModel.otherHotelPolicies.add(item);
        }
        return viewModel;
    }
}
