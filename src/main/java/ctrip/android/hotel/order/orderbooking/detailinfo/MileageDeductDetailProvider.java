/*
 * Builds the mileage-deduction row from the promotions model's mileage info. buildItems wraps
 * whatever buildMileageDeductModel returns in a one-element list.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.view.detail.PayDetailBuilder;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;

import java.util.ArrayList;

public class MileageDeductDetailProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel viewModel) {
        if (ASMUtils.getInterface("39f1d54823d2f7d3461e54b1a28cdcba", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("39f1d54823d2f7d3461e54b1a28cdcba", 1).accessFunc(1, new Object[]{viewModel}, this);
        }
        ArrayList<HotelOrderAdditionalDetailInfoModel> itemList = new ArrayList<>();
        HotelOrderAdditionalDetailInfoModel model = buildMileageDeductModel(viewModel);
        // Outside the delegated path the list holds exactly one element, and that element is null
        // whenever buildMileageDeductModel finds nothing to show.
        itemList.add(model);
        return itemList;
    }

    /**
     * 里程抵扣信息
     */
    private HotelOrderAdditionalDetailInfoModel buildMileageDeductModel(OrderBookingViewModel viewModel) {
        if (ASMUtils.getInterface("39f1d54823d2f7d3461e54b1a28cdcba", 2) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("39f1d54823d2f7d3461e54b1a28cdcba", 2).accessFunc(2, new Object[]{viewModel}, this);
        }
        if (viewModel == null) {
            return null;
        }
        // A row is built only when the promotions model and its mileage info both exist and
        // isDeduct is true. Each failed check returns null.
        if (viewModel.getPromotionsModel() == null || viewModel.getPromotionsModel().getMileageInfo() == null
                || !viewModel.getPromotionsModel().getMileageInfo().isDeduct) {
            return null;
        }
        HotelOrderAdditionalDetailInfoModel model = new HotelOrderAdditionalDetailInfoModel();
        // The currency comes from HotelUtil.getFormatCurrency for "RMB", not from the mileage info
        // itself.
        String currency = HotelUtil.getFormatCurrency("RMB");
        model.name = PayDetailBuilder.DetailLabels.mileageLabel;
        // The value is "-", then the formatted currency, then deductPrice through String.valueOf.
        // A deductPrice of 15 ends the string with "15".
        model.value = "-" + currency + String.valueOf(viewModel.getPromotionsModel().getMileageInfo().deductPrice);
        return model;
    }
}
