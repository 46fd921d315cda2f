package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelCommentUploadImageInformationModel extends CtripBusinessBean implements Cloneable {
    public int imageCategory = 0;
    public int imageId = 0;
    public String imageTitle = "";
    public String imageUrl = "";
}
