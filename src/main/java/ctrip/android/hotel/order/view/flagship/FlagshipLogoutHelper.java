/*
 * Sends the flagship group-member login or logout call for the order page. Once it succeeds, it
 * broadcasts a login-status change and resends the order so the page can refresh. logout builds
 * the request with FlagshipLoginRequestTask and hands it to SharedUtils.requestCommonRequest along
 * with a handler message coded 2008. The handler treats 2008 as success and -2008 as a service
 * error. On success it sends "HotelFlagshipLoginStatusChange" with {"hasChange":1} through
 * CtripEventCenter, and then requestLogout resends the order. The fragment and cache bean are
 * fixed at construction, and each UI step first checks that the fragment's activity is still
 * alive.
 */
package ctrip.android.hotel.order.view.flagship;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.GroupMemberLoginRequest;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.view.fill.HotelOrderFragmentV2;
import ctrip.android.hotel.order.view.fill.OrderFillHelper;
import ctrip.android.hotel.order.view.fill.OrderResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FlagshipLogoutHelper {

    private final Fragment fragment;
    private final BaseHotelOrderCacheBean orderCacheBean;
    /**
     * Message code for this call: the positive value marks success in the handler, and its
     * negation marks a service error.
     */
    private final int requestCode = 2008;
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds this helper, and messages, toasts and refreshes run on that thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (ASMUtils.getInterface("0120c4a32e95d063b65f9398b88b4a2a",1)!= null) {
                ASMUtils.getInterface("0120c4a32e95d063b65f9398b88b4a2a",1).accessFunc(1, new Object[]{msg},this);
                return;
            }
            switch (msg.what) {
                case -requestCode:
                    handleServiceError(msg);
                    break;
                case requestCode:
                    // The broadcast goes out before requestLogout, so listeners learn of the
                    // change even if resending the order later fails.
                    CtripEventCenter.getInstance()
                                    .sendMessage("HotelFlagshipLoginStatusChange", buildLoginStatusJson());
                    requestLogout();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The fragment may be null, in which case isFragmentAlive returns false and logout sends
     * nothing.
     */
    FlagshipLogoutHelper(Fragment fragment, BaseHotelOrderCacheBean orderCacheBean) {
        this.fragment = fragment;
        this.orderCacheBean = orderCacheBean;
    }

    public void logout() {
        if (ASMUtils.getInterface("bb5cbbd216dfbc73c8a74d43032ef84a",1) != null) {
            ASMUtils.getInterface("bb5cbbd216dfbc73c8a74d43032ef84a", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Skips the call when the screen is gone, since no result could be shown.
        if (!isFragmentAlive()) {
            return;
        }
        FlagshipLoginRequestTask requestTask = new FlagshipLoginRequestTask();
        requestTask.setHotelId(orderCacheBean.guestCount);
        // Sends a logout when the member is logged in and a login otherwise. The auth token is
        // left empty.
        requestTask.setUserAction(orderCacheBean.groupMember.isLogin ? FlagshipLoginRequestTask.ACTION_TYPE_LOGOUT : FlagshipLoginRequestTask.ACTION_TYPE_LOGIN);
        requestTask.setAuthToken("");
        // obtainMessage(requestCode) gives the result message its what code, which the handler
        // switches on.
        SharedUtils.requestCommonRequest((GroupMemberLoginRequest) requestTask.buildRequest(), handler.obtainMessage(requestCode),
                "sendFlagShipLogoutService");
    }

    /**
     * Builds the payload for the status-change event; a JSONException from put is only printed,
     * and the object is still returned.
     */
    private JSONObject buildLoginStatusJson() {
        if (ASMUtils.getInterface("bb5cbbd216dfbc73c8a74d43032ef84a",2) != null) {
            return (JSONObject) ASMUtils.getInterface("bb5cbbd216dfbc73c8a74d43032ef84a", 2).accessFunc(2, new Object[0], this);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hasChange", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void requestLogout() {
        if (ASMUtils.getInterface("bb5cbbd216dfbc73c8a74d43032ef84a",3) != null) {
            ASMUtils.getInterface("bb5cbbd216dfbc73c8a74d43032ef84a", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Resends the order through OrderFillHelper with the cached hotel type; the last argument
        // is the "logging out..." text.
        OrderFillHelper.sendOrderByType(fragment, orderCacheBean, orderCacheBean.hotelType, new OrderResponseCallback() {
            @Override
            public void onSuccess(ResponseModel responseModel) {
                if (ASMUtils.getInterface("5f1a95bdd20993fa0dd8c3f1dba92f20",1) != null) {
                    ASMUtils.getInterface("5f1a95bdd20993fa0dd8c3f1dba92f20", 1).accessFunc(1, new Object[]{responseModel}, this);
                    return;
                }
                // Only a HotelOrderFragmentV2 is refreshed; other fragment types get no UI update
                // on success.
                if (isFragmentAlive() && fragment instanceof HotelOrderFragmentV2) {
                    ((HotelOrderFragmentV2) fragment).refreshFragmentView();
                }
            }
            @Override
            public void onFailure(ResponseModel responseModel) {
                if (ASMUtils.getInterface("5f1a95bdd20993fa0dd8c3f1dba92f20",2) != null) {
                    ASMUtils.getInterface("5f1a95bdd20993fa0dd8c3f1dba92f20", 2).accessFunc(2, new Object[]{responseModel}, this);
                    return;
                }
                // Shows the server's error text as a long toast, but only if the screen is still
                // alive.
                if (isFragmentAlive()) {
                    Toast.makeText(fragment.getActivity(), responseModel.getErrorInfo(), Toast.LENGTH_LONG).show();
                }
            }
        }, "退出登录中...");
    }

    private void handleServiceError(Message msg) {
        if (ASMUtils.getInterface("bb5cbbd216dfbc73c8a74d43032ef84a",4) != null) {
            ASMUtils.getInterface("bb5cbbd216dfbc73c8a74d43032ef84a", 4).accessFunc(4, new Object[]{msg}, this);
            return;
        }
        // Default text ("service failed, please try again") is used when msg.obj is not a
        // ServiceRequestResult, including when it is null.
        String errorInfo = "服务失败，请再试一次";
        if (msg.obj instanceof SharedUtils.ServiceRequestResult) {
            errorInfo = ((SharedUtils.ServiceRequestResult) msg.obj).getErrorInfo();
        }
        if (isFragmentAlive()) {
            Toast.makeText(fragment.getActivity(), errorInfo, Toast.LENGTH_LONG).show();
        }
    }

    private boolean isFragmentAlive() {
        if (ASMUtils.getInterface("bb5cbbd216dfbc73c8a74d43032ef84a",5) != null) {
            return (boolean) ASMUtils.getInterface("bb5cbbd216dfbc73c8a74d43032ef84a", 5).accessFunc(5, new Object[0], this);
        }
        // Alive means a non-null fragment attached to an activity that is not finishing.
        return fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }
}
