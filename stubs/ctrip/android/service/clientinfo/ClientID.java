// Stand-in for the host app's framework: the id of this app installation, made once and kept in preferences.
package ctrip.android.service.clientinfo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import ctrip.foundation.FoundationContextHolder;

public final class ClientID {

    private static final String PREFS = "ctrip_client_info";
    private static final String KEY = "client_id";

    private ClientID() {
    }

    public static synchronized String getClientID() {
        SharedPreferences prefs = FoundationContextHolder.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
