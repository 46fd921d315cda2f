/*
 * Wraps the orderfill HotelPayUtil for the older order-detail fragments and turns its callbacks
 * into the PayCallback here. Every PayCallback method defaults to doing nothing or returning
 * false. create and createPayTask both build an instance holding the payment info and fragment,
 * and startPay just calls pay. pay reports onPayStart, hands both to newForOrderFragment and maps
 * each outcome. Failure codes go through the caller's handlers and fall back to onPayFailure,
 * cancel fires both cancel hooks, and third-party results become onPayFinished, onPayFailure or
 * onPayBack.
 */
package ctrip.android.hotel.order.common;

import android.app.Activity;

import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.OrderPayViewModel;
import ctrip.android.hotel.order.bean.viewmodel.OrderViewModel;
import ctrip.base.component.CtripBaseFragment;

/**
 * The payment of one order from the older order detail fragments: the payment info goes to the
 * pay page (orderfill's HotelPayUtil.startPay) and its outcome comes back to the callback.
 */
public class HotelPayUtil {

    /** The outcome of the payment; each caller overrides what it needs. */
    public interface PayCallback {
        default void onPayStart(Activity activity) {
        }

        default void onPaySuccess(Activity activity, OrderPayViewModel result) {
        }

        /** Third-party payment finished (paid outside the pay page). */
        default void onPayFinished(Activity activity, OrderPayViewModel result) {
        }

        default void onPayFailure(Activity activity, OrderPayViewModel result) {
        }

        /** The pay page's error code; true when the caller handled it. */
        default boolean onPayError(int errorCode) {
            // Default false, so a caller that overrides none of the code handlers leaves an error
            // unhandled, and pay falls back to onPayFailure.
            return false;
        }

        default boolean onPayFailed(int errorCode) {
            return false;
        }

        default boolean handleSuccessCode(int code) {
            return false;
        }

        default boolean handleFailureCode(int code) {
            return false;
        }

        default void onPayCancel(Activity activity) {
        }

        default void onPayCancelled(Activity activity) {
        }

        default void onPayBack(Activity activity) {
        }
    }

    /**
     * Set once at construction and handed to the orderfill flow on each pay call.
     */
    private final HotelPaymentInfoViewModel paymentInfo;
    private final CtripBaseFragment fragment;

    private HotelPayUtil(HotelPaymentInfoViewModel paymentInfo, CtripBaseFragment fragment) {
        this.paymentInfo = paymentInfo;
        this.fragment = fragment;
    }

    public static HotelPayUtil create(HotelPaymentInfoViewModel paymentInfo, CtripBaseFragment fragment) {
        return new HotelPayUtil(paymentInfo, fragment);
    }

    public static HotelPayUtil createPayTask(HotelPaymentInfoViewModel paymentInfo, CtripBaseFragment fragment) {
        return new HotelPayUtil(paymentInfo, fragment);
    }

    public void startPay(PayCallback callback) {
        pay(callback);
    }

    public void pay(final PayCallback callback) {
        // Runs before the orderfill flow is created.
        callback.onPayStart(fragment.getActivity());
        ctrip.android.hotel.order.orderfill.common.HotelPayUtil.newForOrderFragment(paymentInfo, fragment)
                .startPay(new ctrip.android.hotel.order.orderfill.common.HotelPayUtil.PayCallback() {
                    // The first handler returning true ends the chain, since && short-circuits: if
                    // onPayError(code) returns true, onPayFailed and handleFailureCode are never
                    // asked and onPayFailure is skipped.
                    @Override
                    public boolean onPayFailed(int code) {
                        // The error goes to the caller's handlers first; unhandled, it counts as a failure.
                        if (!callback.onPayError(code) && !callback.onPayFailed(code) && !callback.handleFailureCode(code)) {
                            callback.onPayFailure(fragment.getActivity(), OrderPayViewModel.from(null));
                        }
                        // Returns true whether or not a caller's handler took the code.
                        return true;
                    }

                    @Override
                    public boolean onPayCancel(int code) {
                        // Both cancel hooks run, onPayCancel first, so a caller may override
                        // either one.
                        callback.onPayCancel(fragment.getActivity());
                        callback.onPayCancelled(fragment.getActivity());
                        return true;
                    }

                    @Override
                    public void onThirdPaySuccess(Activity activity, OrderViewModel order) {
                        // Uses the activity the orderfill flow passes in, not the fragment's
                        // activity as the failure and cancel paths above do.
                        callback.onPayFinished(activity, OrderPayViewModel.from(order));
                    }

                    @Override
                    public void onThirdPayFail(Activity activity) {
                        callback.onPayFailure(activity, OrderPayViewModel.from(null));
                    }

                    @Override
                    public void onThirdPayCancel(Activity activity) {
                        // A cancelled third-party payment is reported as onPayBack, not through
                        // the cancel hooks.
                        callback.onPayBack(activity);
                    }

                    @Override
                    public void onPaySuccess(Activity activity, OrderViewModel order) {
                        callback.onPaySuccess(activity, OrderPayViewModel.from(order));
                    }
                });
    }
}
