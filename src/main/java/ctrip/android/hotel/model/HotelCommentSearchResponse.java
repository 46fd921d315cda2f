/*
 * Answers HotelCommentSearchRequest. Its constructor sets the same service code, 15101601, that
 * the request uses, and commentList starts as an empty list, not null.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.comment.HotelCommentViewModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * The user's comments on the order.
 */
public class HotelCommentSearchResponse extends CtripBusinessBean implements Cloneable {
    public HotelCommentSearchResponse() {
        super.realServiceCode = "15101601";
    }

    public int result = 0;
    public String resultMessage = "";
    public ArrayList<HotelCommentViewModel> commentList = new ArrayList<>();
}
