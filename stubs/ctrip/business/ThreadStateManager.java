// Stand-in for the host app's framework: the state of each sent request, by token.
package ctrip.business;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThreadStateManager {
    private static final Map<String, ThreadStateEnum> STATES = new ConcurrentHashMap<>();

    public static void setThreadState(String token, ThreadStateEnum state) {
        STATES.put(token, state);
    }

    public static boolean isCancelled(String token) {
        return STATES.get(token) == ThreadStateEnum.cancel;
    }
}
