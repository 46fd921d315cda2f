// Stand-in for the host app's framework: the module bus that routes "name/action" jobs to bus objects.
package ctrip.android.bus;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Bus {

    private static final Map<String, BusObject> OBJECTS = new HashMap<>();

    private Bus() {
    }

    /** Registers a bus object under its host name (the host app does this for every module). */
    public static void register(BusObject object) {
        synchronized (OBJECTS) {
            OBJECTS.put(object.getHost(), object);
        }
        object.onBundleCreate();
    }

    /** Runs a job "name/action" on the object registered under "name"; null when none is. */
    public static Object callData(Context context, String type, Object... args) {
        BusObject object = find(type);
        return object == null ? null : object.doDataJob(context, type, args);
    }

    /** Runs a job asynchronously; when nothing is registered under its name the listener hears nothing. */
    public static void asyncCallData(Context context, String type, BusObject.AsyncCallResultListener listener,
                                     Object... args) {
        BusObject object = find(type);
        if (object != null) {
            object.doAsyncDataJob(context, type, listener, args);
        }
    }

    private static BusObject find(String type) {
        if (type == null) {
            return null;
        }
        int slash = type.indexOf('/');
        String host = slash < 0 ? type : type.substring(0, slash);
        synchronized (OBJECTS) {
            return OBJECTS.get(host);
        }
    }
}
