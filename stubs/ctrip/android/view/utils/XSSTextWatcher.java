// Stand-in for the host app's framework: strips characters used for script injection (< > " ' & \) from a field as
// the user types.
package ctrip.android.view.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class XSSTextWatcher implements TextWatcher {

    private static final String UNSAFE = "<>\"'&\\";

    /** Watches the text of editText (add it with editText.addTextChangedListener). */
    public XSSTextWatcher(EditText editText) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            if (UNSAFE.indexOf(s.charAt(i)) >= 0) {
                s.delete(i, i + 1);
            }
        }
    }
}
