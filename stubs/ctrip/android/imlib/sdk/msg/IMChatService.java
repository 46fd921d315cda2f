// Stand-in for the host app's IM SDK: sending and receiving. A sent message is stored (sent at once)
// - without a network it fails and is not stored - and comes back to the conversation's listeners marked as stored; receiveMessage delivers a message
// from the other side, counted unread until the conversation is marked read.
package ctrip.android.imlib.sdk.msg;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.foundation.FoundationContextHolder;

public class IMChatService {

    private final Map<String, List<IMChatManagerListener>> listeners = new HashMap<>();
    private int nextMessageId = 1;

    public synchronized void addChatListener(IMChatManagerListener listener, String conversationId) {
        List<IMChatManagerListener> list = listeners.get(conversationId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(conversationId, list);
        }
        list.add(listener);
    }

    public synchronized void removeChatListener(IMChatManagerListener listener, String conversationId) {
        List<IMChatManagerListener> list = listeners.get(conversationId);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void sendMessage(IMMessage message, IMSendMessageCallBack callBack) {
        NetworkInfo network = ((ConnectivityManager) FoundationContextHolder.context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            message.setSendStatus(MessageSendStatus.ERROR);
            callBack.onSent(message, MessageSendStatus.ERROR, "no network");
            return;
        }
        stamp(message);
        message.setIsInDb(1);
        IMSDK.getService(IMConversationService.class).addMessage(message, false);
        callBack.onSent(message, MessageSendStatus.SENT, "");
        deliver(message);
    }

    /** A message from the other side of the conversation; it is marked stored once delivered. */
    public void receiveMessage(IMMessage message) {
        stamp(message);
        IMSDK.getService(IMConversationService.class).addMessage(message, true);
        deliver(message);
        message.setIsInDb(1);
    }

    private void stamp(IMMessage message) {
        synchronized (this) {
            message.setMessageId(String.valueOf(nextMessageId++));
        }
        if (message.getSentTime() == 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        message.setSendStatus(MessageSendStatus.SENT);
    }

    private void deliver(IMMessage message) {
        List<IMChatManagerListener> targets;
        synchronized (this) {
            List<IMChatManagerListener> list = listeners.get(message.getPartnerJId());
            targets = list == null ? Collections.<IMChatManagerListener>emptyList() : new ArrayList<>(list);
        }
        for (IMChatManagerListener listener : targets) {
            listener.onReceiveMessage(Collections.singletonList(message));
        }
    }
}
