package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelWaitCommentInfo extends CtripBusinessBean implements Cloneable {
}
