// Stand-in for the host app's framework: sends REST/JSON calls (to the backend stand-in) and answers on the main thread.
package ctrip.android.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import backend.BackendServer;
import ctrip.android.basebusiness.sotp.ThreadPool;

public class SOAHTTPHelperV2 {
    private static final SOAHTTPHelperV2 INSTANCE = new SOAHTTPHelperV2();

    public static SOAHTTPHelperV2 getInstance() {
        return INSTANCE;
    }

    /** onSuccess gets the answer's JSONObject; a failure comes to onFailed with its exception. */
    public <T> void sendRequest(final BaseHTTPRequest request, final HttpCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadPool.getInstance().execute(() -> {
            try {
                final JSONObject answer = BackendServer.getInstance().sendJson(request.getPath(), request.getBody());
                main.post(() -> callback.onSuccess(answer));
            } catch (final RuntimeException e) {
                main.post(() -> callback.onFailed(request, e));
            }
        });
    }

    public interface HttpCallback<T> {
        void onSuccess(Object result);

        void onFailed(BaseHTTPRequest request, Exception e);
    }
}
