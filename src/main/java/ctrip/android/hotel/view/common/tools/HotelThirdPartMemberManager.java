/*
 * Stores one partner membership number per signed-in user in private shared preferences and hands
 * it back through a listener. Instances come only from getNewInstance, which binds the listener
 * for the object's lifetime. saveMarriottMemberInfo writes under a key built at call time from the
 * partner constant and the current user ID, and getMarriottMemberInfo reads that same key. Because
 * the key is rebuilt on every call, a number saved for one user ID is looked up under a different
 * key once the user ID changes.
 */
package ctrip.android.hotel.view.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.base.component.CtripBaseApplication;
import ctrip.business.login.CtripLoginManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

/**
 * Keeps the user's membership numbers of partner hotel groups (Marriott) per signed-in user, so the
 * order page can fill them in next time.
 */
public class HotelThirdPartMemberManager {

    private static final String MARRIOTT = "Marriott";

    public interface OnThirdPartMemberInfoReceviedListener {
        void onSuccess(CtripThirdPartMemberModel memberModel);
    }

    /** A membership of a partner group. */
    public static class CtripThirdPartMemberModel {
        public String thirdPartType = "";
        public String memberID = "";
    }

    private final OnThirdPartMemberInfoReceviedListener listener;

    private HotelThirdPartMemberManager(OnThirdPartMemberInfoReceviedListener listener) {
        this.listener = listener;
    }

    public static HotelThirdPartMemberManager getNewInstance(OnThirdPartMemberInfoReceviedListener listener) {
        return new HotelThirdPartMemberManager(listener);
    }

    private static SharedPreferences prefs() {
        // Prefers the context in the foundation holder and falls back to the application instance
        // when the holder's context is still null.
        Context context = FoundationContextHolder.context != null ? FoundationContextHolder.context
                : CtripBaseApplication.getInstance();
        return context.getSharedPreferences("hotel_third_part_member", Context.MODE_PRIVATE);
    }

    private static String key() {
        // The key is the partner constant, an underscore and the user ID; for example, user ID 123
        // gives the constant followed by "_123".
        return MARRIOTT + "_" + CtripLoginManager.getUserID();
    }

    /** Tells the listener the stored Marriott number, when there is one. */
    public void getMarriottMemberInfo() {
        String memberId = prefs().getString(key(), "");
        // The empty default means a missing entry and a stored empty string are treated alike, and
        // no callback fires. A null listener also skips the callback.
        if (listener != null && !StringUtil.emptyOrNull(memberId)) {
            CtripThirdPartMemberModel model = new CtripThirdPartMemberModel();
            model.thirdPartType = MARRIOTT;
            model.memberID = memberId;
            listener.onSuccess(model);
        }
    }

    public void saveMarriottMemberInfo(String memberId) {
        // apply() updates the in-memory map at once and writes to disk in the background. Under
        // the SharedPreferences contract, a null memberId removes the entry.
        prefs().edit().putString(key(), memberId).apply();
    }
}
