// Stand-in for the host app's framework: the user's app settings, kept in shared preferences.
package ctrip.business.database;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;

public final class UserSettingUtil {

    /** Whether push messages are on: "T" or "F". */
    public static final String OPTION_PUSH_OPEN = "option_push_open";

    private static final String PREFS = "ctrip_user_setting";

    private UserSettingUtil() {
    }

    /** The stored value of a setting; push is on ("T") until the user turns it off. */
    public static String getUserSetting(String key) {
        String fallback = OPTION_PUSH_OPEN.equals(key) ? "T" : "";
        return FoundationContextHolder.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, fallback);
    }
}
