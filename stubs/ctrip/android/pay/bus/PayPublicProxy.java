// Stand-in for the host app's payment service: records each refund widget request and answers it
// as closed by the user.
package ctrip.android.pay.bus;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.pay.bus.widget.IOnReundCallback;

public final class PayPublicProxy {

    /** The refund configs (JSON) the widget was opened with, oldest first. */
    public static final List<String> refundRequests = new ArrayList<>();

    private PayPublicProxy() {
    }

    public static void showRefundWidget(Activity activity, String config, IOnReundCallback callback) {
        refundRequests.add(config);
        callback.onRefundCallback();
    }
}
