package ctrip.android.hotel.order.orderdetail.detail2.action;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.orderdetail.detail2.b.OrderDetailActionHandler;

/**
 * The detail actions the RN order page uses: the per-order handler, unchanged.
 */
public class DefaultDetailActions extends OrderDetailActionHandler {

    public DefaultDetailActions(CtripBaseActivity activity, HotelOrderDetailCacheBean orderModel) {
        super(activity, orderModel);
    }
}
