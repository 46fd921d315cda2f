// Stand-in for the host app's IM library (older API): a group conversation's info.
package ctrip.android.imlib.model;

public class CTChatGroupInfo {

    public String groupId = "";
    public String groupName = "";
}
