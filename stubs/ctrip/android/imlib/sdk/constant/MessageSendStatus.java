// Stand-in for the host app's IM SDK: where a sent message stands.
package ctrip.android.imlib.sdk.constant;

public enum MessageSendStatus {
    SENDING, SENT, ERROR
}
