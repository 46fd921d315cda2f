/*
 * Adds the invoice delivery fee row when the fee view model holds a fee under the key
 * "InvoiceFee", formatting it through FeeItemHelper.createFeeItem.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemHelper;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;

import java.util.ArrayList;

public class InvoiceFeeDetailProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel orderBookingViewModel) {
        if (ASMUtils.getInterface("ad5ffa6c077c741e1d5ea21a9278d3b9", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.
                    getInterface("ad5ffa6c077c741e1d5ea21a9278d3b9", 1).accessFunc(1, new Object[]{orderBookingViewModel}, this);
        }
        FeePair invoiceFee = orderBookingViewModel.getFeeViewModel().getSpecifyFee("InvoiceFee");
        ArrayList<HotelOrderAdditionalDetailInfoModel> itemList = new ArrayList<>();
        // A missing fee gives an empty list rather than null, so this provider returns a list in
        // every case outside the delegated path.
        if (invoiceFee != null) {
            // Both halves of the pair, first and second, are handed to createFeeItem as they are.
            HotelOrderAdditionalDetailInfoModel invoiceModel = FeeItemHelper.createFeeItem("发票配送费", invoiceFee.first, invoiceFee.second);
            itemList.add(invoiceModel);
        }
        return itemList;
    }
}
