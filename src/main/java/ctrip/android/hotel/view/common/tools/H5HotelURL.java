package ctrip.android.hotel.view.common.tools;

import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;

/**
 * Addresses of the H5 pages the hotel pages open, built from the page's data.
 */
public class H5HotelURL {

    public enum eH5HotelURLType {
        H5HotelURLType_RecommendProduct
    }

    public static String getURL(eH5HotelURLType type, HotelOrderDetailCacheBean cacheBean) {
        if (type == eH5HotelURLType.H5HotelURLType_RecommendProduct && cacheBean != null
                && cacheBean.recommendProduct != null) {
            return cacheBean.recommendProduct.jumpUrl;
        }
        return "";
    }
}
