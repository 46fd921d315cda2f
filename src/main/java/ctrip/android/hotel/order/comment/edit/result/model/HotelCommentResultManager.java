package ctrip.android.hotel.order.comment.edit.result.model;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentResultCacheBean;
import ctrip.android.hotel.model.model.DetailTagExtendServiceBasicInfoAQ;
import ctrip.android.hotel.model.model.HotelAppendCommentInfo;
import ctrip.android.hotel.model.model.HotelBasicItemSetting;
import ctrip.android.hotel.model.model.HotelWaitCommentInfo;
import ctrip.android.hotel.order.comment.HotelCommentShareActivity;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.android.hotel.view.UI.image.HotelImageSourceActivity;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;

/**
 * Keeps what the comment result page shows (set by the write page when it opens the result
 * page) and runs the page's requests: the orders still waiting for a comment, the questions to
 * answer, the supply tags, the satisfaction survey, more pictures, the lucky draw and sharing.
 */
public class HotelCommentResultManager extends HotelSender {

    private static final HotelCommentResultManager INSTANCE = new HotelCommentResultManager();
    public static final int REQUEST_CODE_UPLOAD_IMAGES = 277;

    private HotelCommentResultCacheBean cacheBean = new HotelCommentResultCacheBean();

    /** A request's progress: onLoading before it goes, then onSuccess; or onFailure, then onFinish. */
    public interface ResultCallback {
        void onLoading();

        void onSuccess();

        void onFailure();

        void onFinish();
    }

    /** Called when the survey was sent; isUserStaticSubmitSucess of the cache bean tells how it went. */
    public interface SubmitCallback {
        void onSubmitFinished();
    }

    /** The orders of the user that wait for a comment or for an appended one. */
    public static class WaitCommentRequest extends CtripBusinessBean {
    }

    public static class WaitCommentResponse extends CtripBusinessBean {
        public String commentTitle = "";
        public int commentPageMode;
        public ArrayList<HotelWaitCommentInfo> waitCommentList = new ArrayList<>();
        public String appendCommentTitle = "";
        public ArrayList<HotelAppendCommentInfo> waitAppendCommentList = new ArrayList<>();
    }

    /** Questions other guests ask about hotels the user stayed at. */
    public static class CommentQARequest extends CtripBusinessBean {
    }

    public static class CommentQAResponse extends CtripBusinessBean {
        public DetailTagExtendServiceBasicInfoAQ qaInfo = new DetailTagExtendServiceBasicInfoAQ();
        public String commentAndOrderForAsk = "";
    }

    /** The satisfaction scores (itemContentType the item, itemValue its score). */
    public static class SatisfactionSubmitRequest extends CtripBusinessBean {
        public ArrayList<HotelBasicItemSetting> scoreItems = new ArrayList<>();
    }

    public static class SatisfactionSubmitResponse extends CtripBusinessBean {
    }

    public static HotelCommentResultManager getInstance() {
        return INSTANCE;
    }

    public HotelCommentResultCacheBean getCacheBean() {
        return cacheBean;
    }

    public void setResultCacheBean(HotelCommentResultCacheBean cacheBean) {
        this.cacheBean = cacheBean;
    }

    /** Fills the titles, the page mode and both waiting lists. */
    public void registerResultCallback(Fragment fragment, ResultCallback callback) {
        send(fragment, "registerResultCallback", new WaitCommentRequest(), new Reader() {
            @Override
            public void read(CtripBusinessBean answer) {
                WaitCommentResponse response = (WaitCommentResponse) answer;
                cacheBean.commentTitle = response.commentTitle;
                cacheBean.commentPageMode = response.commentPageMode;
                cacheBean.waitCommentInfoModelList = new ArrayList<HotelWaitCommentInfo>(response.waitCommentList);
                cacheBean.appendCommentTitle = response.appendCommentTitle;
                cacheBean.waitAppendCommentInfoModelList = new ArrayList<HotelAppendCommentInfo>(response.waitAppendCommentList);
            }
        }, callback);
    }

    /** Fills the questions to answer. */
    public void registerQaCallback(Fragment fragment, ResultCallback callback) {
        send(fragment, "registerQaCallback", new CommentQARequest(), new Reader() {
            @Override
            public void read(CtripBusinessBean answer) {
                CommentQAResponse response = (CommentQAResponse) answer;
                cacheBean.hotelQAInfoList = response.qaInfo;
                cacheBean.commentAndOrderForAsk = response.commentAndOrderForAsk;
            }
        }, callback);
    }

    /**
     * isQuery fetches the tags into commentTipsList, first-row tags (itemContentType 1) before
     * second-row ones (2), the order in which the page reports the picks, with the encourage
     * text; otherwise the tags marked in commentTipsSelectedIndex are added to the comment.
     */
    public void requestSupplyTip(Fragment fragment, ResultCallback callback, final boolean isQuery) {
        CommentBizTagsSearchRequest request = new CommentBizTagsSearchRequest();
        request.isQuery = isQuery;
        boolean[] selected = cacheBean.commentTipsSelectedIndex;
        for (int i = 0; !isQuery && selected != null && i < selected.length && i < cacheBean.commentTipsList.size(); i++) {
            if (selected[i]) {
                request.selectedTags.add(cacheBean.commentTipsList.get(i).itemName);
            }
        }
        send(fragment, "requestSupplyTip", request, new Reader() {
            @Override
            public void read(CtripBusinessBean answer) {
                if (isQuery) {
                    CommentBizTagsSearchResponse response = (CommentBizTagsSearchResponse) answer;
                    cacheBean.commentTipsList = new ArrayList<>();
                    for (int row = 1; row <= 2; row++) {
                        for (HotelBasicItemSetting tag : response.tagList) {
                            if (tag.itemContentType == row) {
                                cacheBean.commentTipsList.add(tag);
                            }
                        }
                    }
                    cacheBean.encourageText = response.encourageText;
                }
            }
        }, callback);
    }

    /**
     * Records the score picked in the survey. position is item * 10 + score, e.g. 23 gives the
     * third item 3 points; a later pick for the same item replaces the earlier one.
     */
    public void selectEvaluateDetail(int position) {
        int item = position / 10 + 1;
        String score = String.valueOf(position % 10);
        for (HotelBasicItemSetting setting : cacheBean.hotelUserSatisfactionScoreItems) {
            if (setting.itemContentType == item) {
                setting.itemValue = score;
                return;
            }
        }
        HotelBasicItemSetting setting = new HotelBasicItemSetting();
        setting.itemContentType = item;
        setting.itemValue = score;
        cacheBean.hotelUserSatisfactionScoreItems.add(setting);
    }

    /** Sends the survey; the outcome goes to isUserStaticSubmitSucess before the callback runs. */
    public void submitEvaluate(Fragment fragment, final SubmitCallback callback) {
        SatisfactionSubmitRequest request = new SatisfactionSubmitRequest();
        request.scoreItems.addAll(cacheBean.hotelUserSatisfactionScoreItems);
        cacheBean.isUserStaticSubmitSucess = false;
        send(fragment, "submitEvaluate", request, new Reader() {
            @Override
            public void read(CtripBusinessBean answer) {
                cacheBean.isUserStaticSubmitSucess = true;
            }
        }, new ResultCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess() {
                callback.onSubmitFinished();
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onFinish() {
                callback.onSubmitFinished();
            }
        });
    }

    /** Opens the picture picker; its answer (is_upload_state) comes back to the fragment as 277. */
    public void uploadImages(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), HotelImageSourceActivity.class);
        intent.putExtra("is_directly_finish_activity", true);
        intent.putExtra("Source_Page_Name", "hotel_comment_result");
        fragment.startActivityForResult(intent, REQUEST_CODE_UPLOAD_IMAGES);
    }

    public void openLuckDrawShare(Context context) {
        HotelUtils.goHotelH5Page(context, cacheBean.hotelLuckDrawUrl);
    }

    public void shareResult(Context context, HashMap<String, String> shareInfoMap) {
        HotelCommentShareActivity.shareCustom(context, shareInfoMap);
    }

    private interface Reader {
        void read(CtripBusinessBean answer);
    }

    private void send(Fragment fragment, String name, CtripBusinessBean request, final Reader reader, final ResultCallback callback) {
        SenderResultModel resultModel = createSenderResult(name);
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(request);
        senderService(resultModel, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                reader.read(task.getResponseEntityArr()[index].getResponseBean());
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                return false;
            }
        }, requestEntity);
        CtripBussinessExchangeModel exchangeModel = new CtripBussinessExchangeModel.BussinessSendModelBuilder(resultModel).create();
        exchangeModel.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {
                callback.onLoading();
            }

            @Override
            public void bussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache) {
                callback.onSuccess();
            }

            @Override
            public void bussinessFail(String token, ResponseModel responseModel, boolean isFromCache) {
                callback.onFailure();
                callback.onFinish();
            }

            @Override
            public void bussinessCancel(String token, ResponseModel responseModel) {
                callback.onFinish();
            }
        });
        CtripServerManager.getTargetNow(exchangeModel, fragment, fragment.getActivity());
    }
}
