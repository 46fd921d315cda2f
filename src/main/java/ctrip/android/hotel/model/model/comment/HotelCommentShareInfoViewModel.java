package ctrip.android.hotel.model.model.comment;

import ctrip.business.CtripBusinessBean;

public class HotelCommentShareInfoViewModel extends CtripBusinessBean implements Cloneable {
    public Object title = null;
    public Object description = null;
    public Object imageURL = null;
    public Object webURL = null;
}
