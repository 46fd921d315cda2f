package ctrip.android.hotel.order.comment.edit.result.model;

import java.util.ArrayList;

import ctrip.business.CtripBusinessBean;

/**
 * Asks for the tags of the user's latest comment (isQuery), or adds the picked ones to it.
 */
public class CommentBizTagsSearchRequest extends CtripBusinessBean implements Cloneable {
    public CommentBizTagsSearchRequest() {
        super.realServiceCode = "15005521";
    }

    public boolean isQuery;
    public ArrayList<String> selectedTags = new ArrayList<>();
}
