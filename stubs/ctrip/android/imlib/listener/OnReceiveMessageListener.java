// Stand-in for the host app's IM library (older API): told about messages of one conversation.
package ctrip.android.imlib.listener;

import java.util.List;

import ctrip.android.imlib.service.CTChatMessage;

public interface OnReceiveMessageListener {

    void onReceived(List<CTChatMessage> messages);
}
