package ctrip.android.hotel.order.orderfill.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.detail2.HotelOrderDetailActivity;
import ctrip.android.hotel.storage.session.Session;

/**
 * Opens the order detail page of one order: the native page (detail2.HotelOrderDetailActivity),
 * which loads the order and shows it in its React Native part. The page finds its order in the
 * Session under "key_hotel_order_cache_bean".
 */
public class OrderDetailStarter {

    public static class Params {
        public long orderId;
        public boolean fromPaySuccess;
        public int fromPage;
        public String sourceTag;
    }

    public static void start(Context context, Params params) {
        HotelOrderDetailCacheBean order = new HotelOrderDetailCacheBean();
        order.orderInfo.orderID = params.orderId;
        order.orderFillInfo.orderId = params.orderId;
        order.orderFillInfo.fromPage = params.fromPage;
        // Right after payment the detail page replaces the pay flow without the slide-in.
        order.orderFillInfo.hasAnimation = !params.fromPaySuccess;
        Session.getSessionInstance().putAttribute("key_hotel_order_cache_bean", order);
        Intent intent = new Intent(context, HotelOrderDetailActivity.class);
        // Leaving a page opened right after payment goes back to the search (or home).
        intent.putExtra("is_already_pay", params.fromPaySuccess);
        // The page traces the source the same way as a deep link's source_from_tag.
        intent.putExtra("source_from_tag", params.sourceTag);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (params.fromPaySuccess && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }
}
