// Stand-in for the host app's personal info server: a request on the signed-in member's saved items
// (travellers, addresses, invoice titles, kept in memory per user) that runs when it is sent.
package ctrip.android.personinfo;

import java.util.ArrayList;
import java.util.Map;

import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.business.login.CtripLoginManager;

public final class PersonInfoServer {

    /** The error code of a request made while no member is signed in. */
    public static final int ERROR_NOT_SIGNED_IN = 90001;

    private PersonInfoServer() {
    }

    /** What a request does with the signed-in user's items: null when done, else the error text. */
    public interface Action {
        String run(String userId);
    }

    public static SenderResultModel request(String name, final Action action) {
        SenderResultModel model = new SenderResultModel(name);
        model.setSenderTask(new SenderTask(null) {
            @Override
            public ResponseModel run() {
                if (!CtripLoginManager.isMemberLogin()) {
                    return new ResponseModel(ERROR_NOT_SIGNED_IN, "请先登录");
                }
                String error = action.run(CtripLoginManager.getUserID());
                return error == null ? new ResponseModel(0, "") : new ResponseModel(SenderTask.ERROR_REJECTED, error);
            }
        });
        return model;
    }

    /** The user's list in a per-user map, made empty on first use. */
    public static <T> ArrayList<T> itemsOf(Map<String, ArrayList<T>> byUser, String userId) {
        ArrayList<T> items = byUser.get(userId);
        if (items == null) {
            items = new ArrayList<>();
            byUser.put(userId, items);
        }
        return items;
    }
}
