/*
 * Static helpers for passenger editing. Date strings in yyyyMMdd form are split, reformatted and
 * compared with today. Passengers are matched, found and removed by inforID through
 * isSamePassenger, and ID cards are looked up by type. hasRequiredIds decodes a style bit mask and
 * builds one form kind per set bit through PassengerFormFactory and ValidationRules, then runs
 * PassengerKind.validate; a form counts as complete when it reports no failing group. Every method
 * first asks ASMUtils.getInterface for a handler under the class key and its own index; when one
 * is returned, the call goes to its accessFunc and the local body is skipped.
 */
package ctrip.android.hotel.order.passenger;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.passenger.form.PassengerFormFactory;
import ctrip.android.hotel.order.passenger.form.PassengerKind;
import ctrip.android.hotel.order.passenger.form.PassengerValues;
import ctrip.android.hotel.order.passenger.form.TicketFullRule;
import ctrip.android.hotel.order.passenger.validator.ValidationRules;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Common utils for passenger class
 */
public class PassengerUtils {

    /**
     * 将8位日期(yyyyMMdd)格式化成yyyy-MM-dd格式，其他长度原样返回
     */
    public static final String formatDate(String date) {
        if (ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 1) != null) {
            return (String) ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 1).accessFunc(1, new Object[]{date}, null);
        }
        // Any length other than 8 is returned untouched, so "1990-05-07" passes through as it is.
        // A null date throws NullPointerException here.
        if (date.length() != 8) {
            return date;
        }
        StringBuilder builder = new StringBuilder();
        // Each part is zero-padded below 10 and followed by a dash: "19900507" yields 1990, 5 and
        // 7 and builds "1990-05-07-".
        for (int part : parseDateParts(date)) {
            if (part < 10) {
                builder.append("0");
            }
            builder.append(part).append("-");
        }
        // Drops the dash left after the day, giving "1990-05-07".
        builder.setLength(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Splits by fixed offsets 0-4, 4-6 and 6-8 into {year, month, day}, so the input needs at
     * least 8 characters. Non-digit text makes Integer.parseInt throw NumberFormatException.
     */
    private static int[] parseDateParts(String date) throws RuntimeException {
        return (int[]) (ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 2) != null ? ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 2).accessFunc(2, new Object[]{date}, null) : new int[]{Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)), Integer.parseInt(date.substring(6, 8))});
    }

    /**
     * 根据日历格式转换出日历的calendar对象，日期无效时为1990-01-01
     */
    public static final Calendar parseBirthCalendar(String date) {
        if (ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 3) != null) {
            return (Calendar) ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 3).accessFunc(3, new Object[]{date}, null);
        }
        // The default 1990-01-01 is set on the current instance, so hour, minute and second keep
        // the current clock values.
        Calendar calendar = Calendar.getInstance();
        calendar.set(1990, Calendar.JANUARY, 1);
        // Only a date that parses and falls before today replaces the default, so empty,
        // unparseable, "00010101" or future input gives 1990-01-01. For "19851203" the fields
        // become year 1985, MONTH 11 (Calendar months count from 0) and day 3.
        if (isDateBeforeToday(date)) {
            int[] parts = parseDateParts(date);
            calendar.set(Calendar.YEAR, parts[0]);
            calendar.set(Calendar.MONTH, parts[1] - 1);
            calendar.set(Calendar.DAY_OF_MONTH, parts[2]);
        }
        return calendar;
    }

    public static boolean containsPassenger(List<CtripPassengerModel> passengers, CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 4) != null) {
            return (Boolean) ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 4).accessFunc(4, new Object[]{passengers, passenger}, null);
        }
        // Stops at the first match. An empty list gives false and a null list throws.
        for (CtripPassengerModel item : passengers) {
            if (isSamePassenger(item, passenger)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSamePassenger(CtripPassengerModel passenger, CtripPassengerModel target) {
        if (ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 5) != null) {
            return (Boolean) ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 5).accessFunc(5, new Object[]{passenger, target}, null);
        }
        // The same reference matches, which includes both being null; exactly one null never
        // matches.
        if (passenger == target) {
            return true;
        }
        if (passenger == null || target == null) {
            return false;
        }
        // Beyond that, identity is decided by inforID alone, so two distinct objects with equal
        // inforID count as the same passenger.
        return passenger.inforID == target.inforID;
    }

    public static int indexOfPassenger(List<CtripPassengerModel> passengers, CtripPassengerModel current) {
        if (ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 6) != null) {
            return (Integer) ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 6).accessFunc(6, new Object[]{passengers, current}, null);
        }
        // Returns the index of the first match in list order, or -1 when nothing matches.
        for (int i = 0; i < passengers.size(); i++) {
            if (isSamePassenger(passengers.get(i), current)) {
                return i;
            }
        }
        return -1;
    }

    public static void removePassengers(List<CtripPassengerModel> target, List<CtripPassengerModel> passengers) {
        if (ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 7) != null) {
            ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 7).accessFunc(7, new Object[]{target, passengers}, null);
            return;
        }
        // Matches are gathered first and removed afterwards, because removing from target while
        // iterating over it could throw ConcurrentModificationException. removeAll then drops the
        // elements of target that equal a collected one under the model's equals.
        List<CtripPassengerModel> pending = new ArrayList<>();
        for (CtripPassengerModel passenger : passengers) {
            for (CtripPassengerModel model : target) {
                if (isSamePassenger(passenger, model)) {
                    pending.add(model);
                }
            }
        }
        target.removeAll(pending);
    }

    /**
     * style的低4位表示可用的表单类型，任意一种通过校验即返回true
     */
    public static boolean hasRequiredIds(CtripPassengerModel passenger, int style, ArrayList<Integer> idcardTypes) {
        if (ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 8) != null) {
            return (Boolean) ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 8).accessFunc(8, new Object[]{passenger, new Integer(style), idcardTypes}, null);
        }
        // Bits 1, 2 and 4 each select one form checked by isTypeComplete, and bit 8 selects the
        // card-list forms checked against idcardTypes. Each call keeps the high nibble and adds
        // its own low bit. For style 0x35 that means isTypeComplete(..., 0x31), then
        // isTypeComplete(..., 0x34) only if the first fails. || stops at the first complete form,
        // and a style with no low bits returns false.
        return ((style & 1) != 0 && isTypeComplete(passenger, style & 0xf0 | 1))
                || ((style & 2) != 0 && isTypeComplete(passenger, style & 0xf0 | 2))
                || ((style & 4) != 0 && isTypeComplete(passenger, style & 0xf0 | 4))
                || ((style & 8) != 0 && isAnyTypeInListComplete(passenger, style & 0xf0 | 8, idcardTypes));
    }

    // 返回true表示该类型表单校验没有错误
    private static boolean isTypeComplete(CtripPassengerModel model, int type) {
        if (ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 9) != null) {
            return (Boolean) ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 9).accessFunc(9, new Object[]{model, new Integer(type)}, null);
        }
        // The rule list and the form kind come from the same type value. The form is filled from
        // the passenger and validated, and the collected messages are thrown away.
        List<ValidationRules> rules = ValidationRules.buildGroupsForFlags(type);
        PassengerKind kind = PassengerFormFactory.create(type);
        PassengerValues values = kind.buildValues(model);
        ArrayList<String> errorMessages = new ArrayList<>();
        List<Integer> errorGroupTypes = new ArrayList<>();
        kind.validate(values, errorMessages, errorGroupTypes, rules);
        // Completeness means no group type was reported as failing.
        return errorGroupTypes.isEmpty();
    }

    // 任意一种证件表单校验没有错误即返回true，所有表单都会校验
    private static boolean isAnyTypeInListComplete(CtripPassengerModel model, int type, ArrayList<Integer> list) {
        if (ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 10) != null) {
            return (Boolean) ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 10).accessFunc(10, new Object[]{model, new Integer(type), list}, null);
        }
        // Without card types there is no card form to pass.
        if (list == null || list.isEmpty()) {
            return false;
        }
        boolean result = false;
        for (PassengerKind kind : PassengerFormFactory.createAll(type, list)) {
            // Every kind returned by createAll must be a TicketFullRule, or this cast throws.
            List<ValidationRules> rules = ValidationRules.buildGroupsFromOptions(type, (TicketFullRule) kind);
            // Each kind gets fresh values and lists, so failures recorded for one kind cannot mark
            // another kind incomplete.
            PassengerValues values = kind.buildValues(model);
            ArrayList<String> errorMessages = new ArrayList<>();
            List<Integer> errorGroupTypes = new ArrayList<>();
            kind.validate(values, errorMessages, errorGroupTypes, rules);
            // The non-short-circuit | keeps result true once any kind has passed, while later
            // kinds are still validated.
            result = errorGroupTypes.isEmpty() | result;
        }
        return result;
    }

    /**
     * yyyyMMdd时间格式 是否早于今天
     */
    public static boolean isDateBeforeToday(String date) {
        if (ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 11) != null) {
            return (boolean) ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 11).accessFunc(11, new Object[]{date}, null);
        }
        boolean isBefore = false;
        // Empty text and both spellings of year 0001 mean "no date" and are rejected before
        // parsing.
        if ("0001-01-01".equals(date) || "00010101".equals(date) || TextUtils.isEmpty(date)) {
            return false;
        }
        // A new formatter is made on each call. Its default lenient parsing rolls overflowing
        // fields over, so "19901301" becomes 1991-01-01. Unparseable text is logged and leaves the
        // result false.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        try {
            Date birthDate = format.parse(date);
            // The cutoff is yesterday at 23:59:59 local time, built with the deprecated Date
            // setters; on the 1st, setDate(0) rolls back into the previous month. Today's date
            // parses to midnight after the cutoff and returns false, while yesterday's date
            // returns true.
            Date yesterday = new Date();
            yesterday.setDate(yesterday.getDate() - 1);
            yesterday.setHours(23);
            yesterday.setMinutes(59);
            yesterday.setSeconds(59);
            isBefore = birthDate.before(yesterday);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isBefore;
    }

    public static IDCardChildModel findIdCard(CtripPassengerModel passenger, int type) {
        if (ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 12) != null) {
            return (IDCardChildModel) ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 12).accessFunc(12, new Object[]{passenger, new Integer(type)}, null);
        }
        // Returns the first card whose iDCardType equals type, or null. The passenger's card list
        // must not be null.
        for (IDCardChildModel item : passenger.iDCardOperateItemList) {
            if (item.iDCardType == type) {
                return item;
            }
        }
        return null;
    }

    public static void showToast(Context activity, String msg) {
        if (ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 13) != null) {
            ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 13).accessFunc(13, new Object[]{activity, msg}, null);
            return;
        }
        // As with any Toast, this needs a thread with a Looper, normally the main thread. The
        // Context does not have to be an activity.
        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        // The toast is centred on screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static boolean hasIdCardNo(IDCardChildModel idCardInfo) {
        if (ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 14) != null) {
            return (Boolean) ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 14).accessFunc(14, new Object[]{idCardInfo}, null);
        }
        // Both a null card and a null or empty number count as having no number.
        return idCardInfo != null && !TextUtils.isEmpty(idCardInfo.iDCardNo);
    }

    // 拼接成yyyyMMdd格式，月和日不足两位补0
    public static String formatDateParts(int year, int month, int day) {
        if (ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 15) != null) {
            return (String) ASMUtils.getInterface("403aa01533ca692525d71eca80c95fdd", 15).accessFunc(15, new Object[]{new Integer(year), new Integer(month), new Integer(day)}, null);
        }
        // Month and day are 1-based as written, not Calendar months: (2001, 3, 9) gives
        // "20010309". The year is not padded, so a year below 1000 gives fewer than 8 characters,
        // which formatDate would return unchanged.
        StringBuilder builder = new StringBuilder();
        builder.append(year);
        if (month < 10) {
            builder.append("0");
        }
        builder.append(month);
        if (day < 10) {
            builder.append("0");
        }
        return builder.append(day).toString();
    }
}
