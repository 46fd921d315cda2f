// Stand-in for the host app's payment service: told when the refund widget closes.
package ctrip.android.pay.bus.widget;

public interface IOnReundCallback {

    void onRefundCallback();
}
