// Stand-in for the host app's framework (older package): access to the application and its attribute cache.
package ctrip.business.controller;

import android.app.Application;

import ctrip.business.cache.AttributeCache;
import ctrip.foundation.FoundationContextHolder;

public final class BusinessController {

    private BusinessController() {
    }

    public static Application getApplication() {
        return (Application) FoundationContextHolder.context.getApplicationContext();
    }

    /** The value stored in the attribute cache under the same key, or "". */
    public static String getAttribute(CacheKeyEnum key) {
        return AttributeCache.getAttribute(ctrip.business.cache.CacheKeyEnum.valueOf(key.name()));
    }
}
