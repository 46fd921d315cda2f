// Stand-in for the host app's IM SDK: the conversations, kept in memory, with their unread counts.
package ctrip.android.imlib.sdk.conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMMessage;

public class IMConversationService {

    private final Map<String, List<IMMessage>> conversations = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();

    /** Stores a message at the end of its conversation; unread counts one more for a received one. */
    public synchronized void addMessage(IMMessage message, boolean received) {
        messages(message.getPartnerJId()).add(message);
        if (received) {
            unread.put(message.getPartnerJId(), unReadMessageCountInConversation(message.getPartnerJId()) + 1);
        }
    }

    /** Answers up to limit messages older than before (or the newest when before is null), oldest first. */
    public void fetchHistoryMessagesInConversation(String conversationId, IMMessage before, int limit,
                                                   IMResultCallBack<List<IMMessage>> callBack) {
        List<IMMessage> page;
        synchronized (this) {
            List<IMMessage> all = messages(conversationId);
            int end = all.size();
            if (before != null) {
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).getLocalId().equals(before.getLocalId())) {
                        end = i;
                        break;
                    }
                }
            }
            page = new ArrayList<>(all.subList(Math.max(0, end - limit), end));
        }
        callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, page, null);
    }

    public synchronized Integer unReadMessageCountInConversation(String conversationId) {
        Integer count = unread.get(conversationId);
        return count == null ? 0 : count;
    }

    public void markLocalMessagesReadInConversation(String conversationId, IMResultCallBack callBack, boolean sync) {
        synchronized (this) {
            unread.remove(conversationId);
        }
        callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
    }

    /** Tells the other side the conversation was read. */
    public void sendReadReceiptRequest(String conversationId, IMResultCallBack callBack) {
        callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
    }

    /** Deletes the message with the same local id, in whichever conversation holds it. */
    public synchronized void deleteMessage(IMMessage message) {
        for (List<IMMessage> list : conversations.values()) {
            for (Iterator<IMMessage> it = list.iterator(); it.hasNext(); ) {
                if (it.next().getLocalId().equals(message.getLocalId())) {
                    it.remove();
                }
            }
        }
    }

    private List<IMMessage> messages(String conversationId) {
        List<IMMessage> list = conversations.get(conversationId);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(conversationId, list);
        }
        return list;
    }
}
