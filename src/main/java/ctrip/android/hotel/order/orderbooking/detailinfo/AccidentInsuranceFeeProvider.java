/*
 * Builds the single accident-insurance row for the booking fee detail, or returns null when there
 * is nothing to show. It reads the selected insurance plan from the booking view model. It then
 * asks the insurance view model for a fee pair, using the two-price flag from the fee view model,
 * and passes the pair to PayDetailBuilder.createPriceItem under a fixed label.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelInsurancesModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.AccidentInsuranceInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;
import ctrip.android.hotel.order.view.detail.PayDetailBuilder;

import java.util.ArrayList;

/**
 * 意外险费用项提供
 */
public class AccidentInsuranceFeeProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel model) {
        // When ASMUtils.getInterface yields a handler for this key and index, the whole call goes
        // to its accessFunc and the code below does not run.
        if (ASMUtils.getInterface("f60de4c1c5a196738cc9e4757cdb6713", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("f60de4c1c5a196738cc9e4757cdb6713", 1).accessFunc(1, new Object[]{model}, this);
        }
        if (model == null) {
            return null;
        }
        if (model.getAccidentInsuranceModel() == null) {
            return null;
        }
        AccidentInsuranceInfoViewModel accidentInsuranceModel = model.getAccidentInsuranceModel();
        HotelInsurancesModel hotelInsurancesModel = accidentInsuranceModel.selectAccidentModel;
        // No row is built if no plan is selected, the plan's amount list is empty, or the view
        // model reports the insurance is not really chosen. amountList itself is dereferenced, so
        // it must be non-null once a plan is set.
        if (hotelInsurancesModel == null || hotelInsurancesModel.amountList.size() == 0 || !model.getAccidentInsuranceModel().isRealHasAccidentInsurance()) {
            return null;
        }
        ArrayList<HotelOrderAdditionalDetailInfoModel> items = new ArrayList<>();
        // The same two-price flag picks both which fee pair getFee returns and how the pair is
        // laid out below.
        boolean isOverseatOrder = model.getFeeViewModel().isNeedShowTwoPrice();
        FeePair accidentPriceFeePair = accidentInsuranceModel.getFee(isOverseatOrder);
        // For two-price orders the pair's second element is passed before its first; otherwise
        // only first is passed, with null for the other price.
        HotelOrderAdditionalDetailInfoModel accidentItem = isOverseatOrder
                ? PayDetailBuilder.createPriceItem("出行意外险", accidentPriceFeePair.second, accidentPriceFeePair.first)
                : PayDetailBuilder.createPriceItem("出行意外险", accidentPriceFeePair.first, null);
        items.add(accidentItem);
        return items;
    }
}
