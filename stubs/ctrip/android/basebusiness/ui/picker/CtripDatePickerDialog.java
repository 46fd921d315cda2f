// Stand-in for the host app's framework: a dialog to pick a date; the chosen date is reported on confirm.
package ctrip.android.basebusiness.ui.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CtripDatePickerDialog extends AlertDialog {

    /** Gets the confirmed date; monthOfYear counts from 0. */
    public interface OnCtripDateSetListener {
        void onDateSet(CtripDatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    /** Opens on year, monthOfYear (from 0) and dayOfMonth. */
    public CtripDatePickerDialog(Context context, final OnCtripDateSetListener listener, int year, int monthOfYear,
                                 int dayOfMonth) {
        super(context);
        final CtripDatePicker picker = new CtripDatePicker(context);
        picker.init(year, monthOfYear, dayOfMonth, null);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), (DialogInterface dialog, int which) -> {
            picker.clearFocus();
            if (listener != null) {
                listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }
}
