package ctrip.android.hotel.view.common.tools;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Helpers for filling rows.
 */
public class HotelViewHolder {

    /** Shows the text, or hides the view when there is none. */
    public static void showText(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
