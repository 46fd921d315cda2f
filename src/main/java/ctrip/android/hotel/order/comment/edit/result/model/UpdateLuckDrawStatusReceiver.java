/*
 * Receives the local broadcast an H5 lottery page sends with its result, and passes it to the
 * share fragment. It holds the fragment weakly, so it does not keep the fragment alive. It acts
 * only when the action matches, the fragment is still there and is a share fragment, and the JSON
 * event id matches the current review event.
 */
package ctrip.android.hotel.order.comment.edit.result.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import ctrip.android.hotel.order.comment.edit.result.presenter.HotelOrderCommentResultShareFragment;
import ctrip.android.hotel.viewmodel.comment.viewmodel.HotelCommentEncourageInfoV2ViewModel;
import ctrip.foundation.util.StringUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLuckDrawStatusReceiver extends BroadcastReceiver {
    /**
     * Weak, so get() may return null once the fragment is collected; instanceof is then false and
     * the broadcast is ignored.
     */
    private WeakReference<Fragment> fragmentRef;
    public UpdateLuckDrawStatusReceiver(Fragment fragment){
        fragmentRef = new WeakReference<>(fragment);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if("h5_comment_luck_draw".equals(intent.getAction())){
            Fragment fragment = fragmentRef.get();
            if(fragment instanceof HotelOrderCommentResultShareFragment){
                HotelOrderCommentResultShareFragment shareFragment = (HotelOrderCommentResultShareFragment)fragment;
                String jsonDatastr = intent.getStringExtra("jsonData");
                // A null or empty payload is skipped without parsing.
                if(!StringUtil.emptyOrNull(jsonDatastr)){
                    try {
                        JSONObject jsonObj = new JSONObject(jsonDatastr);
                        // optInt gives 0 when a key is missing, so an empty object yields eventid
                        // 0 and isgetpriz 0.
                        int isgetpriz = jsonObj.optInt("isgetpriz");
                        int eventid = jsonObj.optInt("eventid");
                        // 只处理当前评论活动的抽奖结果
                        if(HotelCommentEncourageInfoV2ViewModel.parseFromJson().commentEventId == eventid) {
                            shareFragment.updateLuckDrawLayout(isgetpriz);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed, and the layout stays as it was.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
