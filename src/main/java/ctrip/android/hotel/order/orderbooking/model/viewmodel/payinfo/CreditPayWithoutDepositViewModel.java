/*
 * Holds the first type 2 special payment from a room reservation response and serves its
 * visibility, switch state and texts to the booking screen. It also returns a remark string read
 * from the cache when the model is created. Unlike a plain setter, setIsOpen reports real changes
 * of the switch to an optional ValueListener. handleRoomReservationInfoResponse has to run before
 * the getters return anything but false or "". Each public method first asks ASMUtils for a
 * delegate under the class hash and its own index and hands the call over when one is returned.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelSpecialPayment;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.Iterator;

public class CreditPayWithoutDepositViewModel extends ViewModel {

    private HotelSpecialPayment specialPayment;
    /**
     * Read once from the cache at construction with ID 151964. clean() does not reset it, and
     * getConsultH5Url turns null or empty into "".
     */
    private String remark = HotelCacheableDB.instance().getRemarkSpecialOfferByID(151964);
    /**
     * Holds at most one listener: setting a new one replaces the old, and null turns notification
     * off.
     */
    private ValueListener valueListener;

    /**
     * Callback for switch changes made through setIsOpen, given the value before and after the
     * change.
     */
    public interface ValueListener {
        void onValueChanged(boolean oldValue, boolean newValue);
    }

    @Override
    public void clean() {
        if (ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 1) != null) {
            ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 1).accessFunc(1, new Object[0], this);
            return;
        }
        specialPayment = null;
    }

    public boolean isSupport() {
        if (ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 2) != null) {
            return (Boolean) ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 2).accessFunc(2, new Object[0], this);
        }
        return specialPayment != null && specialPayment.showComponent;
    }

    public boolean isOpen() {
        if (ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 3) != null) {
            return (Boolean) ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 3).accessFunc(3, new Object[0], this);
        }
        return specialPayment != null && specialPayment.switchOn;
    }

    public void setValueListener(ValueListener listener) {
        if (ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 4) != null) {
            ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 4).accessFunc(4, new Object[]{listener}, this);
            return;
        }
        this.valueListener = listener;
    }

    /**
     * Only this method notifies. Replacing the entry through handleRoomReservationInfoResponse, or
     * writing switchOn through getHotelSpecialPayment, does not call the listener, and with no
     * entry selected the call is ignored.
     */
    public void setIsOpen(boolean on) {
        if (ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 5) != null) {
            ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 5).accessFunc(5, new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this);
        } else if (specialPayment != null) {
            // The old value is captured before the write so a change can be detected. For example,
            // false followed by setIsOpen(true) notifies (false, true), while a second
            // setIsOpen(true) notifies nothing.
            boolean oldValue = specialPayment.switchOn;
            specialPayment.switchOn = on;
            if (oldValue != on && valueListener != null) {
                // The field is already updated when the listener runs, so isOpen() inside the
                // callback returns the new value.
                valueListener.onValueChanged(oldValue, on);
            }
        }
    }

    public String getTitle() {
        if (ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 6) != null) {
            return (String) ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 6).accessFunc(6, new Object[0], this);
        }
        return specialPayment == null || StringUtil.emptyOrNull(specialPayment.title) ? "" : specialPayment.title;
    }

    public String getSubTitle() {
        if (ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 7) != null) {
            return (String) ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 7).accessFunc(7, new Object[0], this);
        }
        return specialPayment == null || StringUtil.emptyOrNull(specialPayment.subTitle) ? "" : specialPayment.subTitle;
    }

    public String getDescription() {
        if (ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 8) != null) {
            return (String) ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 8).accessFunc(8, new Object[0], this);
        }
        return specialPayment == null || StringUtil.emptyOrNull(specialPayment.description) ? "" : specialPayment.description;
    }

    public void handleRoomReservationInfoResponse(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 9) != null) {
            ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 9).accessFunc(9, new Object[]{response}, this);
            return;
        }
        // Clearing first keeps a response without a type 2 entry from reusing the previous one.
        // The response chain up to specialPayments is dereferenced without null checks.
        clean();
        // keep the first special payment of type 2
        Iterator iterator = response.reservationPaymentInfo.specialPayments.iterator();
        while (iterator.hasNext()) {
            HotelSpecialPayment temp = (HotelSpecialPayment) iterator.next();
            // Null entries are skipped, and break keeps the earliest type 2 entry.
            if (temp != null && temp.type == 2) {
                specialPayment = temp;
                break;
            }
        }
    }

    public String getConsultH5Url() {
        if (ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 10) != null) {
            return (String) ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 10).accessFunc(10, new Object[0], this);
        }
        // Normalizes the field in place, so this never returns null.
        if (StringUtil.emptyOrNull(remark)) {
            remark = "";
        }
        return remark;
    }

    public HotelSpecialPayment getHotelSpecialPayment() {
        if (ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 11) != null) {
            return (HotelSpecialPayment) ASMUtils.getInterface("2920e52ed7b3c0c5c6f43e313cf9f63d", 11).accessFunc(11, new Object[0], this);
        }
        return specialPayment;
    }
}
