/*
 * Declares a focus-change callback type next to the editor field, which otherwise behaves exactly
 * as a plain EditText.
 */
package ctrip.android.hotel.order.chat.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat editor's text field.
 */
public class RichEditText extends EditText {

    public interface FocusCallback {
        void onFocusChanged(boolean gainFocus);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
