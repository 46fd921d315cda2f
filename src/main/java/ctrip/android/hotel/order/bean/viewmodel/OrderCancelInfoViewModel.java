/*
 * Turns an order-detail search response into the state of the order cancellation view. The cancel
 * type comes from the response's alert module code. One total price and its currency are summed
 * from the payment details. The refund types are stored with the first one preselected. The
 * defaults below hold until fillFromResponse runs, which replaces the fields from the response.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.HotelOrderPaymentDetail;
import ctrip.android.hotel.model.model.HotelOrderRefundType;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * Description : The viewmodel of order cancel information
 */
public class OrderCancelInfoViewModel {
    public HotelDefine.HotelOrderCancelType cancelType = HotelDefine.HotelOrderCancelType.Normal;
    public HotelTinyPriceViewModel price = new HotelTinyPriceViewModel();
    public ArrayList<HotelOrderPaymentDetail> paymentDetails = new ArrayList<>();
    public ArrayList<HotelOrderRefundType> refundTypes = new ArrayList<>();
    public HotelOrderRefundType currentRefundType = null;

    public void fillFromResponse(HotelOrderDetailSearchResponse response) {
        // When ASMUtils supplies an interface for this key and index, the whole call goes to its
        // accessFunc with the response, and the body below is skipped.
        if (ASMUtils.getInterface("9cb0b4e6dd07af98a0e759a3a22e7b87", 1) != null) {
            ASMUtils.getInterface("9cb0b4e6dd07af98a0e759a3a22e7b87", 1).accessFunc(1, new Object[]{response}, this);
            return;
        }

        // Codes 1 to 6 each pick a cancel type; any other code, such as 0, falls back to Normal,
        // the same as code 1.
        switch (response.alertModuleType) {
            case 1:
                cancelType = HotelDefine.HotelOrderCancelType.Normal;
                break;
            case 2:
                cancelType = HotelDefine.HotelOrderCancelType.NewPage;
                break;
            case 3:
                cancelType = HotelDefine.HotelOrderCancelType.MessageBox;
                break;
            case 4:
                cancelType = HotelDefine.HotelOrderCancelType.OptionalPrePay;
                break;
            case 5:
                cancelType = HotelDefine.HotelOrderCancelType.OptionalCashPay;
                break;
            case 6:
                cancelType = HotelDefine.HotelOrderCancelType.SELF_CANCEL_WITH_COST;
                break;
            default:
                cancelType = HotelDefine.HotelOrderCancelType.Normal;
                break;
        }
        // RMB is kept only if no counted detail has a non-empty currency; otherwise the last such
        // detail's currency wins. Amounts are added as plain numbers, so details of 100 and 50
        // give a total of 150.
        String currency = "RMB";
        PriceType priceType = new PriceType();
        for (HotelOrderPaymentDetail detail : response.paymentDetailList) {
            // Null details and details without an amount are skipped, so they change neither the
            // total nor the currency.
            if (detail != null && detail.paymentAmount != null) {
                priceType.priceValue += detail.paymentAmount.priceValue;
                if (!StringUtil.emptyOrNull(detail.paymentCurrency)) {
                    currency = detail.paymentCurrency;
                }
            }
        }
        price.price = priceType;
        price.currency = currency;
        // The response's lists are assigned by reference, so this view model and the response
        // share the same list objects.
        paymentDetails = response.paymentDetailList;
        refundTypes = response.refundTypeList;
        // With a non-empty list the first refund type becomes the current one. A null or empty
        // list leaves currentRefundType unchanged, which is null on a fresh instance.
        if (refundTypes != null && refundTypes.size() > 0) {
            currentRefundType = refundTypes.get(0);
        }
    }
}
