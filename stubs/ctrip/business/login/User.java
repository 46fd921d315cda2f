// Stand-in for the host app's sign-in service: the signed-in user's id.
package ctrip.business.login;

public final class User {

    private User() {
    }

    public static String getUserID() {
        return CtripLoginManager.getUserID();
    }
}
