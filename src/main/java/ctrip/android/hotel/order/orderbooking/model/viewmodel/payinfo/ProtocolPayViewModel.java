/*
 * Keeps at most one special payment, taken from a room reservation response, and serves it to the
 * booking UI. handleRoomReservationInfoResponse must run first: it clears the old choice and keeps
 * the first non-null payment of type 3 or 4. Until then, and when no such payment exists, the
 * getters return false, empty strings or 0. setIsOpen writes the payment's switch flag and tells
 * the one registered callback only when the value really changes. Each method first hands off to
 * an ASMUtils handler when one is registered for its index.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelSpecialPayment;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

public class ProtocolPayViewModel extends ViewModel {
    /**
     * Called from setIsOpen with the previous and new switch state, never for a call that leaves
     * the state unchanged.
     */
    public interface PropertyChangeCallback {
        void onSwitchChanged(boolean oldValue, boolean newValue);
    }

    /**
     * Null until a response supplies a type 3 or 4 payment, and null again after clean. Every
     * getter reads null as no special payment.
     */
    private HotelSpecialPayment specialPayment = null;

    /*现原担单付保障*/
    public static final int sGuaranteeType = 3;

    /*延迟支付*/
    public static final int sDelayPayType = 4;

    /**
     * Holds a single listener. A new registration replaces the old one, and null stops
     * notifications.
     */
    private PropertyChangeCallback propertyChangeCallback;


    @Override
    public void clean() {
        // Index 1 is forwarded to an ASMUtils handler when present, and the local reset is then
        // skipped.
        if (ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 1) != null) {
            ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 1).accessFunc(1, new Object[0], this);
            return;
        }

        specialPayment = null;
    }

    public HotelSpecialPayment getSpecialPayment() {
        if (ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 2) != null) {
            return (HotelSpecialPayment) ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 2).accessFunc(2, new Object[0], this);
        }
        return specialPayment;
    }

    /**
     * True only when a payment is held and its showComponent flag is set.
     */
    public boolean isSupport() {
        if (ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 3) != null) {
            return (boolean) ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 3).accessFunc(3, new Object[0], this);
        }
        return specialPayment != null && specialPayment.showComponent;
    }

    public boolean isOpen() {
        if (ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 4) != null) {
            return (boolean) ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 4).accessFunc(4, new Object[0], this);
        }
        return specialPayment != null && specialPayment.switchOn;
    }

    public void setIsOpen(boolean newValue) {
        if (ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 5) != null) {
            // The boolean travels to the handler as a Byte, 1 for true and 0 for false, inside the
            // argument array.
            ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 5).accessFunc(5, new Object[]{new Byte(newValue ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // With no payment held, nothing is stored and no callback fires.
        if (specialPayment == null) {
            return;
        }

        boolean oldValue = specialPayment.switchOn;
        specialPayment.switchOn = newValue;

        // For example, when switchOn is true, setIsOpen(true) stays silent and setIsOpen(false)
        // calls onSwitchChanged(true, false).
        if (oldValue != newValue && propertyChangeCallback != null) {
            propertyChangeCallback.onSwitchChanged(oldValue, newValue);
        }
    }

    public void setOnProperyChangeCallback(PropertyChangeCallback callback) {
        if (ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 6) != null) {
            ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 6).accessFunc(6, new Object[]{callback}, this);
            return;
        }

        propertyChangeCallback = callback;
    }

    public String getMainTitle() {
        if (ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 7) != null) {
            return (String) ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 7).accessFunc(7, new Object[0], this);
        }
        // A missing payment or an empty title both give "", so callers can bind the result without
        // a null check. The next three getters follow the same rule.
        return specialPayment != null && !StringUtil.emptyOrNull(specialPayment.title) ? specialPayment.title : "";
    }

    public String getPayTitle() {
        if (ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 8) != null) {
            return (String) ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 8).accessFunc(8, new Object[0], this);
        }
        return specialPayment != null && !StringUtil.emptyOrNull(specialPayment.payTitle) ? specialPayment.payTitle : "";
    }

    public String getDescription() {
        if (ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 9) != null) {
            return (String) ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 9).accessFunc(9, new Object[0], this);
        }
        return specialPayment != null && !StringUtil.emptyOrNull(specialPayment.description) ? specialPayment.description : "";
    }

    public String getSubTitle() {
        if (ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 10) != null) {
            return (String) ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 10).accessFunc(10, new Object[0], this);
        }
        return specialPayment != null && !StringUtil.emptyOrNull(specialPayment.subTitle) ? specialPayment.subTitle : "";
    }


    public void handleRoomReservationInfoResponse(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 11) != null) {
            ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 11).accessFunc(11, new Object[]{response}, this);
            return;
        }

        // Clearing first means a response with no matching payment drops any payment kept from an
        // earlier response.
        clean();

        // The first match in list order wins. For example, entries [null, type 1, type 4, type 3]
        // keep the type 4 payment.
        for (HotelSpecialPayment payment : response.reservationPaymentInfo.specialPayments) {
            if (payment == null) {
                continue;
            }

            if (payment.type == sGuaranteeType || payment.type == sDelayPayType) {
                specialPayment = payment;
                return ;
            }
        }
    }

    public int getSpecialPaymentType() {
        if (ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 12) != null) {
            return (int) ASMUtils.getInterface("565a50f62f15cc3c6d161c92d44cc8c1", 12).accessFunc(12, new Object[0], this);
        }
        // 0 means nothing is held. Otherwise this is the held payment's type, 3 or 4 when it came
        // from handleRoomReservationInfoResponse.
        return specialPayment == null ? 0 : specialPayment.type;
    }
}
