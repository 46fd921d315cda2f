package ctrip.android.hotel.order.chat.callback;

import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Told how sending one chat message through IM went.
 */
public interface MessageSendCallback {

    void onResult(IMMessage message, MessageSendStatus status, String text);
}
