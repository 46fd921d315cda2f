package ctrip.android.hotel.model.model.comment;

import ctrip.business.CtripBusinessBean;

public class HotelCommentImageViewModel extends CtripBusinessBean implements Cloneable {

}
