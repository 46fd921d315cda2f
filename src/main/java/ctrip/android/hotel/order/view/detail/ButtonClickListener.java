package ctrip.android.hotel.order.view.detail;

import android.view.View;

/**
 * The click listener of the order detail buttons. A click is offered to each kind of handler in
 * turn (primary, secondary, login-required, login-free); each override checks itself whether the
 * clicked id is one of its kind (the ids are listed in OrderActionPanel).
 */
public abstract class ButtonClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        onPrimaryClick(v);
        onSecondaryClick(v);
        onLoginRequiredClick(v);
        onLoginFreeClick(v);
    }

    public void onPrimaryClick(View v) {
    }

    public void onSecondaryClick(View v) {
    }

    public void onLoginRequiredClick(View v) {
    }

    public void onLoginFreeClick(View v) {
    }
}
