// Stand-in for the host app's framework: what a sender hands back for a request it prepared (see ctrip.sender.SenderResultModel).
package ctrip.android.basebusiness.sotp.models;

public class SenderResultModel extends ctrip.sender.SenderResultModel {
    public SenderResultModel(String senderName) {
        super(senderName);
    }
}
