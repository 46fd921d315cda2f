package ctrip.android.hotel.order.detail2;

import android.support.v4.app.Fragment;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.orderdetail.detail2.HotelOrderDetailActions;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailUtil;

/**
 * Decides what the order page's main button does from the order's state: resubmit an unavailable
 * order, pay or guarantee a payable one, rebook, room numbers for cashback or deposit release
 * (buttons 4, 5, 6).
 */
public class OrderDetailController {

    private final Fragment fragment;
    private final HotelOrderDetailCacheBean order;

    public OrderDetailController(Fragment fragment, HotelOrderDetailCacheBean order) {
        this.fragment = fragment;
        this.order = order;
    }

    private HotelOrderDetailActions actions() {
        return new HotelOrderDetailActions((CtripBaseActivity) fragment.getActivity(), order);
    }

    public boolean canResubmit() {
        return actions().isOrderUnavailable();
    }

    public void resubmit(Fragment fragment, OrderDetailServerCallback callback) {
        actions().sendModifyRequest((CtripBaseActivity) fragment.getActivity(), callback);
    }

    /** The order cannot be resubmitted: another room of the hotel is picked instead. */
    public void onResubmitFailed() {
        actions().jumpToHotelDetail();
    }

    /** An order waiting for payment or guarantee. */
    public boolean hasPendingAction() {
        return actions().canPay();
    }

    public void handlePendingAction() {
        actions().sendOrderRequest();
    }

    public void rebook() {
        actions().continueReservation();
    }

    /** Books another room of the hotel. */
    public void rebookAdd() {
        actions().jumpToHotelDetail();
    }

    public boolean isUpgradeAction(int button) {
        return actions().isSpecialStatus(button);
    }

    public void onReminderSuccess() {
        HotelOrderDetailUtil.showToast(fragment.getActivity(), order.remarkText);
    }

    public String getStatusInfo() {
        return order.orderStatusText;
    }

    /** Checks the order's room for the change, then opens the modify page. */
    public void gotoModifyPage() {
        ModifyOrderCacheBean modify = new ModifyOrderCacheBean();
        order.syncToPage("hotel_inland_orderdetail#hotel_inland_modifyorder#hotel_inland_orderdetail", modify);
        HotelOrderDetailUtil.startOrderModify((CtripBaseActivity) fragment.getActivity(), modify, modify.modifyType);
    }
}
