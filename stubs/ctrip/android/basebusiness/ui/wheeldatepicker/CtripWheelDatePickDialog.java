// Stand-in for the host app's framework: a wheel-style dialog to pick a (birth) date, reported on confirm.
package ctrip.android.basebusiness.ui.wheeldatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

public class CtripWheelDatePickDialog extends AlertDialog {

    /** Gets the confirmed date; the month counts from 1. */
    public interface OnDateChangedListener {
        void birthDateChanged(int year, int monthOfYear, int dayOfMonth);
    }

    /** Opens on the given date (today when it is null). */
    public CtripWheelDatePickDialog(Context context, Calendar current, final OnDateChangedListener listener) {
        super(context);
        Calendar start = current == null ? Calendar.getInstance() : current;
        final DatePicker picker = new DatePicker(context);
        picker.setCalendarViewShown(false);
        picker.setSpinnersShown(true);
        picker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), null);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), (DialogInterface dialog, int which) -> {
            picker.clearFocus();
            if (listener != null) {
                listener.birthDateChanged(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }
}
