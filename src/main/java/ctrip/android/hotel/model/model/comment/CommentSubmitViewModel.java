package ctrip.android.hotel.model.model.comment;

import ctrip.business.CtripBusinessBean;

public class CommentSubmitViewModel extends CtripBusinessBean implements Cloneable {
    public boolean isSelected = false;
    public Object dataName = null;
    public String dataValue = "";
}
