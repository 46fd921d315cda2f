/*
 * Holds upload tips as TitleItem entries in tipList, which starts as an empty list rather than
 * null.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.TitleItem;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Tips shown when uploading hotel photos.
 */
public class HotelPhotoUploadInfoResponse extends CtripBusinessBean implements Cloneable {
    public ArrayList<TitleItem> tipList = new ArrayList<>();
}
