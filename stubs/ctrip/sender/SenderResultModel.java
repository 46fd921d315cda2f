// Stand-in for the host app's framework: the older name of the sender result model, for senders whose callers use it.
package ctrip.sender;

public class SenderResultModel extends ctrip.android.basebusiness.sotp.models.SenderResultModel {
    public SenderResultModel(String senderName) {
        super(senderName);
    }
}
