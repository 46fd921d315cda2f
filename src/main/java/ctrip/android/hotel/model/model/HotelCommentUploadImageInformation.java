package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelCommentUploadImageInformation extends CtripBusinessBean implements Cloneable {
}
