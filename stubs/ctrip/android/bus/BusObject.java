// Stand-in for the host app's framework: a module's entry on the host's bus (see Bus).
package ctrip.android.bus;

import android.content.Context;

public abstract class BusObject {

    /** Receives the answer of an asynchronous job. */
    public interface AsyncCallResultListener {
        void asyncCallResult(String result, Object... data);
    }

    private final String host;

    public BusObject(String host) {
        this.host = host;
    }

    /** The name the object is registered under: the part of a job type before "/". */
    public String getHost() {
        return host;
    }

    /** Called once when the object is registered on the bus. */
    public abstract void onBundleCreate();

    public abstract Object doDataJob(Context context, String type, Object... args);

    public abstract void doAsyncDataJob(Context context, String type, AsyncCallResultListener listener, Object... args);

    public abstract Object doURLJob(Context context, String url);

    public abstract void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener);
}
