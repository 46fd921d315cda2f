/*
 * Handles the satisfaction-rating block on the review result page. Tapping a rating item records
 * it in the shared result manager. The submit button sends the ratings only when at least three
 * items are scored. Once the request finishes, the block is refreshed from the cached success
 * flag.
 */
package ctrip.android.hotel.order.comment.edit.result.presenter;

import android.os.Bundle;
import android.view.View;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentResultCacheBean;
import ctrip.android.hotel.order.comment.edit.result.model.HotelCommentResultManager;
import ctrip.android.hotel.order.comment.edit.result.view.HotelOrderCommentEvaluateFragmentView;
import ctrip.android.hotel.order.comment.mvplib.FragmentPresenterImpl;

public class HotelOrderCommentEvaluateFragment extends FragmentPresenterImpl<HotelOrderCommentEvaluateFragmentView> implements View.OnClickListener {
    @Override
    public void created(Bundle savedInstanceState) {
        HotelCommentResultCacheBean cacheBean = HotelCommentResultManager.getInstance().getCacheBean();
        // The cached flag decides at start whether the rating block is hidden.
        mView.refreshView(cacheBean.isHideDpjiInfo);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hotel_comment_result_dpj_submit) {
            submitEvaluate();
        } else if(v.getTag() != null){
            // Each rating item carries its numeric rating as its tag; a tag that is not an integer
            // string makes Integer.valueOf throw NumberFormatException.
            int rating = Integer.valueOf(v.getTag().toString());
            // The view is updated first, then the choice is stored in the manager that
            // submitEvaluate later reads.
            mView.updateEvaluateDetail(rating);
            HotelCommentResultManager.getInstance().selectEvaluateDetail(rating);
        }
    }

    /**
     * 提交评价内容
     */
    private void submitEvaluate() {
        if(isScoreItemsInsufficient()){
            mView.showToast(getString(R.string.hotel_comment_result_dpj_submiting_toast_text));
            return;
        }
        HotelCommentResultManager.getInstance().submitEvaluate(this, new HotelCommentResultManager.SubmitCallback() {
            @Override
            public void onSubmitFinished() {
                // The callback can arrive after the page has closed, so UI work is skipped then.
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                // The result comes from the flag the manager wrote into the cache bean, not from
                // the callback itself.
                boolean isSucess = HotelCommentResultManager.getInstance().getCacheBean().isUserStaticSubmitSucess;
                String toastTxt = isSucess ? "提交成功" : "提交失败";
                if (mView != null) {
                    mView.showToast(toastTxt);
                    // The success flag goes into the same parameter that created fills from
                    // isHideDpjiInfo, so a successful submit hides the block.
                    mView.refreshView(isSucess);
                }
            }
        });
    }

    /**
     * 维度评分条数不足3个时不能提交
     */
    private boolean isScoreItemsInsufficient() {
        HotelCommentResultCacheBean cacheBean = HotelCommentResultManager.getInstance().getCacheBean();
        // For example, two scored items give 2 < 3, so the method returns true and submitEvaluate
        // shows the toast instead of submitting.
        return cacheBean.hotelUserSatisfactionScoreItems.size() < 3;
    }
}
