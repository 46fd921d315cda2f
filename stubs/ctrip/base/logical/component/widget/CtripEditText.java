// Stand-in for the host app's framework: the older input box, a frame around one EditText.
package ctrip.base.logical.component.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CtripEditText extends LinearLayout {

    private final EditText editText;

    public CtripEditText(Context context) {
        this(context, null);
    }

    public CtripEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getmEditText() {
        return editText;
    }

    public String getEditorText() {
        return editText.getText().toString();
    }

    public void setEditorWatchListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }
}
