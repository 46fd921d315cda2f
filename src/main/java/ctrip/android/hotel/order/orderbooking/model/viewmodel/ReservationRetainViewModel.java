/*
 * Keeps the retain data from the reservation response and the hotel visit count from the page
 * request, and returns them through getters. Each method first asks ASMUtils for a replacement
 * keyed by this class's string and the method index, and forwards to accessFunc if one exists.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelReservationRetain;
import ctrip.business.ViewModel;

public class ReservationRetainViewModel extends ViewModel {

    private HotelReservationRetain reservationRetain;
    private int hotelVisitCount;// 酒店的访问次数

    /**
     * Package-private, so only code in this package sets the count; it stays 0 until this is
     * called.
     */
    void updateVisitCount(HotelOrderPageRequest request) {
        if (ASMUtils.getInterface("0990e824bdba030f32fe8fc4f02cb51e", 1) != null) {
            ASMUtils.getInterface("0990e824bdba030f32fe8fc4f02cb51e", 1).accessFunc(1, new Object[]{request}, this);
            return;
        }
        this.hotelVisitCount = request.hotelVisitCount;
    }

    public void handleBookingCheckResponse(HotelRoomReservationInfoResponse hotelRoomReservationResponse) {
        if (ASMUtils.getInterface("0990e824bdba030f32fe8fc4f02cb51e", 2) != null) {
            ASMUtils.getInterface("0990e824bdba030f32fe8fc4f02cb51e", 2).accessFunc(2, new Object[]{hotelRoomReservationResponse}, this);
            return;
        }
        this.reservationRetain = hotelRoomReservationResponse.reservationRetain;
    }

    public HotelReservationRetain getHotelReservationRetain() {
        if (ASMUtils.getInterface("0990e824bdba030f32fe8fc4f02cb51e", 3) != null)
            return (HotelReservationRetain) ASMUtils.getInterface("0990e824bdba030f32fe8fc4f02cb51e", 3)
                    .accessFunc(3, new Object[0], this);
        // Never returns null. When no response has set the retain data, each call returns a new
        // empty HotelReservationRetain, and changes to that object are not kept.
        return reservationRetain == null ? new HotelReservationRetain() : reservationRetain;
    }

    public int getHotelVisitCount(){
        if (ASMUtils.getInterface("0990e824bdba030f32fe8fc4f02cb51e", 4) != null)
            return ((Integer) ASMUtils.getInterface("0990e824bdba030f32fe8fc4f02cb51e", 4)
                    .accessFunc(4, new Object[0], this)).intValue();
        return hotelVisitCount;
    }
}
