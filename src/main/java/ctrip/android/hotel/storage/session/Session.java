package ctrip.android.hotel.storage.session;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide in-memory store that hands objects from one page to the next (cache beans, models,
 * listeners) under string keys.
 */
public class Session {

    private static final Session INSTANCE = new Session();

    private final Map<String, Object> attributes = new HashMap<>();

    private Session() {
    }

    public static Session getSessionInstance() {
        return INSTANCE;
    }

    public synchronized Object getAttribute(String key) {
        return attributes.get(key);
    }

    public synchronized void putAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    /** Removes the value and returns it, or null when there was none. */
    public synchronized Object removeAttribute(String key) {
        return attributes.remove(key);
    }

    public synchronized boolean hasAttribute(String key) {
        return attributes.containsKey(key);
    }
}
