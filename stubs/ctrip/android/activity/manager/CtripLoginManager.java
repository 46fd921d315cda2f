// Stand-in for the host app's framework (older package): sign-in state and login page, over the sign-in service
// (ctrip.business.login.CtripLoginManager).
package ctrip.android.activity.manager;

import android.app.Activity;

import ctrip.base.logical.model.exchangeModel.CtripLoginModel;

public final class CtripLoginManager {

    private CtripLoginManager() {
    }

    public static boolean isLoginOut() {
        return ctrip.business.login.CtripLoginManager.isLoginOut();
    }

    public static boolean isNonMemberLogin() {
        return ctrip.business.login.CtripLoginManager.isNonMemberLogin();
    }

    /** Opens the login page for the request. */
    public static void goLogin(CtripLoginModel model, Activity activity) {
        CtripLoginModel.LoginModelBuilder old = model.builder;
        ctrip.business.login.CtripLoginModel request =
                new ctrip.business.login.CtripLoginModel.LoginModelBuilder(old.loginType, old.source)
                        .setUsername(old.username).creat();
        ctrip.business.login.CtripLoginManager.goLogin(request, activity);
    }
}
