// Stand-in for the host app's framework: the date picker view of CtripDatePickerDialog.
package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.widget.DatePicker;

public class CtripDatePicker extends DatePicker {

    public CtripDatePicker(Context context) {
        super(context);
    }
}
