/*
 * Builds one CTShareModel from the bean's orderInfo and hands it to CTShare under the key
 * "hotel_order_detail", which asks for a model for whichever channel the user picks.
 */
package ctrip.android.hotel.order.orderfill.common;

import android.app.Activity;

import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderInfoViewModel;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;

/**
 * Shares a booked order (hotel, address and stay) on the channel the user picks.
 */
public class OrderShareUtil {

    public static void share(Activity activity, HotelOrderDetailCacheBean cacheBean) {
        HotelOrderInfoViewModel order = cacheBean.orderInfo;
        // The title is the hotel name; the text joins the name, address, check-in and check-out
        // dates and order number with Chinese labels, and a null field prints as "null".
        final CTShareModel model = new CTShareModel(order.hotelName,
                order.hotelName + " " + order.hotelAddress + "，入住" + order.checkInDate + "，离店" + order.checkOutDate
                        + "，订单号" + order.orderID, "", "");
        new CTShare(activity, "hotel_order_detail").doCustomShare(new CTShare.CTShareDataSourceListener() {
            @Override
            public CTShareModel getShareModel(CTShare.CTShareType shareType) {
                // Every channel gets this same model.
                return model;
            }
        }, new CTShare.CTShareResultListener() {
            // The share result is ignored.
            @Override
            public void onShareResultBlock(CTShare.CTShareResult result, CTShare.CTShareType shareType, String message) {
            }
        });
    }
}
