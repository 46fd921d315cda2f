package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelCommentSearchRequest extends CtripBusinessBean implements Cloneable {

}
