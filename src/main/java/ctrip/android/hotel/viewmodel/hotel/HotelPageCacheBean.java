package ctrip.android.hotel.viewmodel.hotel;

import ctrip.android.basebusiness.pagedata.PageCacheBean;
import ctrip.android.hotel.view.common.constant.HotelConstant;

/**
 * The data holder of a hotel page: the stay dates and the kind of hotel, which every hotel page
 * keeps and hands on to the next.
 */
public abstract class HotelPageCacheBean extends PageCacheBean {

    /** Check-in date, yyyyMMdd. */
    public String checkInDate = "";
    /** Check-out date, yyyyMMdd. */
    public String checkOutDate = "";
    /** Whether the stay starts before dawn of today (the check-in date is yesterday's). */
    public boolean isTodayBeforeDawn;
    public HotelConstant.HotelDataType hotelDataType = HotelConstant.HotelDataType.NormalHotel;

    /** The page code used for logging; pages without a code of their own log none (""). */
    public String getPageCode() {
        return "";
    }
}
