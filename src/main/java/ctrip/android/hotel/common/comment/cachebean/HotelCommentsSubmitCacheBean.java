package ctrip.android.hotel.common.comment.cachebean;

import java.util.ArrayList;

import ctrip.android.hotel.model.model.HotelCommentUploadImageInformation;
import ctrip.android.hotel.model.model.HotelCommentUploadVideoInformation;
import ctrip.android.hotel.model.model.ServiceExtendInformationAQ;
import ctrip.android.hotel.model.model.comment.CommentSubmitViewModel;
import ctrip.android.hotel.model.model.comment.HotelCommentViewModel;
import ctrip.android.hotel.storage.session.Session;
import ctrip.foundation.util.StringUtil;

/**
 * The comment the user is writing (or appending to masterCommentViewModel): the hotel and order,
 * the four scores (1 to 5, as text), the texts, the traveller identity, pictures and videos, and
 * what the write page was opened with.
 */
public class HotelCommentsSubmitCacheBean {

    /** commentModel value: scores are shown on the doubled (10-point) scale. */
    public static final int COMMENT_MODEL_DOUBLE = 1;

    private static final String[] EVALUATIONS = {"很差", "较差", "一般", "满意", "超棒"};

    public long orderId;
    public int hotelId;
    public int hotelIdComment;
    public String hotelNameComment = "";
    public int hotelDataType;
    public int cityID;
    public int commentId;
    /** Set when the user appends to a comment written before. */
    public HotelCommentViewModel masterCommentViewModel;

    /** The page the write page was opened from. */
    public String page = "";
    public boolean isFromInquireComment;
    /** A score the page was opened with (e.g. from a rating popup); 0 for none. */
    public int initRate;
    public int commentModel;
    public CommentRuleModel commentRuleModel = new CommentRuleModel();
    public boolean userAuthenticationPass;
    public boolean isHitCommentQA;
    public ArrayList<ServiceExtendInformationAQ> mHotelQAInfoList = new ArrayList<>();

    public String ratPoint = "0";
    public String raAtPoint = "0";
    public String servPoint = "0";
    public String faclPoint = "0";
    public String subject = "";
    public String content = "";
    public String advantageContent = "";
    public String disAdvantageContent = "";
    public CommentSubmitViewModel selectIdentity;
    public ArrayList<CommentSubmitViewModel> userIdentityListForDisplay = new ArrayList<>();
    public ArrayList<HotelCommentUploadImageInformation> imageInfoList = new ArrayList<>();
    public ArrayList<HotelCommentUploadVideoInformation> videoInfoList = new ArrayList<>();
    /** Names of the picture categories the hotel offers, in the order of their ids. */
    public ArrayList<String> imageTag = new ArrayList<>();
    public ArrayList<Integer> imageTagIds = new ArrayList<>();

    public boolean isDraft;
    public String draftId = "";
    public String resultMessage = "";
    /** The page address of the comment sent. */
    public String shareUrl = "";

    /** The rule the user's comment falls under, with the message shown about it. */
    public static class CommentRuleModel {
        public int userCommentStatus = -1;
        public String displayMessage = "";
    }

    /** The word for a whole score from 1 to 5; "" outside that range. */
    public String getEvaluate(int score) {
        return score >= 1 && score <= EVALUATIONS.length ? EVALUATIONS[score - 1] : "";
    }

    public boolean isShowDoubleComment(int model) {
        return model == COMMENT_MODEL_DOUBLE;
    }

    /** The score's label: on the doubled scale (e.g. "8"), or e.g. "4分/满意". */
    public String doubleFloatScore(float score, int model) {
        if (isShowDoubleComment(model)) {
            return String.valueOf((int) (score * 2));
        }
        return (int) score + "分/" + getEvaluate((int) score);
    }

    /** The id of the picture category with the name, or 0 when the hotel has no such category. */
    public int getImageTagIdBy(String tag) {
        int index = imageTag.indexOf(tag);
        return index >= 0 && index < imageTagIds.size() ? imageTagIds.get(index) : 0;
    }

    /** Clears what the user wrote: scores, texts, identity, pictures, videos and the draft. */
    public void cleanCommentDate() {
        ratPoint = "0";
        raAtPoint = "0";
        servPoint = "0";
        faclPoint = "0";
        subject = "";
        content = "";
        advantageContent = "";
        disAdvantageContent = "";
        selectIdentity = null;
        imageInfoList.clear();
        videoInfoList.clear();
        isDraft = false;
        draftId = "";
    }

    /**
     * Fills the result page's bean from the sent comment, its share data too (the keys
     * HotelCommentShareInfoViewModel.getShareInfo reads), and keeps it in the Session under the
     * result page's key.
     */
    public void saveViewData(String pageKey, HotelCommentResultCacheBean result) {
        result.mOrderCommitMsg = resultMessage;
        result.commentScore = Math.round((StringUtil.toFloat(ratPoint) + StringUtil.toFloat(raAtPoint)
                + StringUtil.toFloat(servPoint) + StringUtil.toFloat(faclPoint)) / 4);
        result.imageInfoList = new ArrayList<>(imageInfoList);
        result.shareInfoMap.put("share_hotel_name", hotelNameComment);
        result.shareInfoMap.put("share_score", String.valueOf(result.commentScore));
        result.shareInfoMap.put("share_description", content);
        result.shareInfoMap.put("share_web_url", shareUrl);
        Session.getSessionInstance().putAttribute(pageKey, result);
    }
}
