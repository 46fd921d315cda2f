// Stand-in for the host app's framework: flags of the current app session.
package ctrip.business.cache;

public final class SessionCache {

    private static final SessionCache INSTANCE = new SessionCache();

    private volatile boolean isUseridRegisted;

    private SessionCache() {
    }

    public static SessionCache getInstance() {
        return INSTANCE;
    }

    /** Whether the non-member user id of this session has been registered as a member. */
    public boolean getIsUseridRegisted() {
        return isUseridRegisted;
    }

    public void setIsUseridRegisted(boolean registered) {
        isUseridRegisted = registered;
    }
}
