/*
 * Keeps the clear icon in the end compound-drawable slot whenever the text is non-empty,
 * rechecking after every edit, and treats a finger lifted over that slot as a request to empty the
 * field.
 */
package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An edit text with a clear button at its end, shown while it has text.
 */
public class DeletableEditText extends EditText {

    private final Drawable clearIcon;

    public DeletableEditText(Context context) {
        this(context, null);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        // Needed because setCompoundDrawables draws with the drawable's own bounds; the icon is 16
        // dp square.
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Only the end slot changes; the other three drawables are kept as they are.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // Clearing runs the watcher, which then removes the icon; returning true keeps this
            // lift from reaching the normal edit handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
