package ctrip.android.hotel.view.common.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message dialog with an optional title and one or two buttons (left, right). The buttons call
 * the listener, which decides whether to dismiss. A null or empty right text shows the left button
 * alone.
 */
public class HotelCustomDialog extends DialogFragment {

    public interface HotelDialogBtnClickListener {
        void leftBtnClick(HotelCustomDialog dialog);

        void rightBtnClick(HotelCustomDialog dialog);
    }

    private String title;
    private CharSequence content;
    private String leftText;
    private String rightText;
    private int contentGravity = Gravity.CENTER;
    private Object bindData;
    private HotelDialogBtnClickListener listener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(CharSequence content, String leftText, String rightText) {
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public void setContentGravity(int gravity) {
        contentGravity = gravity;
    }

    public void setDialogBtnClick(HotelDialogBtnClickListener listener) {
        this.listener = listener;
    }

    /** Data the owner keeps with the dialog to tell it apart in the callbacks. */
    public void setBindData(Object bindData) {
        this.bindData = bindData;
    }

    public Object getBindData() {
        return bindData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        int pad = dp(20);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getActivity());
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, 0);
            root.addView(titleView);
        }
        TextView contentView = new TextView(getActivity());
        contentView.setText(content);
        contentView.setTextSize(15);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setGravity(contentGravity);
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(createButton(leftText, true), new LinearLayout.LayoutParams(0, dp(48), 1));
        if (!TextUtils.isEmpty(rightText)) {
            buttons.addView(createButton(rightText, false), new LinearLayout.LayoutParams(0, dp(48), 1));
        }
        root.addView(buttons);
        return root;
    }

    private TextView createButton(String text, final boolean left) {
        TextView button = new TextView(getActivity());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#0086F6"));
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    dismissAllowingStateLoss();
                } else if (left) {
                    listener.leftBtnClick(HotelCustomDialog.this);
                } else {
                    listener.rightBtnClick(HotelCustomDialog.this);
                }
            }
        });
        return button;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
