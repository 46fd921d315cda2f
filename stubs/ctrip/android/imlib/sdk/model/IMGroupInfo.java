// Stand-in for the host app's IM SDK: a group conversation's info.
package ctrip.android.imlib.sdk.model;

public class IMGroupInfo {

    public String groupId = "";
    public String groupName = "";
}
