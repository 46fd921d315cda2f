package ctrip.android.hotel.order.sender;

import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.order.orderfill.sender.HotelRoomInfoSender;

/**
 * The booked room's details on the order-detail page.
 */
public class HotelRoomDetailSender {
    private static final HotelRoomDetailSender INSTANCE = new HotelRoomDetailSender();

    public static HotelRoomDetailSender getInstance() {
        return INSTANCE;
    }

    /** Fills the wrapper (which names the hotel and room) from the answer. */
    public SenderResultModel sendRoomDetail(HotelRoomInfoWrapper roomInfo) {
        return HotelRoomInfoSender.getInstance().sendGetRoomInfo(roomInfo);
    }
}
