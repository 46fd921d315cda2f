/*
 * Selects the first type 1 special payment from a room reservation response and turns it into
 * switch state and display texts for the booking screen. It also returns, through getConsultH5Url,
 * a remark string read from the cache when the model is built. handleRoomReservationInfoResponse
 * replaces the selection on each response, while the remark is read once in the constructor and
 * kept across clean(). Each public method first asks ASMUtils for a delegate under the class hash
 * and its own index. A non-null delegate takes the call and the local body is skipped.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelSpecialPayment;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.Iterator;

public class CreditPayPreAuthorizationViewModel extends ViewModel {
    private HotelSpecialPayment specialPayment = null;
    /**
     * Cached text read once with ID 151964 and returned by getConsultH5Url; clean() leaves it
     * untouched.
     */
    private String remark;

    public CreditPayPreAuthorizationViewModel() {
        // The cache is read only on construction, so a value stored later is not seen by this
        // instance.
        this.remark = HotelCacheableDB.instance().getRemarkSpecialOfferByID(151964);
    }

    @Override
    public void clean() {
        if (ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 1) != null) {
            ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 1).accessFunc(1, new Object[0], this);
            return;
        }
        this.specialPayment = null;
    }

    public boolean isSupport() {
        if (ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 2) != null) {
            return (Boolean) ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 2).accessFunc(2, new Object[0], this);
        }
        // Support requires both a selected entry and its showComponent flag; with no entry the
        // answer is false.
        return this.specialPayment != null ? this.specialPayment.showComponent : false;
    }

    public boolean isOpen() {
        if (ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 3) != null) {
            return (Boolean) ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 3).accessFunc(3, new Object[0], this);
        }
        return this.specialPayment != null ? this.specialPayment.switchOn : false;
    }

    public void setIsOpen(boolean on) {
        if (ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 4) != null) {
            ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 4).accessFunc(4, new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this);
        } else if (this.specialPayment != null) {
            this.specialPayment.switchOn = on;
        }
    }

    public boolean hasSwitch() {
        if (ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 5) != null) {
            return (Boolean) ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 5).accessFunc(5, new Object[0], this);
        }
        // True only when an entry is selected and its isHiddenQuickPassSwitch flag is off; a
        // missing entry reads as no switch.
        return (this.specialPayment == null || this.specialPayment.isHiddenQuickPassSwitch) ? false : true;
    }

    public String getMainTitleText() {
        if (ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 6) != null) {
            return (String) ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 6).accessFunc(6, new Object[0], this);
        }
        return (this.specialPayment == null || StringUtil.emptyOrNull(this.specialPayment.title)) ? "" : this.specialPayment.title;
    }

    public String getSubTitleText() {
        if (ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 7) != null) {
            return (String) ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 7).accessFunc(7, new Object[0], this);
        }
        return (this.specialPayment == null || StringUtil.emptyOrNull(this.specialPayment.subTitle)) ? "" : this.specialPayment.subTitle;
    }

    public String getTip() {
        if (ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 8) != null) {
            return (String) ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 8).accessFunc(8, new Object[0], this);
        }
        return (this.specialPayment == null || StringUtil.emptyOrNull(this.specialPayment.description)) ? "" : this.specialPayment.description;
    }

    public String getConsultH5Url() {
        if (ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 9) != null) {
            return (String) ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 9).accessFunc(9, new Object[0], this);
        }
        // A null or empty remark is replaced by "" in the field itself, so later calls skip the
        // check and callers never get null.
        if (StringUtil.emptyOrNull(this.remark)) {
            this.remark = "";
        }
        return this.remark;
    }

    public void handleRoomReservationInfoResponse(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 10) != null) {
            ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 10).accessFunc(10, new Object[]{response}, this);
            return;
        }
        // Resets the selection so a response lacking a type 1 entry leaves null rather than the
        // previous entry. The response, reservationPaymentInfo and specialPayments must be
        // non-null because they are dereferenced unchecked.
        clean();
        // keep the first special payment of type 1
        Iterator iterator = response.reservationPaymentInfo.specialPayments.iterator();
        while (iterator.hasNext()) {
            HotelSpecialPayment temp = (HotelSpecialPayment) iterator.next();
            if (temp != null && temp.type == 1) {
                this.specialPayment = temp;
                // Returning on the first match keeps the earliest type 1 entry, and null entries
                // in the list are passed over.
                return;
            }
        }
    }

    public HotelSpecialPayment getHotelSpecialPayment() {
        if (ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 11) != null) {
            return (HotelSpecialPayment) ASMUtils.getInterface("201583242907d1f93180e7d2d2ee8817", 11).accessFunc(11, new Object[0], this);
        }
        // Returns the live entry, so changes made through it show up in isOpen and in the texts.
        return this.specialPayment;
    }
}
