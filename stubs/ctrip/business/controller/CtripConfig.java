// Stand-in for the host app's framework (older package): build configuration of the host app.
package ctrip.business.controller;

public final class CtripConfig {

    private CtripConfig() {
    }

    /** True in a debuggable (test) build of the app. */
    public static boolean isTestEnv() {
        return ctrip.business.config.CtripConfig.isTestEnv();
    }
}
