// Stand-in for the host app's IM SDK: hands out its services, which keep all conversations in memory.
package ctrip.android.imlib.sdk;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.msg.IMChatService;

public final class IMSDK {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    private IMSDK() {
    }

    /** The SDK starts on its first use. */
    public static synchronized boolean isInited() {
        return !services.isEmpty();
    }

    public static synchronized <T> T getService(Class<T> type) {
        if (services.isEmpty()) {
            services.put(IMConversationService.class, new IMConversationService());
            services.put(IMGroupService.class, new IMGroupService());
            services.put(IMLoginService.class, new IMLoginService());
            services.put(IMChatService.class, new IMChatService());
        }
        return type.cast(services.get(type));
    }
}
