/*
 * Wraps one Toast built around the given view, short and centered, which show can display again.
 */
package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * A toast showing the given view in the middle of the screen.
 */
public class HotelCustomToast {

    private final Toast toast;
    private final View view;

    public HotelCustomToast(Context context, View view) {
        this.view = view;
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void setBackGroundDrawable(int drawableId) {
        // Changes the background of the view given in the constructor, so it applies to later
        // shows too.
        view.setBackgroundResource(drawableId);
    }

    public void show() {
        toast.show();
    }
}
