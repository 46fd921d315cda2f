package ctrip.android.hotel.order.view.detail.holder;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.orderdetail.detail2.b.OrderDetailActionHandler;

/**
 * The invoice part of the native order page.
 */
public class HotelOrderDetailInvoiceHolder {

    private final CtripBaseActivity activity;
    private final HotelOrderDetailCacheBean order;

    public HotelOrderDetailInvoiceHolder(CtripBaseActivity activity, HotelOrderDetailCacheBean order) {
        this.activity = activity;
        this.order = order;
    }

    /** Sends the order's e-invoice to its e-mail again. */
    public void replenishInvoice() {
        new OrderDetailActionHandler(activity, order).sendInvoiceEmail();
    }
}
