package ctrip.android.hotel.order.detail2;

import android.app.Activity;
import android.content.Intent;

import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.storage.session.Session;

/**
 * Shows an order page again with what its bean now holds: the bean goes back to the Session under
 * the key the page reads, and the page is started afresh in place of the old one.
 */
public class OrderDetailNavigator {

    public static void refresh(HotelOrderDetailCacheBean cacheBean, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Session.getSessionInstance().putAttribute("key_hotel_order_cache_bean", cacheBean);
        Intent intent = new Intent(activity.getIntent());
        activity.finish();
        activity.startActivity(intent);
    }
}
