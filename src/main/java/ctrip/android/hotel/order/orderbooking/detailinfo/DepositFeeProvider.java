/*
 * Builds the deposit row for the booking fee detail. It takes the deposit fee pair that matches
 * the two-price flag and lets FeeItemHelper.createFeeItem format it, with the pair's first element
 * as the main price and second as the converted one.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemHelper;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;

import java.util.ArrayList;

/**
 * 押金费用项提供
 */
public class DepositFeeProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel model) {
        if (ASMUtils.getInterface("0926b5713364744a7256f1b6766c59f6", 1) != null) {
            // When ASMUtils.getInterface yields a handler for this key and index, the call is
            // delegated to its accessFunc.
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("0926b5713364744a7256f1b6766c59f6", 1).accessFunc(1, new Object[]{model}, this);
        }
        // There is no null check, so the model, its fee view model and its deposit fee must all
        // exist. A deposit that is not above zero is dropped by createFeeItem.
        FeePair depositFeePair = model.getFeeViewModel().getDepositFee().getFee(model.getFeeViewModel().isNeedShowTwoPrice());
        HotelOrderAdditionalDetailInfoModel depositFeeItem = FeeItemHelper.createFeeItem("押金", depositFeePair.first, depositFeePair.second);
        ArrayList<HotelOrderAdditionalDetailInfoModel> list = new ArrayList<>();
        list.add(depositFeeItem);
        return list;
    }
}
