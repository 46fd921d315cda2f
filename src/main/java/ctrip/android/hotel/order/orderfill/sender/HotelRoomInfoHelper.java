package ctrip.android.hotel.order.orderfill.sender;

import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelRoomInfoResponse;
import ctrip.android.hotel.model.common.HotelCommonSimpleIntRequest;

/**
 * Builds the room-info request and applies its answer for callers that send it themselves.
 */
public class HotelRoomInfoHelper {
    private static final HotelRoomInfoHelper INSTANCE = new HotelRoomInfoHelper();

    public static HotelRoomInfoHelper getInstance() {
        return INSTANCE;
    }

    public HotelCommonSimpleIntRequest buildRequest(int hotelId, int roomId) {
        return HotelRoomInfoSender.getInstance().createRoomInfoRequest(hotelId, roomId);
    }

    public boolean fillRoomInfo(HotelRoomInfoResponse response, HotelRoomInfoWrapper roomInfoWrapper) {
        return HotelRoomInfoSender.getInstance().fillRoomInfo(response, roomInfoWrapper);
    }
}
