/*
 * Builds a labelled input row from an inflated layout: a label, an edit field and a clear button,
 * with label text, hint, input rules and text appearances taken from XML attributes. The
 * constructor reads the attributes and inflates the layout. onFinishInflate then binds the child
 * views, applies the settings and sets the label width, so the setters that touch children need it
 * to have run. A text watcher and a focus listener keep the clear button shown only while there is
 * text, and each change is passed, trimmed, to the InputListener.
 */
package ctrip.android.hotel.order.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.hotel.order.R;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

/**
 * 标准的带Label 的输入栏
 * st="990052389"
 *
 */
public class HotelEditableBar extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private String mLabelText;
    private String mHint;
    private String mDigits;
    private int mInputType;
    private int mLabelTextAppearance;
    private int mEditTextAppearance;
    private int mHintAppearance;
    private CtripTextView mLabelView;
    private EditText mEditText;
    private ImageView mCleanButton;
    private InputListener mInputListener;
    /**
     * Label width rule from XML; only the value "1" changes anything in onFinishInflate.
     */
    private String mLabelWidthMode;

    public HotelEditableBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.hotelEditableBar);
        mLabelText = typedArray.getString(0);
        mLabelTextAppearance = typedArray.getResourceId(1, 0);
        mDigits = typedArray.getString(3);
        mHint = typedArray.getString(4);
        mEditTextAppearance = typedArray.getResourceId(5, 0);
        mHintAppearance = typedArray.getResourceId(6, 0);
        // Index 2 is read as an integer and defaults to TYPE_CLASS_TEXT when the attribute is
        // absent.
        mInputType = typedArray.getInt(2, InputType.TYPE_CLASS_TEXT);
        mLabelWidthMode = typedArray.getString(7);
        typedArray.recycle();
        initLayout(context);
    }

    private void initLayout(Context mContext) {
        this.mContext = mContext;
        LayoutInflater.from(mContext).inflate(R.layout.hotel_editable_bar, this);
    }

    /**
     * The label gets a fixed pixel width, and the edit field takes the rest through width 0 and
     * weight 1.
     */
    public void setLabelWidth(int widthPixel) {
        LayoutParams labelParam = new LayoutParams(widthPixel, LayoutParams.WRAP_CONTENT);
        mLabelView.setLayoutParams(labelParam);
        LayoutParams editParam = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        mEditText.setLayoutParams(editParam);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLabelView = (CtripTextView) findViewById(R.id.label_name_text);
        mLabelView.setText(mLabelText);
        mLabelView.setTextAppearance(mContext, mLabelTextAppearance);
        mEditText = (EditText) findViewById(R.id.edit_text);
        mEditText.setHint(mHint);
        mEditText.setTextAppearance(mContext, mEditTextAppearance);
        mEditText.setHintTextColor(Color.parseColor("#cccccc"));
        mCleanButton = (ImageView) findViewById(R.id.edit_clean_button);
        mEditText.addTextChangedListener(mTextWacher);
        // A non-empty digits string limits the typed characters through a DigitsKeyListener;
        // otherwise the input type from XML, or plain text by default, is applied.
        if (!"".equals(mDigits) && mDigits != null) {
            mEditText.setKeyListener(DigitsKeyListener.getInstance(mDigits));
        } else {
            mEditText.setInputType(mInputType);
        }
        mEditText.setOnFocusChangeListener(mFocusChangeListener);
        mCleanButton.setOnClickListener(this);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Mode "1" sizes the label to a third of the screen width less 15 pixels, so a 1080 pixel
        // screen gives 345; any other value gives 100dp.
        if ("1".equals(mLabelWidthMode)) {
            setLabelWidth((width / 3) - 15);
        } else {
            setLabelWidth(DeviceInfoUtil.getPixelFromDip(100.0f));
        }
    }

    public void setHintValue(String hint) {
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    /**
     * setText fires the text watcher, which shows the clear button for any non-empty text, and the
     * call below narrows that to a focused field. With null text the watcher's result stays in
     * place.
     */
    public void setEditorText(CharSequence text) {
        mEditText.setText(text);
        if (text != null) {
            setCleanBtnVisible(mEditText.hasFocus() && !StringUtil.emptyOrNull(text.toString()));
        }
    }

    public void setCleanBtnVisible(boolean visible) {
        mCleanButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setInputListener(InputListener listener) {
        this.mInputListener = listener;
    }

    public EditText getmEditText() {
        return mEditText;
    }

    @Override
    public void onClick(View v) {
        // Clearing fires the text watcher too, so the InputListener receives an empty string.
        if (v.getId() == R.id.edit_clean_button) {
            mEditText.setText(null);
            setCleanBtnVisible(false);
        }
    }

    public interface InputListener {
        void onInputChanged(String newString);
    }

    /**
     * 输入框Focus 时的回调处理，显示及隐藏清空按钮
     */
    public OnFocusChangeListener mFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The whole bar mirrors the field's focus as its own selected state.
            setSelected(hasFocus);
            setCleanBtnVisible(hasFocus && !StringUtil.emptyOrNull(mEditText.getText().toString()));
        }
    };

    public TextWatcher mTextWacher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Visibility follows the raw length, so whitespace alone shows the button, while the
            // listener gets the trimmed text.
            setCleanBtnVisible(s.toString().length() > 0);
            if (mInputListener != null) {
                mInputListener.onInputChanged(s.toString().trim());
            }
        }
    };
}
