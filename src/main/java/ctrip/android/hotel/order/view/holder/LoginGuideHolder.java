package ctrip.android.hotel.order.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.hotel.order.R;

/**
 * Views of the booking page's member login guide: icon, tip, login button, register entry and the
 * divider between the two buttons.
 */
public class LoginGuideHolder {
    public ImageView iconView;
    public TextView tipView;
    public TextView loginButton;
    public View registerButton;
    public View dividerView;

    public LoginGuideHolder(View view) {
        iconView = (ImageView) view.findViewById(R.id.fill_login_guide_icon);
        tipView = (TextView) view.findViewById(R.id.fill_login_guide_tip);
        loginButton = (TextView) view.findViewById(R.id.booking_btn_login);
        registerButton = view.findViewById(R.id.book_popup_enroll_register);
        dividerView = view.findViewById(R.id.fill_login_guide_divider);
    }
}
