/*
 * Carries one click listener that PassengerAdapter passes to every row's holder.
 */
package ctrip.android.hotel.order.passenger;

import android.view.View;

public class ListenerHolder {
    public View.OnClickListener clickListener;
}
