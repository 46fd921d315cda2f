/*
 * Lists the orders still waiting for a review or a follow-up review, below the review result. The
 * list loads when the fragment is created, again on each later resume, and again whenever a popup
 * from the list is dismissed. Each load registers callbacks with the result manager that show and
 * remove a progress view. On success the list is rebuilt from the cache bean, and the page scrolls
 * to the top when any pending item exists. The button opens the user's review list page.
 */
package ctrip.android.hotel.order.comment.edit.result.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentResultCacheBean;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.comment.edit.result.HotelOrderCommentResultActivity;
import ctrip.android.hotel.order.comment.edit.result.model.HotelCommentResultManager;
import ctrip.android.hotel.order.comment.edit.result.view.HotelOrderWaitCommentView;
import ctrip.android.hotel.order.comment.mvplib.FragmentPresenterImpl;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.util.CheckDoubleClick;

import java.util.List;

public class HotelOrderWaitCommentFragment extends FragmentPresenterImpl<HotelOrderWaitCommentView> implements View.OnClickListener {
    /**
     * The first resume follows created, which already loaded the list, so only later resumes
     * reload it.
     */
    private boolean firstResume = true; 
    /**
     * Passed to the list view so that closing a popup it opens reloads the list.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            loadWaitCommentList();
        }

    };
    public HotelOrderWaitCommentFragment() {

    }

    @Override
    public void created(Bundle savedInstanceState) {
        // The view gets this fragment before the first load so it can use it while building the
        // list.
        mView.setFragment(this);
        loadWaitCommentList();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // For example, on the first resume the flag goes from true to false with no load; on the
        // second resume the list is loaded.
        if (firstResume) {
            firstResume = false;
        } else {
            loadWaitCommentList();
        }
    }


    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped before logging or navigation.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.hotle_result_button) {
            HotelActionLogUtil.logCode("c_open_mycomment");
            SharedUtils.jumpToMyhotelH5Page(getActivity(), 1, false);
        }
    }

    private void loadWaitCommentList() {
        HotelCommentResultManager.getInstance().registerResultCallback(this, new HotelCommentResultManager.ResultCallback() {
            @Override
            public void onLoading() {
                // The progress view shown here is removed in both onFailure and onFinish.
                mView.showProcessView();
            }

            @Override
            public void onSuccess() {
                HotelCommentResultCacheBean cacheBean = HotelCommentResultManager.getInstance().getCacheBean();
                String title = cacheBean.commentTitle;
                List waitCommnetList = cacheBean.waitCommentInfoModelList;
                String appendCommentTitle = cacheBean.appendCommentTitle;
                int commentMode = cacheBean.commentPageMode;
                List waitAppendCommnetList = cacheBean.waitAppendCommentInfoModelList;
                // The cache bean holds both lists, both titles, the quality flag and the page
                // mode, and all are passed on together.
                mView.refreshWaitCommentListView(title, waitCommnetList, cacheBean.isHighQualityComment ,appendCommentTitle, waitAppendCommnetList , dismissListener , commentMode);
                Activity activity = getActivity();
                // For example, with an empty wait list and one pending follow-up review, the check
                // is true and the page scrolls up, but only when hosted by the result activity.
                boolean hadWaitCommentModel = (activity instanceof HotelOrderCommentResultActivity) 
                        && (!HotelUtils.isListEmpty(waitCommnetList) || !HotelUtils.isListEmpty(waitAppendCommnetList));
                if(hadWaitCommentModel){
                    ((HotelOrderCommentResultActivity)activity).scrollToTop();
                }
            }

            @Override
            public void onFailure() {
                mView.removeProcessView();
            }

            @Override
            public void onFinish() {
                mView.removeProcessView();

            }
        });
    }
}
