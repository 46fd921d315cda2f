// Stand-in for the host app's IM library (older API): whether a message was sent or received here.
package ctrip.android.imlib.chatenum;

public enum MessageDirection {
    SEND, RECEIVE
}
