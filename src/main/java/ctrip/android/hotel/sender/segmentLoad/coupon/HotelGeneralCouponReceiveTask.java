package ctrip.android.hotel.sender.segmentLoad.coupon;

public class HotelGeneralCouponReceiveTask {
}
