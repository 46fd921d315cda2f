package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelCommentUploadImageInformationModel extends CtripBusinessBean implements Cloneable {
}
