// Stand-in for the host app's framework: the older labelled input row (title on the left, CtripEditText on the right).
package ctrip.base.logical.component.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.foundation.imm.CtripInputMethodManager;

/**
 * The host's own ID-card keyboard is stood in for by the system keyboard limited to digits and X
 * (setCtripKeyboard(true)).
 */
public class CtripEditableInfoBar extends LinearLayout {

    private final TextView titleView;
    private final CtripEditText editText;

    public CtripEditableInfoBar(Context context) {
        this(context, null);
    }

    public CtripEditableInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText = new CtripEditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public CtripEditText getEditText() {
        return editText;
    }

    public EditText getmEditText() {
        return editText.getmEditText();
    }

    public String getEditorText() {
        return editText.getEditorText();
    }

    public void setEditorText(String text) {
        getmEditText().setText(text);
    }

    public void setEditorHint(String hint) {
        getmEditText().setHint(hint);
    }

    public void setEditorHintColor(int color) {
        getmEditText().setHintTextColor(color);
    }

    public void setEditorTextStyle(int styleId) {
        getmEditText().setTextAppearance(getContext(), styleId);
    }

    public void setEditorWatchListener(TextWatcher watcher) {
        editText.setEditorWatchListener(watcher);
    }

    public void setSelection(int index) {
        getmEditText().setSelection(index);
    }

    public void requestEditFocus() {
        getmEditText().requestFocus();
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTitleStyle(int styleId) {
        titleView.setTextAppearance(getContext(), styleId);
    }

    public void showTitleTextView(boolean show) {
        titleView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setLabelWidth(int width) {
        titleView.getLayoutParams().width = width;
        titleView.requestLayout();
    }

    /** True: ID-card input (digits and X only); false: ordinary text input. */
    public void setCtripKeyboard(boolean idCardKeyboard) {
        if (idCardKeyboard) {
            getmEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
        } else {
            getmEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void showCtripKeyboard() {
        CtripInputMethodManager.showSoftInput(getmEditText());
    }

    public void hideCtripKeyboard() {
        CtripInputMethodManager.hideSoftInput(getmEditText());
    }
}
