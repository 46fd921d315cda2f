package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class CommentInfo extends CtripBusinessBean implements Cloneable {
    /** 1 not yet stayed, 2 may write a review, 3 may append to it. */
    public int type = 0;
    /** The review tile's title and hint, as "title|hint". */
    public String message = "";
}
