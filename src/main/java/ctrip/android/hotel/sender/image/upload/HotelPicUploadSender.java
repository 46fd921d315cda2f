package ctrip.android.hotel.sender.image.upload;

public class HotelPicUploadSender {
}
