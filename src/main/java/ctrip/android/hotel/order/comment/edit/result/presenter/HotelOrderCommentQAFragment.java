/*
 * Shows the question-and-answer entry on the review result page. On every resume it registers a
 * callback with the result manager, and when loading succeeds it refreshes the list from the cache
 * bean. Its two buttons log a code and open the H5 page whose URL is stored in the tapped view's
 * tag.
 */
package ctrip.android.hotel.order.comment.edit.result.presenter;

import android.os.Bundle;
import android.view.View;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentResultCacheBean;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.comment.edit.result.model.HotelCommentResultManager;
import ctrip.android.hotel.order.comment.edit.result.view.HotelOrderCommentQAView;
import ctrip.android.hotel.order.comment.mvplib.FragmentPresenterImpl;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.util.CheckDoubleClick;

public class HotelOrderCommentQAFragment extends FragmentPresenterImpl<HotelOrderCommentQAView> implements View.OnClickListener {

    public HotelOrderCommentQAFragment() {

    }


    @Override
    public void created(Bundle savedInstanceState) {
    }
    @Override
    public void onResume() {
        super.onResume();
        // The callback is registered again on each resume, so returning to this page reloads the
        // QA data.
        loadQAData();
    }

    private void loadQAData() {
        // Only success has an effect; loading, failure and finish leave the view unchanged.
        HotelCommentResultManager.getInstance().registerQaCallback(this, new HotelCommentResultManager.ResultCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess() {
                HotelCommentResultCacheBean cacheBean = HotelCommentResultManager.getInstance().getCacheBean();
                mView.refreshHotelQAListView(cacheBean);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped before any logging or navigation.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        // Both buttons hold their target URL as a String tag; a tag of another type makes this
        // cast throw.
        String url = (String) v.getTag();

        //query qa logic
        if (v.getId() == R.id.hotel_order_comment_question_btn) {
            // Each button logs its own action code before opening the page.
            HotelActionLogUtil.logCode("c_open_qalist");
            HotelUtils.goHotelH5Page(getActivity(), url);
        }

        if (v.getId() == R.id.taptap_qa_entranceid) {
            HotelActionLogUtil.logCode("c_goto_answer");
            HotelUtils.goHotelH5Page(getActivity(), url);

        }

    }
}
