/*
 * Holds four string slots for order-page rows, all starting empty; MemberPointRewardModel fills
 * the first two.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import ctrip.business.ViewModel;

/**
 * <p>
 * description:订单页通用数据类
 */
public class OrderCommViewModel extends ViewModel {
    public String attribute1 = "";
    public String attribute2 = "";
    public String attribute3 = "";
    public String attribute4 = "";
}
