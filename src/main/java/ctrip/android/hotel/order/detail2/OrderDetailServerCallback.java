/*
 * Turns the SOTP service's four bussiness callbacks into two overridable hooks, onSuccess and
 * onFail. Each hook is gated on the fragment given at construction, which is the class's only
 * state and is read on every answer.
 */
package ctrip.android.hotel.order.detail2;

import android.support.v4.app.Fragment;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

/**
 * A request's answer for the order page: success and failure reach it only while the fragment
 * still has its activity; a cancel is ignored unless overridden.
 */
public abstract class OrderDetailServerCallback implements BaseServerInterface {

    /**
     * Not null-checked here, so a null fragment throws only when the first success or failure
     * arrives.
     */
    private final Fragment fragment;

    public OrderDetailServerCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String callerToken, ResponseModel response, boolean isCache) {
    }

    public void onFail(String callerToken, ResponseModel e, boolean isCache) {
    }

    @Override
    public void bussinessStar(SenderResultModel senderResult) {
    }

    @Override
    public void bussinessSuccess(String callerToken, ResponseModel response, boolean isCache) {
        // getActivity is null once the fragment is detached, so a late answer is dropped instead
        // of reaching code that may touch views that are gone.
        if (fragment.getActivity() != null) {
            onSuccess(callerToken, response, isCache);
        }
    }

    @Override
    public void bussinessFail(String callerToken, ResponseModel error, boolean isCache) {
        if (fragment.getActivity() != null) {
            onFail(callerToken, error, isCache);
        }
    }

    @Override
    public void bussinessCancel(String callerToken, ResponseModel resultObj) {
    }
}
