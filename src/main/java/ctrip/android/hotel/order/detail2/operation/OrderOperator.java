package ctrip.android.hotel.order.detail2.operation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.common.interf.SyncCallBack;
import ctrip.android.hotel.model.model.HotelInsuranceReturnInfo;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.detail2.HotelOrderDetailFragment;
import ctrip.android.hotel.order.detail2.OrderDetailController;
import ctrip.android.hotel.order.orderdetail.detail2.AbstractController;
import ctrip.android.hotel.order.orderdetail.detail2.b.OrderDetailActionHandler;
import ctrip.android.hotel.order.orderdetail.detail2.dialog.OrderDialogHelper;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;

/**
 * The order page's operations on the order: cancel, modify, prepay, insurance refund and invoice
 * reservation.
 */
public class OrderOperator {

    private final LayoutInflater inflater;

    public OrderOperator(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * A paid order with refund choices goes to the cancel page (the callback hears its outcome);
     * any other order asks for confirmation, and the confirm button runs onConfirm.
     */
    public void cancelOrder(HotelOrderDetailCacheBean order, CtripBaseActivity activity, SyncCallBack callBack,
                            final View.OnClickListener onConfirm) {
        if (order.searchResponse != null && !order.searchResponse.refundTypeList.isEmpty()) {
            Bus.callData(activity, "hotel_order/show_cancel", order.searchResponse, 0, callBack);
            return;
        }
        HotelCustomDialog dialog = new HotelCustomDialog();
        dialog.setContent(inflater.getContext().getString(R.string.detail_page_cancel_confirm),
                inflater.getContext().getString(R.string.detail_page_cancel_keep),
                inflater.getContext().getString(R.string.detail_page_cancel_do));
        dialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
            @Override
            public void leftBtnClick(HotelCustomDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void rightBtnClick(HotelCustomDialog dialog) {
                dialog.dismiss();
                onConfirm.onClick(null);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "cancel_order");
    }

    /** Checks the order's room for the change, then opens the modify page. */
    public void modifyOrder(Fragment fragment, HotelOrderDetailCacheBean order) {
        new OrderDetailController(fragment, order).gotoModifyPage();
    }

    public void prepay(Fragment fragment, HotelOrderDetailCacheBean order) {
        ((HotelOrderDetailFragment) fragment).handlePrePayAction();
    }

    /** Asks, then sends the insurance refund of the given detail of the page's order. */
    public void applyInsuranceReturn(Fragment fragment, int detailID, int insurancesType) {
        HotelInsuranceReturnInfo info = new HotelInsuranceReturnInfo();
        info.status = 1;
        new OrderDetailActionHandler((CtripBaseActivity) fragment.getActivity(), AbstractController.currentOrder)
                .refundInsurance(info, detailID, insurancesType);
    }

    public static void showInsuranceReturnDialog(Fragment fragment, String desc, String phone, HotelOrderDetailCacheBean order) {
        OrderDialogHelper.showRetreatCancelDialog((CtripBaseActivity) fragment.getActivity(), desc, phone, order);
    }

    /** The invoice booked before the stay: its agreement first. */
    public void reserveInvoice(HotelOrderDetailCacheBean order, Context context) {
        new OrderDetailActionHandler((CtripBaseActivity) context, order).showAgreementDialog();
    }
}
