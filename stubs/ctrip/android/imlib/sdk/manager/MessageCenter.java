// Stand-in for the host app's IM SDK: the system notification id used for a conversation.
package ctrip.android.imlib.sdk.manager;

import java.util.HashMap;
import java.util.Map;

public final class MessageCenter {

    private static final Map<String, Integer> notifyIds = new HashMap<>();

    private MessageCenter() {
    }

    public static synchronized int getNotifyId(String conversationId) {
        Integer id = notifyIds.get(conversationId);
        if (id == null) {
            id = notifyIds.size() + 1;
            notifyIds.put(conversationId, id);
        }
        return id;
    }
}
