// Stand-in for the host app's IM SDK: the IM account is the signed-in user's.
package ctrip.android.imlib.sdk.login;

import ctrip.business.login.CtripLoginManager;

public class IMLoginService {

    public boolean isLogined() {
        return !CtripLoginManager.isLoginOut();
    }
}
