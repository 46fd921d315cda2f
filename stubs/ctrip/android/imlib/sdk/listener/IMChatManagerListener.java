// Stand-in for the host app's IM SDK: told about messages of the conversation it is registered for.
package ctrip.android.imlib.sdk.listener;

import java.util.List;

import ctrip.android.imlib.sdk.constant.IMGlobalDefs;
import ctrip.android.imlib.sdk.model.IMMessage;

public interface IMChatManagerListener {

    void onReceiveMessage(List<IMMessage> messages);

    void onReceiveMessageReceipt(String conversationId, String messageId, long time);

    void onReceiveTypingMessage(@IMGlobalDefs.CTChatInputStatus int status, String conversationId);

    void onMessageSyncStatusChange(@IMGlobalDefs.IMSyncStatus int status, boolean finished);
}
