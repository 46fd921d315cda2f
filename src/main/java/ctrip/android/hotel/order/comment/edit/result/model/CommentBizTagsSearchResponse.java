package ctrip.android.hotel.order.comment.edit.result.model;

import java.util.ArrayList;

import ctrip.android.hotel.model.model.HotelBasicItemSetting;
import ctrip.business.CtripBusinessBean;

/**
 * The tags a guest may add to a comment just sent (itemContentType 1 or 2 is the row they are
 * shown in), with a line that encourages adding them.
 */
public class CommentBizTagsSearchResponse extends CtripBusinessBean implements Cloneable {
    public CommentBizTagsSearchResponse() {
        super.realServiceCode = "15005521";
    }

    public ArrayList<HotelBasicItemSetting> tagList = new ArrayList<>();
    public String encourageText = "";
}
