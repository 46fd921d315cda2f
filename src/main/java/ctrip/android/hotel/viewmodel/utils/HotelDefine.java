package ctrip.android.hotel.viewmodel.utils;

/**
 * Kinds used by the hotel view models.
 */
public class HotelDefine {

    /** Coupons taken off at once, or paid back after the stay. */
    public enum CouponItemType {
        ImmediatelyCoupon, DelayCoupon
    }

    /** Coupons worth an amount, or a gift. */
    public enum CouponAmountType {
        AmountCoupon, GiftCoupon
    }

    public enum HotelRoomShowStyle {
        TileStyle
    }

    /** A hotel's category as the order's hotelCategoryType holds it. */
    public static final class HotelCategoryType {
        public static final int Sale = 1;
    }

    /** How an order is cancelled. */
    public enum HotelOrderCancelType {
        Normal, NewPage, MessageBox, OptionalCashPay, OptionalPrePay, SELF_CANCEL_WITH_COST
    }

    /** Where the user opened the order detail from. */
    public enum OrderDetailFromPage {
        MyCtripPage, PushPage, SMSPage
    }
}
