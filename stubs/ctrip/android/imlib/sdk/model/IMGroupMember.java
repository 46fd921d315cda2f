// Stand-in for the host app's IM SDK: one member of a group conversation.
package ctrip.android.imlib.sdk.model;

public class IMGroupMember {

    public String userId = "";
    public String nickName = "";
}
