// Stand-in for the host app's framework: a form row with a title on the left and a text field; the title can act
// as a select toggle.
package ctrip.android.basebusiness.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.ui.text.CtripTextView;

public class CtripEditableInfoBar extends LinearLayout {

    /** Told when the title of a selectable bar is tapped: to select it, or to unselect it when selected. */
    public interface SelectCheckRoomListener {
        void sendEventCallBack(CtripEditableInfoBar bar);

        void unSelectEventCallBack(CtripEditableInfoBar bar);
    }

    private final CtripTextView titleView;
    private final CtripEditText editor;
    private final ImageView editIcon;
    private boolean canSelect;
    private boolean selected;
    private SelectCheckRoomListener selectListener;

    public CtripEditableInfoBar(Context context) {
        this(context, null);
    }

    public CtripEditableInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new CtripTextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        editor = new CtripEditText(context);
        editIcon = new ImageView(context);
        editIcon.setImageResource(android.R.drawable.ic_menu_edit);
        editIcon.setVisibility(INVISIBLE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(editor, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(editIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView.setOnClickListener(v -> {
            if (canSelect && selectListener != null && selected) {
                selectListener.unSelectEventCallBack(this);
            } else if (canSelect && selectListener != null) {
                selectListener.sendEventCallBack(this);
            }
        });
    }

    public EditText getmEditText() {
        return editor.getmEditText();
    }

    public CtripTextView getTitleTextView() {
        return titleView;
    }

    public String getEditorText() {
        return editor.getEditorText();
    }

    public void setEditorText(String text) {
        editor.setEditorText(text);
    }

    public void setEditorHint(String hint) {
        editor.setEditorHint(hint);
    }

    public void setEditorWatchListener(TextWatcher watcher) {
        editor.setEditorWatchListener(watcher);
    }

    public void setSelection(int index) {
        editor.setSelection(index);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setLabelWidth(int width) {
        titleView.setWidth(width);
    }

    /** Shares the row between the title and the field by these weights. */
    public void setLayoutParams(int titleWeight, int editorWeight) {
        titleView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, titleWeight));
        editor.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, editorWeight));
    }

    /** Text appearances of the title and of the field. */
    public void setTitleAndValueStyle(int titleStyle, int valueStyle) {
        titleView.setTextAppearance(getContext(), titleStyle);
        editor.setEditTextStyle(valueStyle);
    }

    public void setMaxLength(int maxLength) {
        getmEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** See CtripEditText.setCtripKeyboard. */
    public void setCtripKeyboard(boolean useCtripKeyboard) {
        editor.setCtripKeyboard(useCtripKeyboard);
    }

    public void requestEditFocus() {
        getmEditText().requestFocus();
    }

    /** Visibility (VISIBLE, INVISIBLE, GONE) of the edit icon at the right. */
    public void hidenRightEditIcon(int visibility) {
        editIcon.setVisibility(visibility);
    }

    public boolean getCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public boolean getCurrentSelectStatus() {
        return selected;
    }

    public void setCurrentSelectStatus(boolean selected) {
        this.selected = selected;
    }

    /** Shows the select-state drawable left of the title and records the state. */
    public void setTitleViewDrawable(Drawable drawable, boolean selected) {
        titleView.setCompoundDrawable(drawable);
        this.selected = selected;
    }

    public void setSelectTitleViewListener(SelectCheckRoomListener listener) {
        selectListener = listener;
    }
}
