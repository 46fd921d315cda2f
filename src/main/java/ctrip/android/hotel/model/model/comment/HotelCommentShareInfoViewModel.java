package ctrip.android.hotel.model.model.comment;

import ctrip.business.CtripBusinessBean;
import ctrip.business.share.CTShare;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;

/**
 * What one share channel shows for a comment.
 */
public class HotelCommentShareInfoViewModel extends CtripBusinessBean implements Cloneable {
    public String title = "";
    public String description = "";
    public String imageURL = "";
    public String webURL = "";

    /**
     * Builds the share content for shareType from the comment's share data, whose keys are
     * share_score, share_hotel_name, share_recommend_remark, share_description, share_web_url and
     * share_image_url. The description falls back to the remark. Text-only channels (SMS, copy)
     * show no title, so the hotel name and score lead their text.
     */
    public static HotelCommentShareInfoViewModel getShareInfo(CTShare.CTShareType shareType, HashMap<String, String> map) {
        HotelCommentShareInfoViewModel model = new HotelCommentShareInfoViewModel();
        model.title = valueOf(map, "share_hotel_name");
        model.description = valueOf(map, "share_description");
        if (StringUtil.emptyOrNull(model.description)) {
            model.description = valueOf(map, "share_recommend_remark");
        }
        model.webURL = valueOf(map, "share_web_url");
        model.imageURL = valueOf(map, "share_image_url");
        if (shareType == CTShare.CTShareType.CTShareTypeSMS || shareType == CTShare.CTShareType.CTShareTypeCopy) {
            model.description = (model.title + " " + valueOf(map, "share_score")).trim() + " " + model.description;
        }
        return model;
    }

    private static String valueOf(HashMap<String, String> map, String key) {
        String value = map == null ? null : map.get(key);
        return value == null ? "" : value;
    }
}
