/*
 * Loads the hotel-order lists still waiting for a comment or a follow-up comment and pushes them
 * into HotelOrderWaitCommentView. Each load registers a listener with the shared
 * HotelCommentResultStore, then reads the store's cache bean on success. A load runs at creation,
 * on every resume after the first, and whenever a popup the view opened with dismissListener is
 * closed. When either list has items and the host is HotelOrderCommentResultActivity, the activity
 * is told the lists are ready. Clicks on the "my comments" entry log an event and open that H5
 * page.
 */
package ctrip.android.hotel.comment.edit.result.presenter;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import ctrip.android.hotel.R;
import ctrip.android.hotel.comment.bean.HotelCommentResultCacheBean;
import ctrip.android.hotel.comment.edit.result.HotelOrderCommentResultActivity;
import ctrip.android.hotel.comment.edit.result.model.HotelCommentResultStore;
import ctrip.android.hotel.comment.edit.result.view.HotelOrderWaitCommentView;
import ctrip.android.hotel.comment.mvplib.FragmentPresenterImpl;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.model.HotelAppendCommentInfoModel;
import ctrip.android.hotel.model.model.HotelWaitCommentInfoModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;

import java.util.List;

public class HotelOrderWaitCommentFragment extends FragmentPresenterImpl<HotelOrderWaitCommentView> implements
        View.OnClickListener {

    /**
     * Stays true until the first onResume, so that resume does not repeat the load already started
     * in created.
     */
    private boolean firstResume = true;
    /**
     * Passed to the view with every refresh; closing any popup opened with it reloads both lists,
     * so they reflect whatever the user did in that popup.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            loadWaitComments();
        }
    };

    @Override
    public void created(Bundle savedInstance) {
        // Hands the view its fragment before the first load, so it is already set when the store's
        // callbacks start refreshing the view.
        mView.setFragment(this);
        loadWaitComments();

    }

    @Override
    public void onResume() {
        super.onResume();

        if (firstResume) {
            // 首次加载已在 created 中完成
            firstResume = false;
        } else {
            // 页面重新可见时刷新
            loadWaitComments();
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped, so the log code and the H5 page open only once.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.hotel_click_my_hotel_comment) {
            // 点击“我的评价”
            CtripActionLogUtil.logCode("c_open_mycomment");
            SharedUtils.jumpToMyhotelH5Page(getActivity(), 1, false);
        }
    }

    private void loadWaitComments() {
        // A new anonymous listener is built for each load and passed together with this fragment;
        // the store drives the four callbacks below.
        HotelCommentResultStore.getInstance().register(this, new HotelCommentResultStore.Listener() {
            @Override
            public void onStart() {
                mView.showProcessView();
            }

            @Override
            public void onSuccess() {
                // The results come from the store's shared cache bean, not from the callback, so
                // this must only run after the store has filled it.
                HotelCommentResultCacheBean cacheBean = HotelCommentResultStore.getInstance().getCacheBean();

                String commentTitle = cacheBean.commentTitle;
                List<HotelWaitCommentInfoModel> waitCommentModelList = cacheBean.waitCommentInfoModelList;

                String appendCommentTitle = cacheBean.appendCommentTitle;
                List<HotelAppendCommentInfoModel> waitAppendCommentModelList = cacheBean.waitAppendCommentInfoModelList;

                mView.refreshWaitCommentListView(commentTitle, waitCommentModelList,
                        cacheBean.isHighQualityComment, appendCommentTitle, waitAppendCommentModelList, dismissListener);

                // Both conditions must hold: with two empty lists nothing is sent, while one
                // waiting comment and no follow-ups is enough to notify the activity.
                if ((getActivity() instanceof HotelOrderCommentResultActivity) && (
                        !HotelUtils.isListEmpty(waitCommentModelList) || !HotelUtils.isListEmpty(waitAppendCommentModelList))) {
                    ((HotelOrderCommentResultActivity) getActivity()).onWaitCommentsLoaded();
                }
            }

            @Override
            public void onEnd() {
                mView.removeProcessView();
            }

            // Errors only hide the progress view, so whatever the list showed before stays on
            // screen.
            @Override
            public void onError() {
                mView.removeProcessView();
            }
        });
    }

}
