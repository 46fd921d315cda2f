/*
 * Turns the promotions model's special promotion into one fee row. A fixed suffix is appended to
 * the promotion title, and the total amount is wrapped in a HotelTinyPriceViewModel before going
 * to FeeItemHelper.createFeeItem.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemHelper;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;

import java.util.ArrayList;

public class SpecialPromotionDetailProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel viewModel) {
        if (ASMUtils.getInterface("6a12e9e49cfd796a1d0d9a91fbda7808", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("6a12e9e49cfd796a1d0d9a91fbda7808", 1).accessFunc(1, new Object[]{viewModel}, this);
        }
        ArrayList<HotelOrderAdditionalDetailInfoModel> itemList = new ArrayList<>();
        // A missing view model, promotions model or special promotion returns an empty list.
        if (viewModel != null && viewModel.getPromotionsModel() != null
                && viewModel.getPromotionsModel().getSpecialPromotion() != null) {
            SpecialPromotion promotion = viewModel.getPromotionsModel().getSpecialPromotion();
            // Only method 1 with a non-null totalAmount produces a row. Any other method leaves
            // the list empty.
            if (promotion.method == 1 && promotion.totalAmount != null) {
                String promotionName = promotion.title + "立减";
                HotelTinyPriceViewModel priceModel = new HotelTinyPriceViewModel();
                // The currency is set to "¥" directly on the wrapper, and totalAmount is assigned
                // by reference, not copied.
                priceModel.currency = "¥";
                priceModel.price = promotion.totalAmount;
                // createFeeItem receives null as its third argument, so only this single price
                // wrapper reaches it.
                HotelOrderAdditionalDetailInfoModel model = FeeItemHelper.createFeeItem(promotionName, priceModel, null);
                itemList.add(model);
            }
        }
        return itemList;
    }
}
