// Stand-in for the host app's IM library (older API): the answer to a request.
package ctrip.android.imlib.callback;

public interface CTChatResultCallBack<T> {

    void onResult(ErrorCode errorCode, T result, Exception exception);

    enum ErrorCode {
        SUCCESS, FAILED
    }
}
