package ctrip.android.hotel.storage.histroyrecord.userrecord;

public class HotelContactRecordUtil {
}
