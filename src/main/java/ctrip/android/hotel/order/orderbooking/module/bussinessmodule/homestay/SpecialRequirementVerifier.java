/*
 * Checks that the homestay special requirement was confirmed before a booking proceeds, and
 * reports a message through a callback when it was not. The constructor reads the
 * SpecialRequirementViewModel once from the context's view model. verify builds a passing
 * DataVeryResult and lets checkHomestay mark it failed and not to be executed, reporting the
 * string resource through notifyError. Each method except the constructor hands the call to an
 * ASMUtils patch interface when one is returned.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.homestay;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.serviceinfo.SpecialRequirementViewModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;

class SpecialRequirementVerifier {

    private final OrderBookingContext orderModel;

    /**
     * Taken at construction, so verify does not see a later replacement of the context's view
     * model or of its special requirement model.
     */
    private final SpecialRequirementViewModel requirementViewModel;
    private final ErrorCallback errorCallback;

    /**
     * Receives the user-facing message whenever a check fails.
     */
    interface ErrorCallback {
        void onError(String message);
    }

    /**
     * orderModel must be assigned before loadViewModel runs, because loadViewModel reads it;
     * reversed, the call would dereference null.
     */
    public SpecialRequirementVerifier(OrderBookingContext orderModel, ErrorCallback errorCallback) {
        this.orderModel = orderModel;
        this.requirementViewModel = loadViewModel().getSpecialRequirementModel();
        this.errorCallback = errorCallback;
    }

    /**
     * Starts with both flags true; they turn false only when homestay is unchecked, and both
     * return paths hand back the same object.
     */
    public DataVeryResult verify() {
        if (ASMUtils.getInterface("16c051e6af284dddeb31a23479d7b9db", 1) != null) {
            return (DataVeryResult) ASMUtils.getInterface("16c051e6af284dddeb31a23479d7b9db", 1).accessFunc(1, new Object[0], this);
        }
        DataVeryResult result = new DataVeryResult();
        result.setVarifyPass(true);
        result.setShouldExcute(true);
        checkHomestay(result);
        if (!result.isShouldExcute()) {
            return result;
        }
        return result;
    }

    private void checkHomestay(DataVeryResult result) {
        if (ASMUtils.getInterface("16c051e6af284dddeb31a23479d7b9db", 2) != null) {
            ASMUtils.getInterface("16c051e6af284dddeb31a23479d7b9db", 2).accessFunc(2, new Object[]{result}, this);
            return;
        }
        // Both flags are set false together, so callers see the booking as failed and not to be
        // executed.
        if (!this.requirementViewModel.isHomestayChecked()) {
            notifyError(HotelUtils.getString(ctrip.android.hotel.order.R.string.booking_extras_homestay_unchecked));
            result.setVarifyPass(false);
            result.setShouldExcute(false);
        }
    }

    /**
     * With no callback the failure is still recorded in the result; only the message is dropped.
     */
    private void notifyError(String message) {
        if (ASMUtils.getInterface("16c051e6af284dddeb31a23479d7b9db", 3) != null) {
            ASMUtils.getInterface("16c051e6af284dddeb31a23479d7b9db", 3).accessFunc(3, new Object[]{message}, this);
            return;
        }
        if (errorCallback != null) {
            errorCallback.onError(message);
        }
    }

    private OrderBookingViewModel loadViewModel() {
        return (OrderBookingViewModel) (ASMUtils.getInterface("16c051e6af284dddeb31a23479d7b9db", 4) != null ? ASMUtils.getInterface("16c051e6af284dddeb31a23479d7b9db", 4).accessFunc(4, new Object[0], this) : this.orderModel.viewModel);
    }

}
