// Stand-in for the host app's framework: a page's title bar (back/logo button, title, optional right button).
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CtripTitleView extends LinearLayout {

    /** Receives taps on the title bar's three parts. */
    public interface OnTitleClickListener {
        void onLogoClick(View v);

        void onTitleClick(View v);

        void onButtonClick(View v);
    }

    /** A listener for pages that care about some of the taps only. */
    public static class SimpleTitleClickListener implements OnTitleClickListener {
        @Override
        public void onLogoClick(View v) {
        }

        @Override
        public void onTitleClick(View v) {
        }

        @Override
        public void onButtonClick(View v) {
        }
    }

    private final ImageButton logoView;
    private final TextView titleView;
    private final Button buttonView;
    private OnTitleClickListener listener;

    public CtripTitleView(Context context) {
        this(context, null);
    }

    public CtripTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageButton(context);
        logoView.setImageResource(android.R.drawable.ic_media_previous);
        logoView.setBackgroundColor(0);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setSingleLine(true);
        buttonView = new Button(context);
        buttonView.setBackgroundColor(0);
        buttonView.setVisibility(GONE);
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(buttonView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        logoView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLogoClick(v);
            }
        });
        titleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleClick(v);
            }
        });
        buttonView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onButtonClick(v);
            }
        });
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setTitleButtonText(CharSequence text) {
        buttonView.setText(text);
    }

    public void setTitleButtonVisible(boolean visible) {
        buttonView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleButtonEnable(boolean enabled) {
        buttonView.setEnabled(enabled);
    }
}
