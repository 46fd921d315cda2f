// Stand-in for the host app's framework: app-wide messages (also between native and React Native pages).
package ctrip.android.basebusiness.eventbus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CtripEventCenter {

    /** Receives a message sent under the name it was registered for. */
    public interface OnInvokeResponseCallback {
        void invokeResponseCallback(String messageName, JSONObject message);
    }

    private static final CtripEventCenter INSTANCE = new CtripEventCenter();

    /** message name -> (observer id -> callback) */
    private final Map<String, Map<String, OnInvokeResponseCallback>> observers = new LinkedHashMap<>();

    private CtripEventCenter() {
    }

    public static CtripEventCenter getInstance() {
        return INSTANCE;
    }

    /** Registers the callback for messages of that name; an observer id holds one callback per name. */
    public synchronized void register(String observerId, String messageName, OnInvokeResponseCallback callback) {
        Map<String, OnInvokeResponseCallback> byObserver = observers.get(messageName);
        if (byObserver == null) {
            byObserver = new LinkedHashMap<>();
            observers.put(messageName, byObserver);
        }
        byObserver.put(observerId, callback);
    }

    public synchronized void unregister(String observerId, String messageName) {
        Map<String, OnInvokeResponseCallback> byObserver = observers.get(messageName);
        if (byObserver != null) {
            byObserver.remove(observerId);
        }
    }

    /** Hands the message to every callback registered for its name, on the calling thread. */
    public void sendMessage(String messageName, JSONObject message) {
        List<OnInvokeResponseCallback> targets;
        synchronized (this) {
            Map<String, OnInvokeResponseCallback> byObserver = observers.get(messageName);
            targets = byObserver == null ? new ArrayList<>() : new ArrayList<>(byObserver.values());
        }
        for (OnInvokeResponseCallback callback : targets) {
            callback.invokeResponseCallback(messageName, message);
        }
    }
}
