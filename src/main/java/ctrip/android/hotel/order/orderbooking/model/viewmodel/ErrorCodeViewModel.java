/*
 * Turns the result code of a booking-check response into flags the booking page can query: a
 * general warning, a price change, or a mBoTaoBookingFail warning. handleBookingCheckResponse
 * first calls clean, which resets every flag and the message and empties the pre-order button list
 * held by the OrderBookingReader. It then sets only what the current code implies, so no state
 * carries over between responses. Every method first asks ASMUtils.getInterface for a handler
 * under this class key and its own index, and forwards the call when one exists.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.business.ViewModel;

public class ErrorCodeViewModel extends ViewModel {
    /**
     * clean needs this reader, and its pre-order operation info, to be non-null.
     */
    private OrderBookingReader orderHolder;
    // 警告文案
    private String warningMessage = "";
    private String unavailableRoomInfoText = "";
    private boolean hasErrorFlag = false;
    private boolean priceChanged;
    // 记录酒店变化的状态
    public BaseHotelOrderCacheBean.HotelStatusChangeType hotelStatusType = BaseHotelOrderCacheBean.HotelStatusChangeType.NoStatusChange;
    public boolean mBoTaoBookingFail = false;

    public ErrorCodeViewModel(OrderBookingReader orderHolder) {
        this.orderHolder = orderHolder;
    }

    /**
     * responseModel must be non-null.
     */
    public void handleBookingCheckResponse(HotelRoomReservationInfoResponse responseModel) {
        if (ASMUtils.getInterface("f01e2ba6497e653604f7a71bba6b5d7c", 1) != null) {
            ASMUtils.getInterface("f01e2ba6497e653604f7a71bba6b5d7c", 1).accessFunc(1, new Object[]{responseModel}, this);
            return;
        }
        // 先清理一遍
        this.clean();
        // Copied for every result code, including codes the switch ignores.
        unavailableRoomInfoText = responseModel.unavailableRoomInfo;

        // Code 100 sets the warning and the error flag; 101 sets only priceChanged; 104 sets the
        // warning and mBoTaoBookingFail but leaves hasError false. Any other code, for example 0,
        // leaves the cleared state, with an empty warning and all flags false.
        switch (responseModel.result) {
            case 100: // check提示警告
                this.hasErrorFlag = true;
                this.warningMessage = responseModel.resultMessage;
                break;
            case 101:
                this.priceChanged = true;
                break;
            case 104:
                this.warningMessage = responseModel.resultMessage;
                mBoTaoBookingFail = true;
                break;
        }
    }

    public BaseHotelOrderCacheBean.HotelStatusChangeType getHotelStatusType() {
        if (ASMUtils.getInterface("f01e2ba6497e653604f7a71bba6b5d7c", 2) != null) {
            return (BaseHotelOrderCacheBean.HotelStatusChangeType) ASMUtils.getInterface("f01e2ba6497e653604f7a71bba6b5d7c", 2).accessFunc(2, new Object[]{}, this);
        }
        return hotelStatusType;
    }

    /**
     * Holds resultMessage after code 100 or 104, and the empty string after clean.
     */
    public String getWarningRM() {
        if (ASMUtils.getInterface("f01e2ba6497e653604f7a71bba6b5d7c", 3) != null) {
            return (String) ASMUtils.getInterface("f01e2ba6497e653604f7a71bba6b5d7c", 3).accessFunc(3, new Object[]{}, this);
        }
        return warningMessage;
    }

    public boolean isBoTaoBookingFail() {
        if (ASMUtils.getInterface("f01e2ba6497e653604f7a71bba6b5d7c", 4) != null) {
            return (boolean) ASMUtils.getInterface("f01e2ba6497e653604f7a71bba6b5d7c", 4).accessFunc(4, new Object[]{}, this);
        }
        return mBoTaoBookingFail;
    }

    public boolean hasError() {
        if (ASMUtils.getInterface("f01e2ba6497e653604f7a71bba6b5d7c", 5) != null) {
            return (boolean) ASMUtils.getInterface("f01e2ba6497e653604f7a71bba6b5d7c", 5).accessFunc(5, new Object[]{}, this);
        }
        return hasErrorFlag;
    }

    public boolean isPriceChange() {
        if (ASMUtils.getInterface("f01e2ba6497e653604f7a71bba6b5d7c", 6) != null) {
            return (boolean) ASMUtils.getInterface("f01e2ba6497e653604f7a71bba6b5d7c", 6).accessFunc(6, new Object[]{}, this);
        }
        return priceChanged;
    }

    @Override
    public void clean() {
        if (ASMUtils.getInterface("f01e2ba6497e653604f7a71bba6b5d7c", 7) != null) {
            ASMUtils.getInterface("f01e2ba6497e653604f7a71bba6b5d7c", 7).accessFunc(7, new Object[]{}, this);
            return;
        }
        this.priceChanged = false;
        this.warningMessage = "";
        this.hasErrorFlag = false;
        this.mBoTaoBookingFail = false;
        hotelStatusType = BaseHotelOrderCacheBean.HotelStatusChangeType.NoStatusChange;
        orderHolder.getPreOrderOperationInfo().preOrderOperationBtnInfoList.clear();
    }

    public String getUnavailableRoomInfo() {
        if (ASMUtils.getInterface("f01e2ba6497e653604f7a71bba6b5d7c", 8) != null) {
            return (String) ASMUtils.getInterface("f01e2ba6497e653604f7a71bba6b5d7c", 8).accessFunc(8, new Object[]{}, this);
        }
        return unavailableRoomInfoText;
    }
}
