// Stand-in for the host app's framework: process-wide attributes; the user id comes from the sign-in service.
package ctrip.business.cache;

import ctrip.business.login.CtripLoginManager;

public final class AttributeCache {

    private AttributeCache() {
    }

    /** The value of the attribute: for user_id the signed-in user's id ("" when nobody is signed in). */
    public static String getAttribute(CacheKeyEnum key) {
        switch (key) {
            case user_id:
                return CtripLoginManager.getUserID();
            default:
                throw new IllegalArgumentException(String.valueOf(key));
        }
    }
}
