/*
 * A single shared sender copies the write page's bean into a comment request and hands it, with a
 * callback, to the inherited senderService. The callback writes the answer back into the same
 * bean. A second request fetches hotel details; on its answer the bean gets the city and a copy of
 * the picture categories held on the sender. Those categories are sender state set through the two
 * setters, so they must be set before a comment is submitted or before the detail answer arrives,
 * otherwise empty lists are used. A third method only merges the opening URL and extras into the
 * bean.
 */
package ctrip.android.hotel.common.comment.sender;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentsSubmitCacheBean;
import ctrip.android.hotel.common.interf.SendServiceCallBack;
import ctrip.android.hotel.dispatch.url.HotelUrlUtil;
import ctrip.android.hotel.model.HotelDetailSearchV2Request;
import ctrip.android.hotel.model.HotelDetailSearchV2Response;
import ctrip.android.hotel.model.model.HotelCommentUploadImageInformation;
import ctrip.android.hotel.model.model.HotelCommentUploadVideoInformation;
import ctrip.android.hotel.model.model.comment.HotelCommentViewModel;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.foundation.util.StringUtil;

/**
 * Sends a hotel comment (new, appended, or a draft) and loads what the write page needs about the
 * hotel.
 */
public class HotelCommentsSubmitSender extends HotelSender {

    /**
     * The one instance getInstance hands out, so its picture category lists are shared by every
     * caller.
     */
    private static final HotelCommentsSubmitSender INSTANCE = new HotelCommentsSubmitSender();

    /** Picture categories of the hotel: names and their ids, in the same order. */
    private ArrayList<String> imageTags = new ArrayList<>();
    /**
     * Kept parallel to imageTags by index. The setters store the caller's list itself, so later
     * changes the caller makes to that list show up here.
     */
    private ArrayList<Integer> imageTagIDs = new ArrayList<>();

    /** The comment as the server takes it. */
    public static class HotelCommentSubmitRequest extends CtripBusinessBean {
        public long orderID;
        public int hotelID;
        public int hotelDataType;
        /** The comment appended to, 0 for a new comment. */
        public int masterCommentID;
        /**
         * Scores travel as the text the bean holds, one per aspect; the bean starts each at "0".
         */
        public String ratPoint = "";
        public String raAtPoint = "";
        public String servPoint = "";
        public String faclPoint = "";
        public String subject = "";
        public String content = "";
        public String advantageContent = "";
        public String disAdvantageContent = "";
        /**
         * Stays "" when the user picked no identity; otherwise it is the picked identity's
         * dataValue.
         */
        public String travelType = "";
        public boolean isDraft;
        public String draftID = "";
        public ArrayList<HotelCommentUploadImageInformation> imageList = new ArrayList<>();
        public ArrayList<HotelCommentUploadVideoInformation> videoList = new ArrayList<>();
        /**
         * Both tag lists go with every comment, taken from the sender rather than the bean, with
         * index i of one matching index i of the other.
         */
        public ArrayList<String> imageTagNames = new ArrayList<>();
        public ArrayList<Integer> imageTagIDs = new ArrayList<>();
    }

    /** The server's answer: the comment's id (or the draft's), a message for the user, and the comment's page address. */
    public static class HotelCommentSubmitResponse extends CtripBusinessBean {
        /**
         * Only read for a sent comment; for a draft only draftID is read.
         */
        public int commentID;
        public String draftID = "";
        public String resultMessage = "";
        public String shareUrl = "";
    }

    public static HotelCommentsSubmitSender getInstance() {
        return INSTANCE;
    }

    /**
     * A null list becomes an empty one, so the later addAll calls and copies never receive null.
     */
    public void setImageTags(ArrayList<String> imageTags) {
        this.imageTags = imageTags == null ? new ArrayList<String>() : imageTags;
    }

    public void setImageTagIDs(ArrayList<Integer> imageTagIDs) {
        this.imageTagIDs = imageTagIDs == null ? new ArrayList<Integer>() : imageTagIDs;
    }

    public SenderResultModel sendSubmitHotelComments(HotelCommentsSubmitCacheBean cacheBean) {
        return sendSubmitHotelComments(cacheBean, null);
    }

    /**
     * Prepares the comment's request. On the answer the bean takes the comment's id (or the draft's)
     * and the server's message; the optional callback hears the answer too.
     */
    public SenderResultModel sendSubmitHotelComments(final HotelCommentsSubmitCacheBean cacheBean,
                                                     final SendServiceCallBack callBack) {
        SenderResultModel resultModel = createSenderResult("sendSubmitHotelComments");
        HotelCommentSubmitRequest request = new HotelCommentSubmitRequest();
        request.orderID = cacheBean.orderId;
        request.hotelID = cacheBean.hotelId;
        request.hotelDataType = cacheBean.hotelDataType;
        // Left at 0 when there is no master comment, which marks a new comment rather than an
        // append.
        if (cacheBean.masterCommentViewModel != null) {
            request.masterCommentID = cacheBean.masterCommentViewModel.commentId;
        }
        request.ratPoint = cacheBean.ratPoint;
        request.raAtPoint = cacheBean.raAtPoint;
        request.servPoint = cacheBean.servPoint;
        request.faclPoint = cacheBean.faclPoint;
        request.subject = cacheBean.subject;
        request.content = cacheBean.content;
        request.advantageContent = cacheBean.advantageContent;
        request.disAdvantageContent = cacheBean.disAdvantageContent;
        if (cacheBean.selectIdentity != null) {
            request.travelType = cacheBean.selectIdentity.dataValue;
        }
        request.isDraft = cacheBean.isDraft;
        request.draftID = cacheBean.draftId;
        // addAll copies the bean's elements into the request's own lists, so later edits to the
        // bean's lists don't change this request; the elements themselves are shared.
        request.imageList.addAll(cacheBean.imageInfoList);
        request.videoList.addAll(cacheBean.videoInfoList);
        request.imageTagNames.addAll(imageTags);
        request.imageTagIDs.addAll(imageTagIDs);
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(request);
        // The callback runs when senderService reports the answer, and it updates the bean
        // captured here.
        senderService(resultModel, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                HotelCommentSubmitResponse response =
                        (HotelCommentSubmitResponse) task.getResponseEntityArr()[index].getResponseBean();
                // A draft answer only moves the draft id and leaves commentId and shareUrl as they
                // were; a sent comment takes the comment id and page address and clears draftId.
                if (cacheBean.isDraft) {
                    cacheBean.draftId = response.draftID;
                } else {
                    cacheBean.commentId = response.commentID;
                    cacheBean.shareUrl = response.shareUrl;
                    cacheBean.draftId = "";
                }
                // Set in both cases before the callback runs, so the callback can already read it
                // from the bean.
                cacheBean.resultMessage = response.resultMessage;
                if (callBack != null) {
                    callBack.sendServiceSuccess(response);
                }
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                if (callBack != null) {
                    // On failure the bean stays untouched; the callback gets whatever response
                    // bean the entity holds at this index.
                    callBack.sendServiceFail(task.getResponseEntityArr()[index].getResponseBean());
                }
                return false;
            }
        }, requestEntity);
        return resultModel;
    }

    /**
     * Fills the bean from the URL the write page was opened with (orderId, hotelId, hotelName,
     * pageId, initRate) together with the page's extras.
     */
    public void sendSubmitHotelCommentsFromUrl(HotelCommentsSubmitCacheBean cacheBean, Uri url, Intent intent) {
        // Extras are copied first and URL parameters put afterwards, so a URL value replaces an
        // extra with the same key; e.g. extras orderId=5 and URL orderId=7 give 7.
        HashMap<String, String> params = HotelUrlUtil.getValueMap(url);
        Bundle bundle = new Bundle();
        if (intent != null && intent.getExtras() != null) {
            bundle.putAll(intent.getExtras());
        }
        if (params.containsKey("orderId")) {
            bundle.putLong("orderId", StringUtil.toLong(params.get("orderId")));
        }
        if (params.containsKey("hotelId")) {
            bundle.putInt("hotelId", StringUtil.toInt(params.get("hotelId")));
        }
        if (params.containsKey("hotelName")) {
            bundle.putString("hotelName", params.get("hotelName"));
        }
        if (params.containsKey("pageId")) {
            bundle.putString("pageId", params.get("pageId"));
        }
        // initRate stays text here, unlike the numeric ids, which are parsed.
        if (params.containsKey("initRate")) {
            bundle.putString("initRate", params.get("initRate"));
        }
        // Everything the page knows at opening reaches the bean only through this merged bundle.
        HotelCommentViewModel.parseIncomingDataWithBundle(cacheBean, bundle);
    }

    /**
     * Prepares the hotel's detail request; on the answer the bean takes the hotel's city and the
     * hotel's picture categories.
     */
    public SenderResultModel sendGetHotelDetail(final HotelCommentsSubmitCacheBean cacheBean) {
        SenderResultModel resultModel = createSenderResult("sendGetHotelDetail");
        HotelDetailSearchV2Request request = new HotelDetailSearchV2Request();
        request.hotelID = cacheBean.hotelId;
        request.hotelDataType = cacheBean.hotelDataType;
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(request);
        senderService(resultModel, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                HotelDetailSearchV2Response response =
                        (HotelDetailSearchV2Response) task.getResponseEntityArr()[index].getResponseBean();
                // The city comes from the hotel's basic info. The picture categories are not read
                // from the response but copied from the sender's lists as they stand when the
                // answer arrives.
                cacheBean.cityID = response.hotelBasicInfo.cityID;
                cacheBean.imageTag = new ArrayList<>(imageTags);
                cacheBean.imageTagIds = new ArrayList<>(imageTagIDs);
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                // A failed answer leaves cityID and the categories as they were.
                return false;
            }
        }, requestEntity);
        return resultModel;
    }
}
