package ctrip.android.hotel.view.common.view;

/**
 * A fragment that handles the back key itself when it is on top.
 */
public interface HotelFragmentBackable {

    void onBackPressed();
}
