package ctrip.android.hotel.common;

/**
 * The H5 pages the hotel module links to; callers outside the module pass them by ordinal.
 */
public enum H5HotelURLType {
    H5HotelURLType_Coupon_Usage,
    H5HotelURLType_DestinationProduct,
    H5HotelURLType_DestinationAsks,
    H5HotelURLType_RecommendProduct,
    H5HotelUrlType_HotelOrderFillPageTag
}
