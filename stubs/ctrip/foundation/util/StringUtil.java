// Stand-in for the host app's framework: string checks, number parsing and formatting helpers.
package ctrip.foundation.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtil {

    /** True for null or "". */
    public static boolean emptyOrNull(String str) {
        return str == null || str.length() == 0;
    }

    /** True for null, "" or text that is only whitespace. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return isEmpty(str);
    }

    /** Parses an int; unparsable or empty text gives 0. */
    public static int toInt(String str) {
        return toInt(str, 0);
    }

    /** Parses an int; unparsable or empty text gives the default. */
    public static int toInt(String str, int defaultValue) {
        if (isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Parses a long; unparsable or empty text gives 0. */
    public static long toLong(String str) {
        if (isEmpty(str)) {
            return 0L;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Parses a float; unparsable or empty text gives 0. */
    public static float toFloat(String str) {
        if (isEmpty(str)) {
            return 0f;
        }
        try {
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** Parses a double; unparsable or empty text gives 0. */
    public static double toDouble(String str) {
        if (isEmpty(str)) {
            return 0d;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** The display symbol of a currency code: RMB/CNY give the yuan sign, a few others their sign, the rest the code. */
    public static String getFormatCurrency(String currency) {
        if (currency == null) {
            return "";
        }
        switch (currency.toUpperCase(Locale.US)) {
            case "RMB":
            case "CNY":
                return "\u00a5";
            case "USD":
                return "$";
            case "EUR":
                return "\u20ac";
            case "GBP":
                return "\u00a3";
            case "JPY":
                return "JP\u00a5";
            case "HKD":
                return "HK$";
            default:
                return currency;
        }
    }

    /** The value with no trailing zeros, e.g. 12.50 gives "12.5" and 3.0 gives "3". */
    public static String toDecimalString(float value) {
        String text = new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }

    /** True when the text is a real calendar date written yyyyMMdd. */
    public static boolean isDateRight(String date) {
        if (date == null || date.length() != 8) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** Length counting each full-width (non-ASCII) character as 2 and every other character as 1. */
    public static int getSBCCaseLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }

    /** yyyyMMdd from a year, a month of year (1-12) and a day of month. */
    public static String formatDateString(int year, int month, int day) {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    /** 1 when the text is made only of digits, 0 otherwise (also for empty text). */
    public static int isNumString(String str) {
        if (emptyOrNull(str)) {
            return 0;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return 0;
            }
        }
        return 1;
    }

    /** The value under key in an extension string holding a JSON object; "" when absent or not JSON. */
    public static String handleExtensionStrToGetValue(String extension, String key) {
        if (isEmpty(extension) || key == null) {
            return "";
        }
        try {
            JSONObject object = JSON.parseObject(extension);
            String value = object == null ? null : object.getString(key);
            return value == null ? "" : value;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
