package ctrip.android.hotel.order.view.detail;

import android.support.v4.app.Fragment;

import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.basebusiness.activity.CtripBaseActivity;

/**
 * Signs the guest in at the hotel from the order page: locates the device (asking for the
 * location permission when it is missing; the page runs execute() again once it is granted) and
 * sends the sign-in request with the coordinate (LocationHelper2). The callback hears when the
 * request has been answered.
 */
public class CancelOrderHelper {

    public interface CancelOrderCallback {
        /** The sign-in was sent and answered. */
        default void onConfirm() {
        }

        /** The helper is done (after onConfirm). */
        default void onComplete() {
        }
    }

    private final Fragment fragment;
    private final HotelOrderDetailCacheBean cacheBean;
    private final CancelOrderCallback callback;

    public CancelOrderHelper(Fragment fragment, HotelOrderDetailCacheBean cacheBean, CancelOrderCallback callback) {
        this.fragment = fragment;
        this.cacheBean = cacheBean;
        this.callback = callback;
    }

    /** From the sign tile. */
    public void start() {
        execute();
    }

    /** Locates and signs in; nothing happens when the fragment has left its page. */
    public void execute() {
        if (fragment == null || !(fragment.getActivity() instanceof CtripBaseActivity)) {
            return;
        }
        new LocationHelper2((CtripBaseActivity) fragment.getActivity(), cacheBean, new LocationHelper2.LocationCallback() {
            @Override
            public void onLocated() {
                if (callback != null) {
                    callback.onConfirm();
                    callback.onComplete();
                }
            }
        }).locate();
    }
}
