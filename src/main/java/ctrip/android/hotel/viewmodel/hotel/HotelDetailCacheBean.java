package ctrip.android.hotel.viewmodel.hotel;

import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelBasicInfoViewModel;

/**
 * Data of the hotel detail page, filled by the page that opens it.
 */
public class HotelDetailCacheBean extends HotelPageCacheBean {

    public HotelBasicInfoViewModel hotelBasicInfoModel = new HotelBasicInfoViewModel();
    /** Rooms asked for. */
    public int quantity = 1;
    public int hotelCategoryType;
    public boolean isServerNeedOverseasCheckinNum;

    @Override
    public String getPageCode() {
        return hotelDataType == ctrip.android.hotel.view.common.constant.HotelConstant.HotelDataType.OverseasHotel
                ? "hotel_oversea_detail" : "hotel_inland_detail";
    }
}
