package ctrip.android.hotel.order.view.fill;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;

/**
 * The fill page's steps around its book check and submit.
 */
public class OrderSubmitHelper {

    /**
     * Once the page's book check has answered or failed, the page is drawn anew from the bean (or
     * shows the check's error), so the keyboard left open on a row of the old page is closed. A
     * fragment already detached passes no activity: then there is no page.
     */
    public static void onBookCheckFinished(Activity activity, BaseHotelOrderCacheBean cacheBean) {
        if (activity == null) {
            return;
        }
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
