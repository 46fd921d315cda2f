// Stand-in for the host app's IM library (older API): where a sent message stands.
package ctrip.android.imlib.chatenum;

public enum MessageSendStatus {
    SENDING, SENT, ERROR
}
