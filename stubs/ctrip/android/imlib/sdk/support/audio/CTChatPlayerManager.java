// Stand-in for the host app's IM SDK: the voice message player. The stand-in plays nothing, so
// stopping and releasing have nothing to do.
package ctrip.android.imlib.sdk.support.audio;

import android.content.Context;

public final class CTChatPlayerManager {

    private static final CTChatPlayerManager INSTANCE = new CTChatPlayerManager();

    private CTChatPlayerManager() {
    }

    public static CTChatPlayerManager getInstance(Context context) {
        return INSTANCE;
    }

    public void stop() {
    }

    public void release() {
    }
}
