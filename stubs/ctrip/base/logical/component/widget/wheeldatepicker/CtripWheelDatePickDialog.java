// Stand-in for the host app's framework: the date picker dialog (here the platform's DatePickerDialog).
package ctrip.base.logical.component.widget.wheeldatepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/** Opens on the given date (today for null); the listener gets the picked date with month 1-12. */
public class CtripWheelDatePickDialog extends DatePickerDialog {

    public interface OnDateChangedListener {

        void birthDateChanged(int year, int monthOfYear, int dayOfMonth);
    }

    public CtripWheelDatePickDialog(Context context, Calendar date, final OnDateChangedListener listener) {
        super(context, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    listener.birthDateChanged(year, month + 1, dayOfMonth);
                }
            }
        }, year(date), monthIndex(date), day(date));
    }

    private static Calendar orToday(Calendar date) {
        return date != null ? date : Calendar.getInstance();
    }

    private static int year(Calendar date) {
        return orToday(date).get(Calendar.YEAR);
    }

    private static int monthIndex(Calendar date) {
        return orToday(date).get(Calendar.MONTH);
    }

    private static int day(Calendar date) {
        return orToday(date).get(Calendar.DAY_OF_MONTH);
    }
}
