// Stand-in for the host app's IM library (older API): the kind of conversation.
package ctrip.android.imlib.chatenum;

public enum ConversationType {
    group_chat
}
