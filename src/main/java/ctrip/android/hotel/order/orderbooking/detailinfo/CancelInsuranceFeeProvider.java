/*
 * Builds the single cancellation-insurance row for the booking fee detail, or returns null when
 * that insurance is absent or unchosen. The cancel-insurance view model supplies both the fee pair
 * and the label. The two-price flag from the fee view model decides which pair getFee returns and
 * how PayDetailBuilder.createPriceItem receives it.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelInsurancesModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.CancelInsuranceInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;
import ctrip.android.hotel.order.view.detail.PayDetailBuilder;

import java.util.ArrayList;

/**
 * 取消险费用项提供
 */
public class CancelInsuranceFeeProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel model) {
        // When ASMUtils.getInterface yields a handler for this key and index, the call is
        // delegated to its accessFunc and skipped here.
        if (ASMUtils.getInterface("2b4f8899687abf5074586ce9bccb40a0", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("2b4f8899687abf5074586ce9bccb40a0", 1).accessFunc(1, new Object[]{model}, this);
        }
        if (model == null) {
            return null;
        }
        if (model.getCancelInsuranceModel() == null) {
            return null;
        }
        CancelInsuranceInfoViewModel cancelInsuranceModel = model.getCancelInsuranceModel();
        HotelInsurancesModel cancelInsuranceItemModel = cancelInsuranceModel.cancelInsuranceItemModel;
        // A missing item model, an empty amount list, or a negative isRealHasCancelInsurance all
        // suppress the row; amountList must not be null when the item model exists.
        if (cancelInsuranceItemModel == null || cancelInsuranceItemModel.amountList.size() == 0 || !cancelInsuranceModel.isRealHasCancelInsurance()) {
            return null;
        }
        boolean isOverseatOrder = model.getFeeViewModel().isNeedShowTwoPrice();
        FeePair cancelPriceFeePair = cancelInsuranceModel.getFee(isOverseatOrder);
        ArrayList<HotelOrderAdditionalDetailInfoModel> items = new ArrayList<>();
        // Unlike the accident row, the label comes from the view model's titleChar, turned into
        // text by String.valueOf.
        String title = String.valueOf(cancelInsuranceModel.titleChar);
        // Two-price orders pass the pair's second element before its first; otherwise first is
        // passed alone with null.
        HotelOrderAdditionalDetailInfoModel cancelItem = isOverseatOrder
                ? PayDetailBuilder.createPriceItem(title, cancelPriceFeePair.second, cancelPriceFeePair.first)
                : PayDetailBuilder.createPriceItem(title, cancelPriceFeePair.first, null);
        items.add(cancelItem);
        return items;
    }
}
