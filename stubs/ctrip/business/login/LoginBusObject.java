// Stand-in for the host app's sign-in module on the bus ("login/..."): the real-name check answers
// 0 (verified) for a signed-in user and 1 (not verified) for nobody signed in; logOutByLoginCheck
// signs out. Other login jobs answer null, as from a module without them.
package ctrip.business.login;

import android.content.Context;

import ctrip.android.bus.BusObject;

public class LoginBusObject extends BusObject {

    public LoginBusObject(String host) {
        super(host);
    }

    @Override
    public void onBundleCreate() {
    }

    @Override
    public Object doDataJob(Context context, String type, Object... args) {
        if ("login/checkRealName".equals(type)) {
            ((CtripLoginManager.CheckRealNameCallBack) args[0]).onCheckResult(CtripLoginManager.isLoginOut() ? 1 : 0, "");
        } else if ("login/logOutByLoginCheck".equals(type)) {
            CtripLoginManager.signOut();
        }
        return null;
    }

    @Override
    public void doAsyncDataJob(Context context, String type, AsyncCallResultListener listener, Object... args) {
    }

    @Override
    public Object doURLJob(Context context, String url) {
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener) {
    }
}
