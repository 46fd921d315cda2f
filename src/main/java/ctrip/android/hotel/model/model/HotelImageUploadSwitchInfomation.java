package ctrip.android.hotel.model.model;

/** The order detail answer's photo-upload switch; the order page reads it as its model. */
public class HotelImageUploadSwitchInfomation extends HotelImageUploadSwitchInfomationModel {
}
