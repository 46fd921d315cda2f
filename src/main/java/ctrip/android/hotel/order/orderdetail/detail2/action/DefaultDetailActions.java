package ctrip.android.hotel.order.orderdetail.detail2.action;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.orderdetail.detail2.b.OrderDetailActionHandler;

/**
 * The detail actions the RN order page uses: the per-order handler, given the hurry event's
 * room numbers and hurry type (the bean's roomNo and hurryType) as the benefitText and
 * benefitCount its urgeAudit sends.
 */
public class DefaultDetailActions extends OrderDetailActionHandler {

    public DefaultDetailActions(CtripBaseActivity activity, HotelOrderDetailCacheBean orderModel) {
        super(activity, orderModel);
        orderModel.benefitText = orderModel.roomNo;
        orderModel.benefitCount = orderModel.hurryType;
    }
}
