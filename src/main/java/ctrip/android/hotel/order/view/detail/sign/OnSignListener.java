package ctrip.android.hotel.order.view.detail.sign;

/**
 * Hears that the guest signed in at the hotel, so the page can fetch the new sign-in state.
 */
public interface OnSignListener {
    void onSigned();
}
