/*
 * Shows a block of text clamped to a set number of lines, with a toggle button beside or below it
 * that expands and collapses the text. Text given through setContextText is measured after layout
 * by a posted check. If it runs past mMaxLines, the text is clamped and hasOverflow marks the
 * button for display. A tap on either the text or the button flips isExpanded, requests a layout
 * and notifies the listener, and onMeasure then picks the button's label and icon for the current
 * state. setExpand sets the state from code and adjusts the line limit directly.
 */
package ctrip.android.hotel.order.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.hotel.order.R;

/**
 * * 用于控制支持收缩和展开的控件
 * **JAVACODE:**
 * * setContextText(your text string);
 * * setMaxLines(your integer count of lines display collapsed)
 * * setExpand(<true|false>)
 * * setOnChangeCallBack(ExpandChangeListener);
 */
public class HotelCustomExpandView extends LinearLayout implements View.OnClickListener {

    private boolean isExpanded = false;
    private TextView mContentText = null;
    private TextView mExpandButton = null;
    /**
     * Lines shown while collapsed; 2 unless setMaxLines is called before the text is set.
     */
    private int mMaxLines = 2;

    private Drawable mCollapseIcon = null;
    private Drawable mExpandIcon = null;

    private int mContentTextAppearance;
    private int mExpandTextAppearance;
    private String mCollapseText;
    private String mExpandText;
    /**
     * Set by the posted line-count check once the text has needed more than mMaxLines lines;
     * onMeasure shows the button only while it is true.
     */
    private boolean hasOverflow;
    /**
     * Becomes true on the first tap; until then onMeasure leaves the line limit to setContextText
     * and setExpand.
     */
    private boolean hasClicked;

    public HotelCustomExpandView(Context context) {
        this(context, null);
    }

    public HotelCustomExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelCustomExpandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.hotel_expand_customView, defStyle, 0);
        // Attributes are read by index in styleable order: collapse icon, expand icon, content and
        // button text appearances, then the collapse and expand labels.
        mCollapseIcon = typedArray.getDrawable(0);
        mExpandIcon = typedArray
                .getDrawable(1);
        mContentTextAppearance = typedArray
                .getResourceId(2, 0);
        mExpandTextAppearance = typedArray
                .getResourceId(3, 0);
        mCollapseText = typedArray.getString(4);
        mExpandText = typedArray.getString(5);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets
        // fixed 40 by 24 pixel bounds here.
        if (mCollapseIcon != null) {
            mCollapseIcon.setBounds(0, 0, 40, 24);
        }
        if (mExpandIcon != null) {
            mExpandIcon.setBounds(0, 0, 40, 24);
        }
        typedArray.recycle();
        initView(context);
    }

    public void initView(Context context) {
        // Children are cleared so that calling initView again rebuilds exactly one text view and
        // one button.
        if (this.getChildCount() > 0) {
            this.removeAllViews();
        }
        mContentText = new TextView(context);
        mContentText.setEllipsize(TextUtils.TruncateAt.END);
        mContentText.setTextAppearance(context, mContentTextAppearance);
        mContentText.setOnClickListener(this);
        // In a horizontal layout the text gets width 0 with weight 1, so it fills whatever width
        // the button leaves.
        if (getOrientation() == HORIZONTAL) {
            LayoutParams layoutParams = new LayoutParams(
                    0,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            mContentText.setLayoutParams(layoutParams);
            this.addView(mContentText, layoutParams);
        } else {
            this.addView(mContentText);
        }

        mExpandButton = new TextView(context);
        mExpandButton.setEllipsize(TextUtils.TruncateAt.END);
        mExpandButton.setOnClickListener(this);
        mExpandButton.setTextAppearance(context, mExpandTextAppearance);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The button sits at the bottom edge next to the text when horizontal, and at the right
        // below the text when vertical.
        if (getOrientation() == HORIZONTAL) {
            layoutParams.gravity = Gravity.BOTTOM;
        } else {
            layoutParams.gravity = Gravity.RIGHT;
        }
        mExpandButton.setLayoutParams(layoutParams);
        this.addView(mExpandButton, layoutParams);
    }

    public void setContextText(CharSequence text) {
        if (mContentText != null) {
            mContentText.setText(text);
        }
        // The line count is known only after layout, so the check is posted. With more lines than
        // mMaxLines, the text is clamped to mMaxLines and the button is kept or added back.
        // Otherwise the button is removed from the layout.
        mContentText.post(new Runnable() {
            @Override
            public void run() {
                if (mContentText.getLineCount() > mMaxLines) {
                    mContentText.setMaxLines(mMaxLines);
                    hasOverflow = true;
                    if (mExpandButton.getParent() == null) {
                        addView(mExpandButton);
                    }
                } else {
                    removeView(mExpandButton);
                }
            }
        });
        requestLayout();
    }

    /**
     * Stores the limit only; it takes effect at the next setContextText check, setExpand call or
     * measure after a tap.
     */
    public void setMaxLines(int maxLine) {
        this.mMaxLines = maxLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The button is hidden first so the first measure pass sizes the text without it.
        if (mExpandButton != null) {
            mExpandButton.setVisibility(GONE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After a tap into the collapsed state, the text is clamped back to mMaxLines.
        if (mContentText != null && !isExpanded && hasClicked) {
            mContentText.setMaxLines(mMaxLines);
        }
        // With overflow, the button is made visible with the icon and label for the current state,
        // and the second measure pass below takes it into account.
        if (mExpandButton != null && hasOverflow) {
            mExpandButton.setVisibility(VISIBLE);
            if (isExpanded) {
                mExpandButton.setCompoundDrawables(null, null, mExpandIcon, null);
            } else {
                mExpandButton.setCompoundDrawables(null, null, mCollapseIcon, null);
            }
            mExpandButton.setText(getText());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setExpand(boolean expand) {
        this.isExpanded = expand;
        if (mContentText != null) {
            // Expanded lifts the line limit to Integer.MAX_VALUE, and collapsed clamps it to
            // mMaxLines; the listener is not called from here.
            mContentText.setMaxLines(isExpanded ? Integer.MAX_VALUE : mMaxLines);
        }
        invalidate();
        requestLayout();
    }

    /**
     * Picks the expanded label when expanded and the collapsed label otherwise, turning null or
     * empty into an empty string.
     */
    private String getText() {
        return isExpanded ? TextUtils.isEmpty(mExpandText) ? "" : mExpandText
                : TextUtils.isEmpty(mCollapseText) ? "" : mCollapseText;
    }

    public void setOnChangeCallBack(ExpandChangeListener mOnChangeCallBack) {
        this.mOnChangeCallBack = mOnChangeCallBack;
    }

    public ExpandChangeListener mOnChangeCallBack;

    @Override
    public void onClick(View v) {
        // hasClicked turns on the collapse clamp in onMeasure; the new state appears through the
        // layout pass that requestLayout schedules.
        hasClicked = true;
        isExpanded = !isExpanded;
        requestLayout();
        if (mOnChangeCallBack != null) {
            mOnChangeCallBack.onExpandChanged(isExpanded);
        }

    }

    /**
     * onExpandChanged receives isExpanded as it stands after the toggle, so true means the text is
     * now expanded.
     */
    public interface ExpandChangeListener {
        void onExpandChanged(boolean isCollapsed);
    }
}
