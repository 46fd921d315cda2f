/*
 * Upload switch state as a control bitmap and a title; HotelImageUploadSwitchInfomation extends it
 * without changes.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelImageUploadSwitchInfomationModel extends CtripBusinessBean implements Cloneable {
    /** Bit 0: the photo-upload button shows. */
    public int controlBitMap = 0;
    public String switchTitle = "";
}
