// Stand-in for the host app's IM library (older API): how sending a message went.
package ctrip.android.imlib.callback;

import ctrip.android.imlib.chatenum.MessageSendStatus;
import ctrip.android.imlib.service.CTChatMessage;

public interface CTChatSendMessageCallBack {

    void onSent(CTChatMessage message, MessageSendStatus status, String conversationId);
}
