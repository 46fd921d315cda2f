/*
 * Keeps the reservation remark tips from the latest booking-check response for the booking page to
 * show. Each response replaces the list in place, and the getter hands out that same list.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelReservationRemarkTip;
import ctrip.business.ViewModel;

import java.util.ArrayList;

public class ImportantTipModel extends ViewModel {
    private final ArrayList<HotelReservationRemarkTip> importantTips = new ArrayList();

    /**
     * Clears before adding, so tips replace the previous ones instead of piling up. responseModel
     * and its reservationRemarkTips must be non-null, since addAll throws NullPointerException on
     * null.
     */
    public void handleBookingCheckResponse(HotelRoomReservationInfoResponse responseModel) {
        if (ASMUtils.getInterface("484d9adf4e9c211bffc55ccae7026d5a", 1) != null) {
            ASMUtils.getInterface("484d9adf4e9c211bffc55ccae7026d5a", 1).accessFunc(1, new Object[]{responseModel}, this);
            return;
        }

        importantTips.clear();
        importantTips.addAll(responseModel.reservationRemarkTips);
    }

    /**
     * Returns the internal list itself, so the next response changes what an earlier caller holds.
     */
    public ArrayList<HotelReservationRemarkTip> getImportantTipList() {
        if (ASMUtils.getInterface("484d9adf4e9c211bffc55ccae7026d5a", 2) != null) {
            return (ArrayList<HotelReservationRemarkTip>) ASMUtils.getInterface("484d9adf4e9c211bffc55ccae7026d5a", 2).accessFunc(2, new Object[]{}, this);
        }
        return importantTips;
    }
}
