package ctrip.android.hotel.model.model.comment;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ctrip.android.hotel.common.comment.cachebean.HotelCommentsSubmitCacheBean;
import ctrip.business.CtripBusinessBean;
import ctrip.foundation.util.StringUtil;

/**
 * A comment already written (the master comment that an appended comment follows).
 */
public class HotelCommentViewModel extends CtripBusinessBean implements Cloneable {
    public int commentId = 0;
    public int hotelID = 0;
    public String hotelName = "";
    /** 2 is an overseas hotel, 1 any other. */
    public int hotelType = 0;
    public String roomName = "";
    public String content = "";
    public String createDate = "";
    public ArrayList<HotelCommentImageViewModel> imageInfosList = new ArrayList<>();

    /**
     * Reads the master comment from the launch JSON (hotelid, commentid, hoteltype, hotelname,
     * roomname, content, createdate, and image as "a.jpg|b.jpg"). Both ids must be positive;
     * otherwise the bean is left as it is.
     */
    public static void parseIncomingDataWithJSON(HotelCommentsSubmitCacheBean cacheBean, String jsonString) throws JSONException {
        if (StringUtil.emptyOrNull(jsonString)) {
            return;
        }
        JSONObject json = new JSONObject(jsonString);
        int hotelID = json.optInt("hotelid");
        int commentID = json.optInt("commentid");
        if (hotelID <= 0 || commentID <= 0) {
            return;
        }
        HotelCommentViewModel comment = new HotelCommentViewModel();
        comment.hotelID = hotelID;
        comment.commentId = commentID;
        comment.hotelName = json.optString("hotelname");
        comment.roomName = json.optString("roomname");
        comment.content = json.optString("content");
        comment.createDate = json.optString("createdate");
        comment.hotelType = json.optInt("hoteltype") == 2 ? 2 : 1;
        String images = json.optString("image");
        if (!StringUtil.emptyOrNull(images)) {
            for (String url : images.split("\\|")) {
                HotelCommentImageViewModel image = new HotelCommentImageViewModel();
                image.smallImage.imageUrl = url;
                comment.imageInfosList.add(image);
            }
        }
        cacheBean.masterCommentViewModel = comment;
        cacheBean.hotelId = hotelID;
        cacheBean.hotelIdComment = hotelID;
        cacheBean.hotelNameComment = comment.hotelName;
    }

    /**
     * Reads the launch extras: hotel, order, source page, the master comment ("master_comment"),
     * the starting rate ("initRate" as text, truncated), and the rule status and message. Scores
     * and the chosen purpose are copied from the popup page, or whenever purposes is "-1"; a
     * negative purpose chooses none.
     */
    public static void parseIncomingDataWithBundle(HotelCommentsSubmitCacheBean cacheBean, Bundle bundle) {
        int hotelId = bundle.getInt("hotelId");
        String rate = bundle.getString("initRate");
        String page = bundle.getString("pageId");
        String purposes = bundle.getString("purposes");
        cacheBean.masterCommentViewModel = (HotelCommentViewModel) bundle.getSerializable("master_comment");
        cacheBean.orderId = bundle.getLong("orderId");
        cacheBean.hotelId = hotelId;
        cacheBean.hotelIdComment = hotelId;
        cacheBean.hotelNameComment = bundle.getString("hotelName");
        cacheBean.page = page;
        cacheBean.initRate = StringUtil.emptyOrNull(rate) ? 0 : (int) Float.parseFloat(rate);
        if ("hotel_comment_popupwindow".equals(page) || "-1".equals(purposes)) {
            cacheBean.ratPoint = bundle.getString("ratPoint");
            cacheBean.raAtPoint = bundle.getString("raAtPoint");
            cacheBean.servPoint = bundle.getString("servPoint");
            cacheBean.faclPoint = bundle.getString("faclPoint");
            if (!StringUtil.emptyOrNull(purposes) && StringUtil.toInt(purposes) >= 0) {
                cacheBean.selectIdentity = new CommentSubmitViewModel();
                cacheBean.selectIdentity.dataValue = purposes;
            }
        }
        int userCommentStatus = bundle.getInt("ruleUserCommentStatus", -1);
        if (userCommentStatus != -1) {
            cacheBean.commentRuleModel.userCommentStatus = userCommentStatus;
        }
        String displayMessage = bundle.getString("ruleDisplayMessage");
        if (!TextUtils.isEmpty(displayMessage)) {
            cacheBean.commentRuleModel.displayMessage = displayMessage;
        }
    }
}
