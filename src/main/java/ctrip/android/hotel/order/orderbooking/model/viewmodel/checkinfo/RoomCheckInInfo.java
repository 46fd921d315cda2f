/*
 * Holds the room-count side of a booking's check-in data: the chosen quantity, the allowed minimum
 * and maximum, the guests per room, and the tip and warning texts. applyPageRequest seeds the
 * quantity and guest count. applyResponse then takes limits and texts from the reservation
 * response, builds both warnings against the quantity still held, and only after that tries to
 * select the response's room count. Every method first asks ASMUtils for a handler under this
 * class key and its own index; if one is returned, the call and its boxed arguments go to
 * accessFunc and the body below is skipped.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.checkinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.foundation.util.StringUtil;

/**
 * 房间入住信息
 */
public class RoomCheckInInfo {

    /**
     * Not bounds-checked when set by applyPageRequest; getRoomQuantity clamps it into
     * [minRoomQuantity, maxRoomQuantity] when read.
     */
    private int roomQuantity = 1;
    private boolean roomCountEditable;
    private int minRoomQuantity = 1;
    private int maxRoomQuantity = 10;
    private int maxGuestCounts = 1;
    /**
     * Only the value 1 produces a hold tip, and any non-zero value suppresses the locally built
     * remaining-rooms warning.
     */
    private int holdRoomQuantity = 0;
    private String roomWarning = "";
    private String remainingWarning = "";
    /**
     * Defaults to false, so neither locally built warning appears unless setShowWarning(true) runs
     * before applyResponse.
     */
    private boolean showWarning = false;
    private boolean modifyOrder;
    private String riskWarnTip = "";
    private int discountRecountPosition = 0;
    private String discountRecountTip = "";
    private int cancelPolicyChangePosition = 0;
    private String cancelPolicyChangeTip = "";

    public String getRiskWarnTip() {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 1) != null) {
            return (String) ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 1).accessFunc(1, new Object[0], this);
        }
        return riskWarnTip;
    }

    public RoomCheckInInfo() {
    }

    public boolean isRoomCountEditable() {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 2) != null) {
            return ((Boolean) ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 2).accessFunc(2, new Object[0], this)).booleanValue();
        }
        return roomCountEditable;
    }

    public void setRoomCountEditable(boolean mRoomCountEditable) {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 3) != null) {
            // The boolean is passed to the handler boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 3).accessFunc(3, new Object[]{new Byte(mRoomCountEditable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.roomCountEditable = mRoomCountEditable;
    }

    public void setShowWarning(boolean showWarning) {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 4) != null) {
            ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 4).accessFunc(4, new Object[]{new Byte(showWarning ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.showWarning = showWarning;
    }

    /**
     * 选择预定房间数
     */
    public boolean selectRoomQuantity(int newQuantity) {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 5) != null) {
            return (boolean) ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 5).accessFunc(5, new Object[]{new Integer(newQuantity)}, this);
        }
        // Returns true only when the quantity actually changes. With min 1, max 10 and current 2:
        // 2 gives false (unchanged), 11 gives false (above max), and 5 stores 5 and gives true.
        if (newQuantity <= 0 || newQuantity < minRoomQuantity || newQuantity > maxRoomQuantity || newQuantity == roomQuantity) {
            return false;
        } else {
            roomQuantity = newQuantity;
            return true;
        }
    }

    public int getRoomQuantity() {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 6) != null) {
            return (int) ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 6).accessFunc(6, new Object[0], this);
        }
        // Clamps and writes the result back into the field. With min 1 and max 10, a stored 12
        // becomes 10. If min is above max, say min 5 and max 4 with 3 stored, the first check sets
        // 5 and the second sets 4, so max wins.
        if (roomQuantity < minRoomQuantity) {
            roomQuantity = minRoomQuantity;
        }
        if (roomQuantity > maxRoomQuantity) {
            roomQuantity = maxRoomQuantity;
        }
        return roomQuantity;
    }

    public int getMinRoomQuantity() {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 7) != null) {
            return (int) ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 7).accessFunc(7, new Object[0], this);
        }
        return minRoomQuantity;
    }

    public int getMaxRoomQuantity() {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 8) != null) {
            return (int) ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 8).accessFunc(8, new Object[0], this);
        }
        return maxRoomQuantity;
    }

    public int getMaxGuestCounts() {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 9) != null) {
            return (int) ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 9).accessFunc(9, new Object[0], this);
        }
        return maxGuestCounts;
    }

    public String getRoomWarning() {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 10) != null) {
            return (String) ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 10).accessFunc(10, new Object[0], this);
        }
        // Null and empty are both returned as "", so callers can test with isEmpty without a null
        // check.
        return StringUtil.emptyOrNull(roomWarning) ? "" : roomWarning;
    }

    public String getRemainingWarning() {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 11) != null) {
            return (String) ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 11).accessFunc(11, new Object[0], this);
        }
        return StringUtil.emptyOrNull(remainingWarning) ? "" : remainingWarning;
    }

    public String getHoldRoomTip() {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 12) != null) {
            return (String) ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 12).accessFunc(12, new Object[0], this);
        }
        // Any other count, including 0 or 2 and above, gives an empty tip.
        return holdRoomQuantity == 1 ? "仅剩1间" : "";
    }

    public String getDiscountRecountTip() {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 13) != null) {
            return (String) ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 13).accessFunc(13, new Object[0], this);
        }
        // Only null is replaced by ""; an empty string is returned as stored.
        return discountRecountTip == null ? "" : discountRecountTip;
    }

    public int getDiscountRecountPosition() {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 14) != null) {
            return (int) ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 14).accessFunc(14, new Object[0], this);
        }
        return discountRecountPosition;
    }

    public int getCancelPolicyChangePosition() {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 15) != null) {
            return (int) ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 15).accessFunc(15, new Object[0], this);
        }
        return cancelPolicyChangePosition;
    }

    public String getCancelPolicyChangeTip() {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 16) != null) {
            return (String) ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 16).accessFunc(16, new Object[0], this);
        }
        // Unlike the other tip getters, returns the stored value without null substitution.
        return cancelPolicyChangeTip;
    }

    void applyPageRequest(HotelOrderPageRequest request) {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 17) != null) {
            ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 17).accessFunc(17, new Object[]{request}, this);
            return;
        }
        // The request must be non-null. The quantity is copied without validation and is clamped
        // later by getRoomQuantity.
        roomQuantity = request.roomQuantity;
        maxGuestCounts = request.maxGuestCounts;
    }

    void applyResponse(HotelRoomReservationInfoResponse response, OrderBookingViewModel viewModel) {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 18) != null) {
            ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 18).accessFunc(18, new Object[]{response, viewModel}, this);
            return;
        }
        // The response, its reservationBasicInfo and its reservationLimitInfo are all
        // dereferenced, so none may be null.
        maxGuestCounts = response.reservationBasicInfo.maxGuestCounts;//每房间最大客人数
        minRoomQuantity = response.reservationLimitInfo.minQuantityPerOrder;//每订单最小允许房间数
        maxRoomQuantity = response.reservationLimitInfo.maxQuantityPerOrder;//每订单最大允许房间数
        riskWarnTip = response.reservationLimitInfo.riskWarnTip;
        holdRoomQuantity = response.reservationLimitInfo.holdRoomQuantity;
        // modifyOrder must be set before the two warnings are built, because both are suppressed
        // when changing an order.
        modifyOrder = viewModel.isChangeOrder();//是否是订单修改
        // Both builders read the roomQuantity field as it was before this call, which usually
        // comes from applyPageRequest, so they must run before selectRoomQuantity replaces it.
        roomWarning = buildRoomWarning(response);
        remainingWarning = buildRemainingWarning(response);
        // The result is ignored: if the response count is out of the new bounds or equals the
        // current quantity, the old quantity stays.
        selectRoomQuantity(response.reservationBasicInfo.roomCount);
        discountRecountTip = response.reservationLimitInfo.pPDiscountReCountTip;
        cancelPolicyChangePosition = response.reservationLimitInfo.cancelPolicyChangePosition;
        cancelPolicyChangeTip = response.reservationLimitInfo.cancelPolicyChangeTip;
        discountRecountPosition = response.reservationLimitInfo.pPDiscountReCountPosition;
    }

    private String buildRoomWarning(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 19) != null) {
            return (String) ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 19).accessFunc(19, new Object[]{response}, this);
        }
        String roomWarning = "";
        // Uses the raw field, not the clamped getter. Example: quantity 1, response roomCount 2,
        // showWarning true and not modifying gives "此房型至少预订2间".
        if (roomQuantity < response.reservationBasicInfo.roomCount && showWarning && modifyOrder == false) {
            roomWarning = String.format("此房型至少预订%d间", response.reservationBasicInfo.roomCount);
        }
        // 结果码为103时直接使用服务端返回的文案
        if (response.result == 103) {
            // Overrides any local warning even when showWarning is false or the order is being
            // modified.
            roomWarning = response.resultMessage;
        }
        return roomWarning;
    }

    private String buildRemainingWarning(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 20) != null) {
            return (String) ASMUtils.getInterface("494fac8274146e0a16ebd07c38b6636c", 20).accessFunc(20, new Object[]{response}, this);
        }
        String remainingWarning = "";
        // holdRoomQuantity不为0时使用holdRoom的提示，不使用本地组装的剩余提示
        if (roomQuantity > response.reservationBasicInfo.roomCount && showWarning && modifyOrder == false
                && holdRoomQuantity == 0 && roomQuantity > 1) {
            remainingWarning = String.format("仅剩%d间", response.reservationBasicInfo.roomCount);
        }
        return remainingWarning;
    }


}
