package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelAppendCommentInfoModel extends CtripBusinessBean implements Cloneable {
}
