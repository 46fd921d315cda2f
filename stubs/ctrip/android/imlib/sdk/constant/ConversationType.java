// Stand-in for the host app's IM SDK: the kind of conversation.
package ctrip.android.imlib.sdk.constant;

public enum ConversationType {
    GROUP_CHAT
}
