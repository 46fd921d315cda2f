/*
 * Wraps at most one special payment entry taken from a room reservation response and exposes it to
 * the booking screen as a visibility flag, an on/off switch and two texts.
 * handleRoomReservationInfoResponse has to run first; until it finds a matching entry, every
 * getter falls back to false or the empty string. Each public method first asks ASMUtils for a
 * delegate under the class hash and its own index. When one is returned, the call is handed to it
 * and the local body is skipped.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelSpecialPayment;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.Iterator;

public class CashToPrePayViewModel extends ViewModel {

    /**
     * Holds the selected entry itself rather than a copy, so setIsOpen writes straight into the
     * object that came from the response. Null means nothing matched.
     */
    private HotelSpecialPayment specialPayment = null;

    @Override
    public void clean() {
        if (ASMUtils.getInterface("1fd9daf3d3ec34747b0d43c58a85e5cb", 1) != null) {
            ASMUtils.getInterface("1fd9daf3d3ec34747b0d43c58a85e5cb", 1).accessFunc(1, new Object[0], this);
            return;
        }
        specialPayment = null;
    }

    public boolean isSupport() {
        if (ASMUtils.getInterface("1fd9daf3d3ec34747b0d43c58a85e5cb", 2) != null) {
            return (Boolean) ASMUtils.getInterface("1fd9daf3d3ec34747b0d43c58a85e5cb", 2).accessFunc(2, new Object[0], this);
        }
        return specialPayment != null && specialPayment.showComponent;
    }

    public boolean isOpen() {
        if (ASMUtils.getInterface("1fd9daf3d3ec34747b0d43c58a85e5cb", 3) != null) {
            return (Boolean) ASMUtils.getInterface("1fd9daf3d3ec34747b0d43c58a85e5cb", 3).accessFunc(3, new Object[0], this);
        }
        return specialPayment != null && specialPayment.switchOn;
    }

    public void setIsOpen(boolean on) {
        if (ASMUtils.getInterface("1fd9daf3d3ec34747b0d43c58a85e5cb", 4) != null) {
            // The boolean is passed to the delegate boxed as a Byte, 1 for on and 0 for off.
            ASMUtils.getInterface("1fd9daf3d3ec34747b0d43c58a85e5cb", 4).accessFunc(4, new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // With no entry selected the call does nothing, so isOpen keeps reporting false.
        if (specialPayment != null) {
            specialPayment.switchOn = on;
        }
    }

    public String getMainTitle() {
        if (ASMUtils.getInterface("1fd9daf3d3ec34747b0d43c58a85e5cb", 5) != null) {
            return (String) ASMUtils.getInterface("1fd9daf3d3ec34747b0d43c58a85e5cb", 5).accessFunc(5, new Object[0], this);
        }
        // A null title and an empty title both become "", so the view never receives null.
        return specialPayment == null || StringUtil.emptyOrNull(specialPayment.title) ? "" : specialPayment.title;
    }

    public String getTip() {
        if (ASMUtils.getInterface("1fd9daf3d3ec34747b0d43c58a85e5cb", 6) != null) {
            return (String) ASMUtils.getInterface("1fd9daf3d3ec34747b0d43c58a85e5cb", 6).accessFunc(6, new Object[0], this);
        }
        return specialPayment == null || StringUtil.emptyOrNull(specialPayment.description) ? "" : specialPayment.description;
    }

    public void handleRoomReservationInfoResponse(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("1fd9daf3d3ec34747b0d43c58a85e5cb", 7) != null) {
            ASMUtils.getInterface("1fd9daf3d3ec34747b0d43c58a85e5cb", 7).accessFunc(7, new Object[]{response}, this);
            return;
        }
        // Clearing first means a response without a matching entry leaves no stale selection from
        // an earlier response. The response, its reservationPaymentInfo and specialPayments must
        // be non-null, since they are dereferenced without checks.
        clean();
        // keep the first special payment of type 5
        Iterator iterator = response.reservationPaymentInfo.specialPayments.iterator();
        while (iterator.hasNext()) {
            HotelSpecialPayment temp = (HotelSpecialPayment) iterator.next();
            // Null entries are skipped, and with two type 5 entries the break keeps the earlier
            // one.
            if (temp != null && temp.type == 5) {
                specialPayment = temp;
                break;
            }
        }
    }

    public HotelSpecialPayment getHotelSpecialPayment() {
        if (ASMUtils.getInterface("1fd9daf3d3ec34747b0d43c58a85e5cb", 8) != null) {
            return (HotelSpecialPayment) ASMUtils.getInterface("1fd9daf3d3ec34747b0d43c58a85e5cb", 8).accessFunc(8, new Object[0], this);
        }
        return specialPayment;
    }

}
