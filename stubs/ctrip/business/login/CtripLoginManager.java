// Stand-in for the host app's sign-in service: nobody is signed in until the login page goLogin opens
// signs in the stand-in member, or a test's own signIn call; signOut ends the session. goLogin opens the
// host's login page for result (LOGIN_REQUEST_CODE) over the activity it is given, so the page hears the
// user come back through onActivityResult; the login page signs its member in as it finishes, once its
// result (OK) has reached a host page (CtripBaseActivity), and at once over any other activity. The host's
// server (the desks, answering requests off the main thread) knows that member from the OK on.
package ctrip.business.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.business.country.GetCountryCode;

public final class CtripLoginManager {

    /** The login requests goLogin was asked for, oldest first. */
    public static final List<CtripLoginModel> loginRequests = new ArrayList<>();

    /** The request code the login page is opened with; its result comes back under it. */
    public static final int LOGIN_REQUEST_CODE = 16385;

    /** The action of the host's login page. */
    public static final String ACTION_LOGIN = "ctrip.business.login.LOGIN";

    private static UserInfoViewModel user;
    private static boolean member;
    /** The member the open login page signs in, and the one it signed in whose sign-in is finishing. */
    private static UserInfoViewModel loginPageMember;
    private static volatile UserInfoViewModel finishing;

    private CtripLoginManager() {
    }

    /** Signs a user in, as a member or as a non-member (a guest who signed in for one order). */
    public static void signIn(UserInfoViewModel signedIn, boolean asMember) {
        user = signedIn;
        member = asMember;
    }

    public static void signOut() {
        user = null;
        member = false;
        loginPageMember = null;
        finishing = null;
    }

    /**
     * Opens the login page, which signs in the member it was given a user name (a phone number) for, or
     * the stand-in's own member, as it finishes (see loginPageClosed).
     */
    public static void goLogin(CtripLoginModel model, Activity activity) {
        loginRequests.add(model);
        UserInfoViewModel signedIn = new UserInfoViewModel();
        signedIn.userID = "M2000001";
        signedIn.userName = "member";
        signedIn.bindedMobilePhone = "13800000000";
        signedIn.email = "member@example.com";
        String username = model.builder.username;
        if (username != null && !username.isEmpty()) {
            signedIn.userName = username;
            signedIn.bindedMobilePhone = username;
        }
        if (activity instanceof CtripBaseActivity) {
            loginPageMember = signedIn;
        } else {
            signIn(signedIn, true);
        }
        if (activity != null) {
            activity.startActivityForResult(new Intent(ACTION_LOGIN), LOGIN_REQUEST_CODE);
        }
    }

    /**
     * The login page's result reached the host page that opened it (CtripBaseActivity.onActivityResult):
     * with OK, the member it signed in with the host's server is signed in as the page finishes, right
     * after the page has read the result; a request the page sends meanwhile is answered for that member.
     */
    public static void loginPageClosed(boolean ok) {
        final UserInfoViewModel signedIn = ok ? loginPageMember : null;
        loginPageMember = null;
        finishing = signedIn;
        if (signedIn != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (finishing == signedIn) {
                        signIn(signedIn, true);
                        finishing = null;
                    }
                }
            });
        }
    }

    /** The member whose sign-in is finishing, for the host's server alone: it answers off the main thread. */
    private static UserInfoViewModel finishingOnServer() {
        return Looper.myLooper() != Looper.getMainLooper() ? finishing : null;
    }

    public static boolean isMemberLogin() {
        return finishingOnServer() != null || user != null && member;
    }

    public static boolean isNonMemberLogin() {
        return finishingOnServer() == null && user != null && !member;
    }

    public static boolean isLoginOut() {
        return finishingOnServer() == null && user == null;
    }

    /** The signed-in user, or an empty model (no id, phone or e-mail) when nobody is signed in. */
    public static UserInfoViewModel getUserModel() {
        UserInfoViewModel signedIn = finishingOnServer();
        return signedIn != null ? signedIn : user != null ? user : new UserInfoViewModel();
    }

    public static String getUserID() {
        return getUserModel().userID;
    }

    /** Answer of the host's country code picker. */
    public interface CountryCodeSelCallBack {
        void onItemClick(GetCountryCode.CountryCodeInfoModel model);
    }

    /** Answer of the host's real-name check: 0 verified, 1 not verified, -1 network failure. */
    public interface CheckRealNameCallBack {
        void onCheckResult(int checkStatus, String message);
    }
}
