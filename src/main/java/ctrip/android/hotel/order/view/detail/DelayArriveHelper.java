package ctrip.android.hotel.order.view.detail;

import android.support.v4.app.Fragment;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;

/**
 * Late arrival from the order page's button: the order's later arrival times are offered and the
 * chosen one is submitted (OrderDetailDelayHandler, as the bus job hotel_order/delayed_arrive).
 */
public class DelayArriveHelper {
    private final Fragment fragment;
    private final HotelOrderDetailCacheBean cacheBean;

    public DelayArriveHelper(Fragment fragment, HotelOrderDetailCacheBean cacheBean) {
        this.fragment = fragment;
        this.cacheBean = cacheBean;
    }

    public void start() {
        if (!(fragment.getActivity() instanceof CtripBaseActivity)) {
            return;
        }
        OrderDetailDelayHandler handler = new OrderDetailDelayHandler((CtripBaseActivity) fragment.getActivity(), cacheBean);
        handler.setSelectedIndex(cacheBean.orderType);
        handler.submitModifyOrder();
    }
}
