package ctrip.android.hotel.model.model.comment;

import ctrip.business.CtripBusinessBean;

/**
 * One choice of a comment option list (e.g. the traveller's identity): its shown name, the value
 * sent with the comment, and whether the user picked it.
 */
public class CommentSubmitViewModel extends CtripBusinessBean implements Cloneable {
    public boolean isSelected = false;
    public String dataName = "";
    public String dataValue = "";
}
