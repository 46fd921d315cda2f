// Stand-in for the host app's payment service: records each pay request and answers it unpaid: the
// pay page reports cancel, fast pay (the wallet, which has no bank card) reports failure with
// resultcode 1. Only a test's setAnswerPaid(true) makes it answer paid.
package ctrip.business.pay.bus;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.pay.business.initpay.IOnPayCallBack;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;

public class CtripPayProxy {

    /** Every committed request, oldest first: the pay bundle, or the fast-pay JSON. */
    public static final List<Object> requests = new ArrayList<>();

    private static boolean answerPaid;

    private final Bundle payBundle;
    private final ICtripPayCallBack payCallBack;
    private final String fastPayJson;
    private final IOnPayCallBack fastPayCallBack;

    private CtripPayProxy(Bundle payBundle, ICtripPayCallBack payCallBack, String fastPayJson,
                          IOnPayCallBack fastPayCallBack) {
        this.payBundle = payBundle;
        this.payCallBack = payCallBack;
        this.fastPayJson = fastPayJson;
        this.fastPayCallBack = fastPayCallBack;
    }

    /** Test switch: true makes later payments succeed. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static CtripPayProxy initPay(Bundle payBundle, ICtripPayCallBack callBack) {
        return new CtripPayProxy(payBundle, callBack, null, null);
    }

    /** Fast pay (wallet); the result JSON's "resultcode" is "0" paid, "1" failed. */
    public static CtripPayProxy initFastPay(String payJson, int requestCode, int payType, IOnPayCallBack callBack) {
        return new CtripPayProxy(null, null, payJson, callBack);
    }

    public void commit(Activity activity) {
        if (fastPayCallBack != null) {
            requests.add(fastPayJson);
            fastPayCallBack.onResult(activity, answerPaid ? "{\"resultcode\":\"0\"}"
                    : "{\"resultcode\":\"1\",\"errormessage\":\"未绑定银行卡\"}");
            return;
        }
        requests.add(payBundle);
        if (answerPaid) {
            // The pay page hands back the order it was given.
            payCallBack.ctripPaySuccess(activity, new Bundle(payBundle));
        } else {
            payCallBack.ctripPayCancel(activity, payBundle.getInt("subpaytype"));
        }
    }
}
