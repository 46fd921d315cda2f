/*
 * Static helpers for the hotel view models. Dates in yyyyMMdd form are reformatted or counted as
 * nights, and amount lists are summed per price type. Alliance and vendor values are read from
 * JSON kept in the "hotel_config" shared preferences of whichever context is set.
 * registerActivityLife hooks application lifecycle callbacks once, after which activityStack
 * follows activities as they are created and destroyed; before that call the stack stays empty.
 * The two measuring helpers run a view's measure pass and return its size.
 */
package ctrip.android.hotel.viewmodel.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import ctrip.android.hotel.model.model.AmountType;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.handle.PriceType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

/**
 * Helpers of the hotel view models: money and dates as shown, vendor data from the hotel
 * configuration, the stack of open activities.
 */
public class HotelUtil {

    /** The activities now open, the latest last (filled once registerActivityLife has run). */
    public static final Stack<WeakReference<Activity>> activityStack = new Stack<>();

    /**
     * Set on the first successful registration, so later calls of registerActivityLife add no
     * second set of callbacks.
     */
    private static boolean lifeRegistered;

    private static Context context() {
        // FoundationContextHolder's context is used when it is set, otherwise the application
        // instance.
        return FoundationContextHolder.context != null ? FoundationContextHolder.context
                : CtripBaseApplication.getInstance();
    }

    /** The hotel configuration the host stores (JSON values under keys). */
    private static SharedPreferences config() {
        return context().getSharedPreferences("hotel_config", Context.MODE_PRIVATE);
    }

    /** "¥" for RMB, the code itself for other currencies. */
    public static String getFormatCurrency(String currency) {
        return StringUtil.getFormatCurrency(currency);
    }

    /** Reformats a yyyyMMdd date with the pattern; the input when it is no such date. */
    public static String reformatDate(String date, String pattern) {
        // Empty input and strings shorter than eight characters come back unchanged, and null
        // comes back as "".
        if (StringUtil.emptyOrNull(date) || date.length() < 8) {
            return date == null ? "" : date;
        }
        try {
            // Only the first eight characters are parsed, so a date followed by more text still
            // reformats; e.g. "20270110" with "MM-dd" gives "01-10".
            Date parsed = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(date.substring(0, 8));
            return new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /** Nights between two yyyyMMdd dates; at least 1. isTodayBeforeDawn changes nothing here. */
    public static int getDayCount(String checkInDate, String checkOutDate, boolean isTodayBeforeDawn) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            // The millisecond difference is divided by one day and rounded, so a day made 23 or 25
            // hours long by a clock change still counts as one; 20270110 to 20270112 gives 2.
            long diff = format.parse(checkOutDate.substring(0, 8)).getTime() - format.parse(checkInDate.substring(0, 8)).getTime();
            // The same day, or a check-out before the check-in, gives 1 through Math.max.
            return (int) Math.max(1, Math.round(diff / (double) TimeUnit.DAYS.toMillis(1)));
        } catch (ParseException | RuntimeException e) {
            return 1;
        }
    }

    /** The sum of the amounts in local currency (priceType 2) or in RMB (priceType 1), times the quantity. */
    public static AmountType getTotalPrice(boolean isLocal, ArrayList<AmountType> amounts, int quantity) {
        AmountType total = new AmountType();
        total.price = new PriceType();
        if (amounts == null) {
            return total;
        }
        int wanted = isLocal ? BasicCurrencyTypeEnum.Local.getValue() : BasicCurrencyTypeEnum.RMB.getValue();
        for (AmountType amount : amounts) {
            // Only amounts of the wanted type that carry a price count. Currency, exchange and
            // priceType come from the last such amount, and a negative quantity counts as 0.
            if (amount != null && amount.priceType == wanted && amount.price != null) {
                total.currency = amount.currency;
                total.exchange = amount.exchange;
                total.priceType = amount.priceType;
                // E.g. RMB amounts 100 and 50 with quantity 2 give 300; when no amount matches,
                // the total stays 0 and its currency stays unset.
                total.price.priceValue += amount.price.priceValue * Math.max(quantity, 0);
            }
        }
        return total;
    }

    public static AmountType getMainTotalPrice(ArrayList<AmountType> amounts, int quantity) {
        return getTotalPrice(false, amounts, quantity);
    }

    public static AmountType getLocalTotalPrice(ArrayList<AmountType> amounts, int quantity) {
        return getTotalPrice(true, amounts, quantity);
    }

    /** The alliance (marketing channel) of this install, as the configuration gives it. */
    public static String getAllianceInfo() {
        return config().getString("alliance_info", "");
    }

    private static String vendorValue(String vendorCode, String key) {
        // vendor_info holds one JSON object keyed by vendor code, each entry having name, url and
        // bindingUrl strings. A missing preference, vendor code, vendor or key yields "".
        String json = config().getString("vendor_info", "");
        if (StringUtil.emptyOrNull(json) || vendorCode == null) {
            return "";
        }
        JSONObject vendors = JSON.parseObject(json);
        JSONObject vendor = vendors == null ? null : vendors.getJSONObject(vendorCode);
        String value = vendor == null ? null : vendor.getString(key);
        return value == null ? "" : value;
    }

    public static String getVendorName(String vendorCode) {
        return vendorValue(vendorCode, "name");
    }

    public static String getVendorURL(String vendorCode) {
        return vendorValue(vendorCode, "url");
    }

    public static String getVendorBindingURL(String vendorCode) {
        return vendorValue(vendorCode, "bindingUrl");
    }

    /** Starts keeping activityStack up to date (once). */
    public static void registerActivityLife() {
        // Returns early when already registered, or when the application context is not an
        // Application; in that case the stack stays empty and a later call tries again.
        if (lifeRegistered || !(context().getApplicationContext() instanceof Application)) {
            return;
        }
        lifeRegistered = true;
        ((Application) context().getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        // Weak references keep the stack from holding activities alive, and the
                        // most recently created activity is on top.
                        activityStack.push(new WeakReference<>(activity));
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // Removes the destroyed activity's entry, along with any entry whose
                        // activity has already been collected; removing through the iterator keeps
                        // the loop valid.
                        Iterator<WeakReference<Activity>> it = activityStack.iterator();
                        while (it.hasNext()) {
                            Activity item = it.next().get();
                            if (item == null || item == activity) {
                                it.remove();
                            }
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }
                });
    }

    /** The width the text view needs for its text. */
    public static int caculateViewWidthLinearLayout(Context context, TextView view) {
        // Both dimensions are UNSPECIFIED, so the view reports the width its text asks for without
        // any limit; the context argument is not read.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /** The height the layout needs at the screen's width. */
    public static int caculateViewHeightLinearLayout(Activity activity, LinearLayout layout) {
        // The width is capped at the screen's pixel width (AT_MOST) so content can wrap, and the
        // height is left free, giving the height at that width.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return layout.getMeasuredHeight();
    }
}
