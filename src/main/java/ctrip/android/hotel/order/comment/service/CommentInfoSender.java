package ctrip.android.hotel.order.comment.service;

import java.util.ArrayList;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentsSubmitCacheBean;
import ctrip.android.hotel.model.model.HotelCommentUploadImageInformation;
import ctrip.android.hotel.model.model.comment.CommentSubmitViewModel;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;

/**
 * Asks whether the user may comment on the order, and for what the write page needs: the
 * traveller identities to choose from, the rule about the user's comments, and a saved draft.
 */
public class CommentInfoSender extends HotelSender {

    private static final CommentInfoSender INSTANCE = new CommentInfoSender();

    /** The order (and hotel) the user is about to comment on. */
    public static class CommentInfoRequest extends CtripBusinessBean {
        public long orderID;
        public int hotelID;
        public int hotelDataType;
    }

    /** Whether the user may comment, the identities, the rule, and the draft if one is saved. */
    public static class CommentInfoResponse extends CtripBusinessBean {
        public boolean userAuthenticationPass;
        public ArrayList<CommentSubmitViewModel> identityList = new ArrayList<>();
        public int ruleUserCommentStatus = -1;
        public String ruleDisplayMessage = "";
        public String draftID = "";
        public String ratPoint = "0";
        public String raAtPoint = "0";
        public String servPoint = "0";
        public String faclPoint = "0";
        public String content = "";
        public String travelType = "";
        public ArrayList<HotelCommentUploadImageInformation> imageList = new ArrayList<>();
    }

    public static CommentInfoSender getInstance() {
        return INSTANCE;
    }

    /**
     * On the answer the bean takes the identities, the rule, whether the user may comment, and
     * the draft's scores, identity value, text and pictures (the page marks the identity).
     */
    public SenderResultModel sendGetCommentInfo(final HotelCommentsSubmitCacheBean cacheBean) {
        SenderResultModel resultModel = createSenderResult("sendGetCommentInfo");
        CommentInfoRequest request = new CommentInfoRequest();
        request.orderID = cacheBean.orderId;
        request.hotelID = cacheBean.hotelId;
        request.hotelDataType = cacheBean.hotelDataType;
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(request);
        senderService(resultModel, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                CommentInfoResponse response = (CommentInfoResponse) task.getResponseEntityArr()[index].getResponseBean();
                cacheBean.userAuthenticationPass = response.userAuthenticationPass;
                if (!response.userAuthenticationPass) {
                    return false;
                }
                cacheBean.commentRuleModel.userCommentStatus = response.ruleUserCommentStatus;
                cacheBean.commentRuleModel.displayMessage = response.ruleDisplayMessage;
                cacheBean.userIdentityListForDisplay.clear();
                cacheBean.userIdentityListForDisplay.addAll(response.identityList);
                cacheBean.draftId = response.draftID;
                if (!response.draftID.isEmpty()) {
                    cacheBean.ratPoint = response.ratPoint;
                    cacheBean.raAtPoint = response.raAtPoint;
                    cacheBean.servPoint = response.servPoint;
                    cacheBean.faclPoint = response.faclPoint;
                    cacheBean.content = response.content;
                    cacheBean.imageInfoList = new ArrayList<>(response.imageList);
                    cacheBean.selectIdentity = new CommentSubmitViewModel();
                    cacheBean.selectIdentity.dataValue = response.travelType;
                }
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                return false;
            }
        }, requestEntity);
        return resultModel;
    }
}
