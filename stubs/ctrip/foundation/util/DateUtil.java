// Stand-in for the host app's framework: date strings (yyyyMMdd dates, yyyyMMddHHmmss times) and calendars.
package ctrip.foundation.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates travel as "yyyyMMdd" strings, times as "yyyyMMddHHmmss". Format codes of the *BySimpleDateFormat
 * methods: 6 yyyyMMdd, 7 yyyy-MM-dd, 8 yyyy年MM月dd日, 11 MM月dd日, 15 M月d日, 17 MM-dd.
 * Comparison levels: 1 year, 2 day, 3 hour, 4 minute, 5 second (lower fields are dropped first).
 */
public class DateUtil {

    private static final String DATE = "yyyyMMdd";
    private static final String DATE_TIME = "yyyyMMddHHmmss";

    private static String pattern(int format) {
        switch (format) {
            case 6:
                return "yyyyMMdd";
            case 7:
                return "yyyy-MM-dd";
            case 8:
                return "yyyy\u5e74MM\u6708dd\u65e5";
            case 11:
                return "MM\u6708dd\u65e5";
            case 15:
                return "M\u6708d\u65e5";
            case 17:
                return "MM-dd";
            default:
                throw new IllegalArgumentException("unknown date format " + format);
        }
    }

    private static Calendar parse(String text, String pattern) {
        if (text == null || text.length() < pattern.length()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            Calendar calendar = getLocalCalendar();
            calendar.setTime(format.parse(text.substring(0, pattern.length())));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public static Calendar getLocalCalendar() {
        return Calendar.getInstance();
    }

    public static Calendar getCurrentCalendar() {
        return CtripTime.getCurrentCalendar();
    }

    /** Today as yyyyMMdd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE, Locale.US).format(getCurrentCalendar().getTime());
    }

    /** Now as yyyyMMddHHmmss. */
    public static String getCurrentTime() {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(getCurrentCalendar().getTime());
    }

    /** Tomorrow as yyyyMMdd. */
    public static String getNextDate() {
        Calendar calendar = getCurrentCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(DATE, Locale.US).format(calendar.getTime());
    }

    /** The calendar of a yyyyMMdd date (a longer string is read by its first 8 characters); null if unreadable. */
    public static Calendar getCalendarByDateStr(String date) {
        return parse(date, DATE);
    }

    /** The calendar of a yyyyMMddHHmmss time; null if unreadable. */
    public static Calendar getCalendarByDateTimeStr(String dateTime) {
        return parse(dateTime, DATE_TIME);
    }

    /** The calendar formatted with a format code; "" for a null calendar. */
    public static String getCalendarStrBySimpleDateFormat(Calendar calendar, int format) {
        if (calendar == null) {
            return "";
        }
        return new SimpleDateFormat(pattern(format), Locale.CHINA).format(calendar.getTime());
    }

    /** A yyyyMMdd date formatted with a format code; "" if the date is unreadable. */
    public static String CalendarStrBySimpleDateFormat(String date, int format) {
        return getCalendarStrBySimpleDateFormat(getCalendarByDateStr(date), format);
    }

    /** The yyyyMMdd date step days after the given one; "" if it is unreadable. */
    public static String getDateByStep(String date, int step) {
        Calendar calendar = getCalendarByDateStr(date);
        if (calendar == null) {
            return "";
        }
        calendar.add(Calendar.DAY_OF_MONTH, step);
        return new SimpleDateFormat(DATE, Locale.US).format(calendar.getTime());
    }

    private static Calendar truncate(Calendar calendar, int level) {
        Calendar copy = (Calendar) calendar.clone();
        copy.set(Calendar.MILLISECOND, 0);
        if (level < 5) {
            copy.set(Calendar.SECOND, 0);
        }
        if (level < 4) {
            copy.set(Calendar.MINUTE, 0);
        }
        if (level < 3) {
            copy.set(Calendar.HOUR_OF_DAY, 0);
        }
        if (level < 2) {
            copy.set(Calendar.DAY_OF_YEAR, 1);
        }
        return copy;
    }

    /** first - second in milliseconds, both cut to the level first; 0 when either is null. */
    public static long compareCalendarByLevel(Calendar first, Calendar second, int level) {
        if (first == null || second == null) {
            return 0L;
        }
        return truncate(first, level).getTimeInMillis() - truncate(second, level).getTimeInMillis();
    }

    /** first - second (yyyyMMdd or yyyyMMddHHmmss) in milliseconds at the level; 0 if either is unreadable. */
    public static long compareDateStringByLevel(String first, String second, int level) {
        return compareCalendarByLevel(readAny(first), readAny(second), level);
    }

    /** True when the date (yyyyMMdd or yyyyMMddHHmmss) lies before now at the level. */
    public static boolean dateStringBeforeToday(String date, int level) {
        Calendar calendar = readAny(date);
        return calendar != null && compareCalendarByLevel(calendar, getCurrentCalendar(), level) < 0;
    }

    private static Calendar readAny(String text) {
        if (text != null && text.length() >= DATE_TIME.length()) {
            return getCalendarByDateTimeStr(text);
        }
        return getCalendarByDateStr(text);
    }

    /** The weekday name (周日..周六) of the calendar; "" for null. */
    public static String getShowWeekByCalendar2(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        String[] names = {"\u5468\u65e5", "\u5468\u4e00", "\u5468\u4e8c", "\u5468\u4e09", "\u5468\u56db", "\u5468\u4e94", "\u5468\u516d"};
        return names[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
