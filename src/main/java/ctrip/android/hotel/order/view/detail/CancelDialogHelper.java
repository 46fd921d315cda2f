package ctrip.android.hotel.order.view.detail;

import android.app.Activity;
import android.content.Intent;

import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelFaqItemViewModel;

import java.util.ArrayList;

/**
 * The dialogs and follow-up pages that order detail opens.
 */
public class CancelDialogHelper {

    /**
     * Opens the FAQ page of the order with the given items, in the given order (the item marked
     * isExpanded is shown open).
     */
    public static void showFaqList(Activity activity, HotelOrderDetailCacheBean cacheBean, ArrayList<HotelFaqItemViewModel> faqItems) {
        Intent intent = new Intent(activity, HotelOrderDetailQuestionActivity.class);
        intent.putExtra("hotel_name", cacheBean.orderInfo.hotelName);
        intent.putExtra("room_name", cacheBean.roomInfo.getRoomName());
        intent.putExtra("check_in_date", cacheBean.orderInfo.checkInDate);
        intent.putExtra("order_id", cacheBean.orderInfo.orderID);
        intent.putExtra("faq_item_list", faqItems);
        activity.startActivity(intent);
    }
}
