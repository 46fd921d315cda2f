/*
 * Lists each immediate promotion from the promotions model as its own deduction row. Rows keep the
 * list order and use the promotion title as their label.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;

import java.util.ArrayList;

public class PromotionDetailProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel orderBookingViewModel) {
        if (ASMUtils.getInterface("8e6b67255e8c4f9b578af6900bdc4015", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("8e6b67255e8c4f9b578af6900bdc4015", 1).accessFunc(1, new Object[]{orderBookingViewModel}, this);
        }
        ArrayList<HotelOrderAdditionalDetailInfoModel> itemList = new ArrayList<>();
        // A null view model, a null promotions model, or an empty immediate promotion list returns
        // an empty list.
        if (orderBookingViewModel != null && orderBookingViewModel.getPromotionsModel() != null
                && !HotelUtils.isListEmpty(orderBookingViewModel.getPromotionsModel().getImmediatePromotionList())) {
            for (SpecialPromotion promotion : orderBookingViewModel.getPromotionsModel().getImmediatePromotionList()) {
                // Null entries, entries without totalAmount, and entries whose method is not 1 are
                // each skipped on their own, so the remaining entries are still shown.
                if (promotion != null && promotion.totalAmount != null) {
                    if (promotion.method == 1) {
                        HotelOrderAdditionalDetailInfoModel model = new HotelOrderAdditionalDetailInfoModel();
                        model.name = promotion.title;
                        // Each value is "-¥" plus the display amount, so an amount shown as 10
                        // gives "-¥10".
                        model.value = "-¥" + promotion.totalAmount.getPriceValueForDisplay();
                        itemList.add(model);
                    }
                }
            }
        }
        return itemList;
    }
}
