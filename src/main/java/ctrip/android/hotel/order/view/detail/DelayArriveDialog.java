package ctrip.android.hotel.order.view.detail;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;

/**
 * The late-arrival choice of an order: loads the order's modify data and offers the later arrival
 * times (OrderDetailDelayHandler).
 */
public class DelayArriveDialog {

    private final OrderDetailDelayHandler handler;

    public DelayArriveDialog(CtripBaseActivity activity, HotelOrderDetailCacheBean order) {
        handler = new OrderDetailDelayHandler(activity, order);
    }

    public void setHotelType(int hotelType) {
        handler.setSelectedIndex(hotelType);
    }

    public void show() {
        handler.submitModifyOrder();
    }
}
