/*
 * Builds a title bar in code from three text views: a "<" at the left edge, a single-line title
 * centred in the bar, and a right button that stays hidden until it gets text. Each view's click
 * goes to the matching method of one OnHotelTitleClickListener. The listener is read at tap time,
 * so it can be set or replaced at any point after construction. useDefaulTitleText and
 * useDefaulRightTitleText change only the texts and the right view's look.
 */
package ctrip.android.hotel.view.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A page title bar: a back arrow at the left, the title in the middle, an optional button at the
 * right. Taps go to the OnHotelTitleClickListener.
 */
public class HotelTitleView extends RelativeLayout {

    public interface OnHotelTitleClickListener {
        void onLogoClick(View view);

        void onTitleClick(View view);

        void onButtonClick(View view);
    }

    private final TextView logoView;
    private final TextView titleView;
    private final TextView rightView;
    private OnHotelTitleClickListener listener;

    public HotelTitleView(Context context) {
        this(context, null);
    }

    public HotelTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp converted to pixels for this screen; at density 2.0 that is 24 px, used as the
        // side padding of both side views.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // Four paddings give 48 dp; at density 2.0 that is 96 px.
        setMinimumHeight(pad * 4);
        logoView = new TextView(context);
        logoView.setText("<");
        logoView.setTextSize(20);
        logoView.setPadding(pad, 0, pad, 0);
        logoView.setGravity(Gravity.CENTER);
        LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        logoParams.addRule(ALIGN_PARENT_LEFT);
        addView(logoView, logoParams);

        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, not on the space left between the side views.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightView = new TextView(context);
        rightView.setPadding(pad, 0, pad, 0);
        rightView.setGravity(Gravity.CENTER);
        // GONE takes no space, so no right button shows until useDefaulRightTitleText is called.
        rightView.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightView, rightParams);

        logoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each tap because the listener may never be set, or may be cleared
                // with null.
                if (listener != null) {
                    listener.onLogoClick(v);
                }
            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleClick(v);
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(v);
                }
            }
        });
    }

    public void setHotelTitleClickListener(OnHotelTitleClickListener listener) {
        this.listener = listener;
    }

    public void useDefaulTitleText(String title) {
        titleView.setText(title);
    }

    /** Shows the right button with this text and text appearance (0 keeps the default). */
    public void useDefaulRightTitleText(String text, int styleId) {
        rightView.setText(text);
        if (styleId != 0) {
            // The style's text attributes are applied over the current ones.
            rightView.setTextAppearance(getContext(), styleId);
        }
        // Set visible on every call, so a later call only updates the text and style.
        rightView.setVisibility(VISIBLE);
    }

    public View getRightView() {
        return rightView;
    }
}
