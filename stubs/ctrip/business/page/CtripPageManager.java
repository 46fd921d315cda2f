// Stand-in for the host app's framework: registry of native pages that wait for a result from pages above them.
package ctrip.business.page;

import java.util.HashMap;
import java.util.Map;

public final class CtripPageManager {

    private static final CtripPageManager INSTANCE = new CtripPageManager();

    private final Map<String, OnPopPageCallback> callbacks = new HashMap<>();

    private CtripPageManager() {
    }

    public static CtripPageManager instance() {
        return INSTANCE;
    }

    /** Registers the page name and the callback that receives what a page above it hands back. */
    public synchronized void addNativePage(String pageName, OnPopPageCallback callback) {
        callbacks.put(pageName, callback);
    }

    public synchronized void removePageCallback(String pageName) {
        callbacks.remove(pageName);
    }
}
