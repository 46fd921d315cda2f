// Stand-in for the host app's framework: build configuration of the host app.
package ctrip.business.config;

import ctrip.foundation.FoundationContextHolder;

import android.content.pm.ApplicationInfo;

public final class CtripConfig {

    private CtripConfig() {
    }

    /** True in a debuggable (test) build of the app. */
    public static boolean isTestEnv() {
        return FoundationContextHolder.context != null
                && (FoundationContextHolder.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
