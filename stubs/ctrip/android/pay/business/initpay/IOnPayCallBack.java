// Stand-in for the host app's payment service: result of a fast pay, as JSON with "resultcode".
package ctrip.android.pay.business.initpay;

import android.app.Activity;

public interface IOnPayCallBack {

    boolean onResult(Activity activity, String resultJson);
}
