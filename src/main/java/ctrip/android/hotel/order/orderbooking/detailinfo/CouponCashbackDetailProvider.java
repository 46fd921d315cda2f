/*
 * Produces the cashback row from the coupon amount that the promotions model reports as used.
 * buildItems gathers that amount, and buildCashbackModel decides whether there is anything to show
 * and formats it.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.business.handle.PriceType;

import java.util.ArrayList;

public class CouponCashbackDetailProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel viewModel) {
        if (ASMUtils.getInterface("1197209c48d0eeef0b44270fa086cb25", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("1197209c48d0eeef0b44270fa086cb25", 1).accessFunc(1, new Object[]{viewModel}, this);
        }
        ArrayList<HotelOrderAdditionalDetailInfoModel> itemList = new ArrayList<>();
        // With a null view model or promotions model the list comes back empty. Otherwise it
        // receives buildCashbackModel's result even when that result is null.
        if (viewModel != null && viewModel.getPromotionsModel() != null) {
            PriceType usedCoupon = viewModel.getPromotionsModel().usedCouponAmount();
            HotelOrderAdditionalDetailInfoModel model = buildCashbackModel(usedCoupon);
            itemList.add(model);
        }
        return itemList;
    }

    /**
     * 返现金额
     */
    private HotelOrderAdditionalDetailInfoModel buildCashbackModel(PriceType usedCoupon) {
        // A registered ASMUtils handler for index 2 supplies the model instead of the body below.
        if (ASMUtils.getInterface("1197209c48d0eeef0b44270fa086cb25", 2) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("1197209c48d0eeef0b44270fa086cb25", 2).accessFunc(2, new Object[]{usedCoupon}, this);
        }
        // A missing price or a price value of exactly 0 yields no model.
        if (usedCoupon == null || usedCoupon.priceValue == 0) {
            return null;
        }
        HotelOrderAdditionalDetailInfoModel model = new HotelOrderAdditionalDetailInfoModel();
        model.name = "返现";
        // The value is "¥" followed by the price's display form, so a display string of 20 gives
        // "¥20".
        model.value = "¥" + usedCoupon.getPriceValueForDisplay();
        return model;
    }
}
