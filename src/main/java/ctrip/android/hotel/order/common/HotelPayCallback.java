/*
 * Adapts the payment SDK callback interface to HotelPayUtil.PayCallback. Both success paths turn
 * the result Bundle into a PayResultModel through payUtil, pass it on, and then finish the payment
 * activity. The failure and cancel paths only forward, without finishing anything.
 */
package ctrip.android.hotel.order.common;

import android.app.Activity;
import android.os.Bundle;

import ctrip.android.hotel.order.bean.viewmodel.PayResultModel;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;

class HotelPayCallback implements ICtripPayCallBack {

    HotelPayUtil.PayCallback callback;

    final HotelPayUtil payUtil;

    HotelPayCallback(HotelPayUtil payUtil, HotelPayUtil.PayCallback callback) {
        this.payUtil = payUtil;
        this.callback = callback;
    }

    @Override
    public void ctripPaySuccess(Activity activity, Bundle bundle) {
        // The bundle is parsed before the callback runs, so onSuccess always gets a built model.
        PayResultModel payResultModel = payUtil.getPayResult(bundle);
        callback.onSuccess(activity, payResultModel);
        // The activity is finished after the callback, so the callback can still use it.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean ctripPayFailed(Activity activity, Bundle bundle, int payType, String orderId) {
        callback.onFailed(payType);
        return false;
    }

    @Override
    public void ctripPayCancel(Activity activity, int payType) {
        callback.onCancel(payType);
    }

    @Override
    public void thirdPaySuccess(Activity activity, Bundle bundle) {
        PayResultModel payResultModel = payUtil.getPayResult(bundle);
        callback.onThirdPaySuccess(activity, payResultModel);
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void thirdPayFail(Activity activity, Bundle bundle) {
        // The bundle is not forwarded and the activity is left open.
        callback.onThirdPayFail(activity);
    }

    @Override
    public void thirdPayCancel(Activity activity, Bundle bundle) {
        callback.onThirdPayCancel(activity);
    }
}
