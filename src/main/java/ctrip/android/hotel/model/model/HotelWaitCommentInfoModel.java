package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelWaitCommentInfoModel extends CtripBusinessBean implements Cloneable {
}
