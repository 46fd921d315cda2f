// Stand-in for the host app's framework: a text field with a clear button.
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CtripEditText extends LinearLayout {

    /** Told when the clear button emptied the field. */
    public interface OnCleanButtonClickListerner {
        void onCleanButtonClicked();
    }

    private final EditText mEditText;
    private final ImageView cleanView;
    private TextWatcher editorWatcher;
    private OnCleanButtonClickListerner cleanListener;

    public CtripEditText(Context context) {
        this(context, null);
    }

    public CtripEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setBackgroundColor(0);
        mEditText.setSingleLine(true);
        cleanView = new ImageView(context);
        cleanView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        cleanView.setVisibility(GONE);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(cleanView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cleanView.setOnClickListener(v -> {
            mEditText.setText("");
            if (cleanListener != null) {
                cleanListener.onCleanButtonClicked();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClearButton(mEditText.hasFocus() && s.length() > 0);
            }
        });
        mEditText.setOnFocusChangeListener((v, hasFocus) -> showClearButton(hasFocus && mEditText.length() > 0));
    }

    public EditText getmEditText() {
        return mEditText;
    }

    public String getEditorText() {
        return mEditText.getText().toString();
    }

    public void setEditorText(String text) {
        mEditText.setText(text);
    }

    public void setEditorHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setEditorHintColor(int color) {
        mEditText.setHintTextColor(color);
    }

    public void setEditTextStyle(int styleRes) {
        mEditText.setTextAppearance(getContext(), styleRes);
    }

    public void setInputType(int inputType) {
        mEditText.setInputType(inputType);
    }

    public void setSelection(int index) {
        mEditText.setSelection(index);
    }

    /** Replaces the watcher set before (null removes it). */
    public void setEditorWatchListener(TextWatcher watcher) {
        if (editorWatcher != null) {
            mEditText.removeTextChangedListener(editorWatcher);
        }
        editorWatcher = watcher;
        if (watcher != null) {
            mEditText.addTextChangedListener(watcher);
        }
    }

    public void setCleanImg(int drawableRes) {
        cleanView.setImageResource(drawableRes);
    }

    public void setCleanImgLayoutParams(LayoutParams params) {
        cleanView.setLayoutParams(params);
    }

    /** Takes the size only: here the button sits in a row, not in a RelativeLayout. */
    public void setCleanImgLayoutParams(android.widget.RelativeLayout.LayoutParams params) {
        cleanView.setLayoutParams(new LayoutParams(params.width, params.height));
    }

    public void showClearButton(boolean show) {
        cleanView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setmOnCleanClickListener(OnCleanButtonClickListerner listener) {
        cleanListener = listener;
    }

    /**
     * Asks for the host's own (ID-number) keyboard. That keyboard is part of the host app and not
     * available here, so the system keyboard serves either way.
     */
    public void setCtripKeyboard(boolean useCtripKeyboard) {
    }
}
