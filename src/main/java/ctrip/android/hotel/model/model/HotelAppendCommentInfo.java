package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelAppendCommentInfo extends CtripBusinessBean implements Cloneable {
}
