// Stand-in for the host app's IM SDK: the answer to a request.
package ctrip.android.imlib.sdk.callback;

public interface IMResultCallBack<T> {

    void onResult(ErrorCode errorCode, T result, Exception exception);

    enum ErrorCode {
        SUCCESS, FAILED
    }
}
