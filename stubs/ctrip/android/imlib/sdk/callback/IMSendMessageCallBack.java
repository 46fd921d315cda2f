// Stand-in for the host app's IM SDK: how sending a message went.
package ctrip.android.imlib.sdk.callback;

import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMMessage;

public interface IMSendMessageCallBack {

    void onSent(IMMessage message, MessageSendStatus status, String description);
}
