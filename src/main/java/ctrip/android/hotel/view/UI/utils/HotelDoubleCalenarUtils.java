package ctrip.android.hotel.view.UI.utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Checks of the stay dates picked in the double calendar.
 */
public class HotelDoubleCalenarUtils {

    /**
     * Whether a check-in date (yyyyMMdd) can still be booked: today or later, or yesterday while it
     * is before dawn today. The check uses the device's date for every city.
     */
    public static boolean isValidDate(int cityId, String checkInDate, boolean isTodayBeforeDawn) {
        if (checkInDate == null || checkInDate.length() < 8) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        if (isTodayBeforeDawn) {
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        String earliest = String.format(Locale.US, "%04d%02d%02d", day.get(Calendar.YEAR),
                day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        return checkInDate.substring(0, 8).compareTo(earliest) >= 0;
    }
}
