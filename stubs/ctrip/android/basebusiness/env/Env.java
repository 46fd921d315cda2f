// Stand-in for the host app's framework: which server environment the app talks to.
package ctrip.android.basebusiness.env;

import ctrip.business.config.CtripConfig;

public final class Env {

    private Env() {
    }

    /** True for the production environment: every build but a debuggable (test) one. */
    public static boolean isProductEnv() {
        return !CtripConfig.isTestEnv();
    }
}
