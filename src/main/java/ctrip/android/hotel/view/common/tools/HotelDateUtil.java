package ctrip.android.hotel.view.common.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates as the order pages show them.
 */
public class HotelDateUtil {

    /** "MM月dd日 HH:mm" for a yyyyMMddHHmm[ss] time; the input when it is no such time. */
    public static String getTimeForMonthDayAndHourAndDay(String time) {
        if (time == null || time.length() < 12) {
            return time == null ? "" : time;
        }
        try {
            return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyyMMddHHmm", Locale.US).parse(time.substring(0, 12)));
        } catch (ParseException e) {
            return time;
        }
    }
}
