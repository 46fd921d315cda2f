/*
 * Produces at most one row for the promotions model's prime benefit. The row shows the benefit's
 * title as its label and its total amount as a deduction.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.business.handle.PriceType;

import java.util.ArrayList;

public class PrimeBenefitDetailProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel orderBookingViewModel) {
        if (ASMUtils.getInterface("76f0476580313b92c9633bf260d1377e", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("76f0476580313b92c9633bf260d1377e", 1).accessFunc(1, new Object[]{orderBookingViewModel}, this);
        }
        ArrayList<HotelOrderAdditionalDetailInfoModel> itemList = new ArrayList<>();
        // A null view model, promotions model or prime benefit all lead to an empty list.
        if (orderBookingViewModel != null
                && orderBookingViewModel.getPromotionsModel() != null && orderBookingViewModel.getPromotionsModel().getPrimeBenefit() != null) {
            SpecialPromotion promotion = orderBookingViewModel.getPromotionsModel().getPrimeBenefit();
            PriceType totalAmount = promotion.totalAmount;
            // Only method 1 with a non-null amount qualifies. The amount is compared as its
            // display string, so a display of exactly "0" hides the row.
            if (promotion.method == 1 && totalAmount != null && !"0".equals(totalAmount.getPriceValueForDisplay())) {
                HotelOrderAdditionalDetailInfoModel model = new HotelOrderAdditionalDetailInfoModel();
                model.name = promotion.title;
                // For example, a display amount of 30 yields "-¥30".
                model.value = "-¥" + totalAmount.getPriceValueForDisplay();
                itemList.add(model);
            }
        }
        return itemList;
    }
}
