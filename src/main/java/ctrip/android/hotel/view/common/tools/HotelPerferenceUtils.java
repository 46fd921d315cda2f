/*
 * A lazily created, process-wide wrapper over the private "hotel_preference" SharedPreferences
 * file, which reads strings with an empty default and writes them in the background.
 */
package ctrip.android.hotel.view.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.FoundationContextHolder;

/**
 * The hotel pages' preferences.
 */
public class HotelPerferenceUtils {

    private static HotelPerferenceUtils instance;
    private final SharedPreferences preferences;

    private HotelPerferenceUtils(Context context) {
        preferences = context.getSharedPreferences("hotel_preference", Context.MODE_PRIVATE);
    }

    public static synchronized HotelPerferenceUtils getInstance() {
        if (instance == null) {
            // Uses the foundation's stored context when it is set and the application instance
            // otherwise; the first call decides which one is used for the rest of the process.
            instance = new HotelPerferenceUtils(FoundationContextHolder.context != null
                    ? FoundationContextHolder.context : CtripBaseApplication.getInstance());
        }
        return instance;
    }

    public String getStringValue(String key) {
        // A missing key reads as "", so a saved empty value and an absent key look the same.
        return preferences.getString(key, "");
    }

    public void saveStringValue(String key, String value) {
        // apply changes the in-memory values at once and writes them to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
