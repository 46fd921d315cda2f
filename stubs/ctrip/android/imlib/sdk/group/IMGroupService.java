// Stand-in for the host app's IM SDK: group info and members are what a test set.
package ctrip.android.imlib.sdk.group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;

public class IMGroupService {

    private final Map<String, IMGroupInfo> infos = new HashMap<>();
    private final Map<String, List<IMGroupMember>> members = new HashMap<>();

    public synchronized void setGroup(IMGroupInfo info, List<IMGroupMember> groupMembers) {
        infos.put(info.groupId, info);
        members.put(info.groupId, new ArrayList<>(groupMembers));
    }

    /** Answers FAILED for a group nobody set. */
    public void fetchGroupInfo(String groupId, IMResultCallBack<IMGroupInfo> callBack) {
        IMGroupInfo info;
        synchronized (this) {
            info = infos.get(groupId);
        }
        callBack.onResult(info == null ? IMResultCallBack.ErrorCode.FAILED : IMResultCallBack.ErrorCode.SUCCESS,
                info, null);
    }

    public void fetchGroupActiveMembers(String groupId, int max, IMResultCallBack<ArrayList<IMGroupMember>> callBack) {
        ArrayList<IMGroupMember> result = new ArrayList<>();
        synchronized (this) {
            List<IMGroupMember> all = members.get(groupId);
            if (all != null) {
                result.addAll(all.subList(0, Math.min(max, all.size())));
            }
        }
        callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, result, null);
    }
}
