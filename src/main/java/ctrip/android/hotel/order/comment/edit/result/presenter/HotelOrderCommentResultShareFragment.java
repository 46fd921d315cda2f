/*
 * Runs the share and lottery section of the review result page. When created, it fills the view
 * from the shared result cache and registers a local broadcast receiver for lottery results;
 * onDestroy unregisters that receiver. The host activity calls showSupplyTipEmbeddedPage on focus.
 * The first call asks for supplement tips and shows them as a popup or an embedded block,
 * depending on the A/B test branch. Clicks upload images, open the lottery, share, show the points
 * rules, or submit the chosen tags, all through the result manager singleton.
 */
package ctrip.android.hotel.order.comment.edit.result.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import ctrip.android.hotel.order.R;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.bus.H5HotelBusinessJob;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentResultCacheBean;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.comment.edit.result.model.UpdateLuckDrawStatusReceiver;
import ctrip.android.hotel.order.comment.edit.result.model.HotelCommentResultManager;
import ctrip.android.hotel.order.comment.edit.result.view.HotelOrderCommentResultShareFragmentView;
import ctrip.android.hotel.order.comment.mvplib.FragmentPresenterImpl;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.comment.viewmodel.HotelCommentEncourageInfoV2ViewModel;
import ctrip.foundation.util.StringUtil;

// 分享结果以及抽奖模块
public class HotelOrderCommentResultShareFragment extends FragmentPresenterImpl<HotelOrderCommentResultShareFragmentView> implements View.OnClickListener {
    /**
     * Called by the broadcast receiver once the event id has been checked.
     */
    public void updateLuckDrawLayout(int isLuckDrawFlag) {
        mView.updateLuckDrawLayout(isLuckDrawFlag);
    }

    /**
     * Created during field initialization and holding this fragment weakly; the same instance is
     * registered in created and unregistered in onDestroy.
     */
    private UpdateLuckDrawStatusReceiver luckDrawReceiver = new UpdateLuckDrawStatusReceiver(this);

    public HotelOrderCommentResultShareFragment() {

    }

    @Override
    public void created(Bundle savedInstanceState) {
        // resultManager is a field initializer, so it is set when the fragment is built, well
        // before created runs.
        HotelCommentResultCacheBean cacheBean = resultManager.getCacheBean();
        if (cacheBean != null) {
            // The fourth argument tells the view whether the review has no images.
            mView.updateView(cacheBean.mOrderCommitMsg, cacheBean.hotelLuckDrawUrl, cacheBean.imageInfoList.isEmpty(),cacheBean.commentScore);
        }
        
        // 注册抽奖监听器
        if(getActivity() != null) {
            // Sets the activity that H5 business callbacks use before the receiver starts
            // listening.
            H5HotelBusinessJob.setCurrentContext(getActivity()); // 设置监听器回调所在Activity
            final IntentFilter filter = new IntentFilter();
            filter.addAction("h5_comment_luck_draw");
            // Registered only when an activity is attached; onDestroy unregisters under the same
            // check.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(luckDrawReceiver, filter);
        }
        
    
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private HotelCommentResultManager resultManager = HotelCommentResultManager.getInstance();

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One-shot guard, since window focus can come back many times.
     */
    private boolean supplyTipShown = false;
    public void showSupplyTipEmbeddedPage(){
        if(supplyTipShown){
            return;
        }
        // The flag is set before the quality check, so a high-quality review also never triggers a
        // later request.
        supplyTipShown = true;
        if(resultManager.getCacheBean().isHighQualityComment){
            return;
        }
        resultManager.requestSupplyTip(this, new HotelCommentResultManager.ResultCallback() {
            @Override
            public void onLoading() {}
            @Override
            public void onSuccess() {
                // The request can finish after the page has closed, so the UI is left alone then.
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                HotelCommentResultCacheBean resultCache = HotelCommentResultManager.getInstance().getCacheBean();
                // Branch B shows a popup and branch C shows an embedded block with an optional
                // encourage text; any other branch shows nothing.
                if(HotelABTMaping.ABT_HOD_DPBC.isHitB()){
                    mView.buildCommentSupplyTipPopupWindow(HotelOrderCommentResultShareFragment.this, resultCache);
                }else if(HotelABTMaping.ABT_HOD_DPBC.isHitC()){
                    // 展示激励话术
                    if (!StringUtil.emptyOrNull(resultCache.encourageText)) {
                        TextView hou_comment_result_batch_tag_tv = (TextView) mView.findViewById(R.id.hou_comment_result_batch_tag_tv);
                        hou_comment_result_batch_tag_tv.setText(resultCache.encourageText);
                    }
                    mView.buildCommentSupplyTipEmbeddedPage(HotelOrderCommentResultShareFragment.this,resultCache.commentTipsList);
                }
            }

            @Override
            public void onFailure() {}

            @Override
            public void onFinish() {}
        } , true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.result_icon_preview){
            //add comment images
            resultManager.uploadImages(this);
        }else if(id == R.id.result_share_btn_prize){
            resultManager.openLuckDrawShare(getContext());
        }else if(id == R.id.hotel_comment_result_share_btn){
            // share info
            resultManager.shareResult(getContext(), resultManager.getCacheBean().shareInfoMap);
        }else if (id == R.id.hou_comment_result_batch_rule_tv) {// 积分规则
            HotelUtils.goHotelH5Page(getContext(), HotelCommentEncourageInfoV2ViewModel.parseFromJson().pointRuleUrl);
        }else if(id == R.id.hou_comment_result_batch_submit){
            // 提交所选的补充点评标签
            HotelActionLogUtil.logCode("c_float_ok");
            // The selected tag indexes are stored in the cache bean before the second request,
            // which reads its input from that bean.
            resultManager.getCacheBean().commentTipsSelectedIndex = mView.getSelectedTipsIndex();
            resultManager.requestSupplyTip(this, new HotelCommentResultManager.ResultCallback() {
                @Override
                public void onLoading() {

                }
                @Override
                public void onSuccess() {
                    // On success the hint block is hidden so the tags cannot be submitted again.
                    mView.findViewById(R.id.hotel_comment_result_hint_layout).setVisibility(View.GONE);
                    CommonUtil.showToast("提交成功");
                }
                @Override
                public void onFailure() {
                    CommonUtil.showToast("提交失败");
                }

                @Override
                public void onFinish() {

                }
            } , false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销抽奖状态广播
        if(getActivity() != null){
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(luckDrawReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the image upload request refreshes the upload button;
        // other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == HotelCommentResultManager.REQUEST_CODE_UPLOAD_IMAGES) {
                mView.refreshUpLoadButtonSate(data, resultManager.getCacheBean().hotelLuckDrawUrl);
            }
        }
    }
}
