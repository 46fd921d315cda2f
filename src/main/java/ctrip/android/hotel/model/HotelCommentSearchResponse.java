package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * The user's comment.
 */
public class HotelCommentSearchResponse extends CtripBusinessBean implements Cloneable {
    public HotelCommentSearchResponse() {
        super.realServiceCode = "15101601";
    }

    public int result = 0;
    public String resultMessage = "";
}
