package ctrip.android.hotel.model.model.comment;

import ctrip.business.CtripBusinessBean;

public class HotelCommentViewModel extends CtripBusinessBean implements Cloneable {
    public Object imageInfosList = null;
    public Object content = null;
    public Object createDate = null;
    public String roomName = "";
    public boolean commentId = false;
}
