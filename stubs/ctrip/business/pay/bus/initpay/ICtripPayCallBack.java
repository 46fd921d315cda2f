// Stand-in for the host app's payment service: results of a pay page.
package ctrip.business.pay.bus.initpay;

import android.app.Activity;
import android.os.Bundle;

public interface ICtripPayCallBack {

    void ctripPaySuccess(Activity activity, Bundle extras);

    boolean ctripPayFailed(Activity activity, Bundle extras, int errorCode, String errorMessage);

    void ctripPayCancel(Activity activity, int payType);

    void thirdPaySuccess(Activity activity, Bundle extras);

    void thirdPayFail(Activity activity, Bundle extras);

    void thirdPayCancel(Activity activity, Bundle extras);
}
