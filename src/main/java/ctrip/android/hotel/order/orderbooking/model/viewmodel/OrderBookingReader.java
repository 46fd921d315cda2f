/*
 * Gives read-only access to booking values held by an OrderBookingViewModel. Each getter takes one
 * value from the view model or from one of its sub-models (pay, check-in info, create result,
 * member points) and returns it unchanged. Before that, each getter defers to ASMUtils when a
 * dispatcher is registered for it.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelArrivalTimeItem;
import ctrip.android.hotel.model.model.HotelMemberPointReward;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.PreOrderOperationInfo;

public class OrderBookingReader {
    /**
     * The view model every getter reads from; it is set once in the constructor and never
     * replaced.
     */
    private final OrderBookingViewModel context;

    public OrderBookingReader(OrderBookingViewModel context) {
        this.context = context;
    }

    public HotelPayTypeEnum getPayType() {
        // When ASMUtils returns a dispatcher for this class key and this method's index, the call
        // is handed to it and its result is returned; otherwise the body below runs. The other
        // methods follow the same pattern, each with its own index.
        if (ASMUtils.getInterface("edd3ad96cf340c250e72f4140cb9c9e4", 1) != null) {
            return (HotelPayTypeEnum) ASMUtils.getInterface("edd3ad96cf340c250e72f4140cb9c9e4", 1).accessFunc(1, new Object[0], this);
        }
        return context.getPayModel().getHotelPayTypeEnum();
    }

    public boolean isConfirmed() {
        if (ASMUtils.getInterface("edd3ad96cf340c250e72f4140cb9c9e4", 2) != null) {
            return (boolean) ASMUtils.getInterface("edd3ad96cf340c250e72f4140cb9c9e4", 2).accessFunc(2, new Object[0], this);
        }
        // The result is whether the view model reports an inland order.
        return context.isInlandOrder();
    }

    public HotelArrivalTimeItem getArrivalTimeItem() {
        if (ASMUtils.getInterface("edd3ad96cf340c250e72f4140cb9c9e4", 4) != null) {
            return (HotelArrivalTimeItem) ASMUtils.getInterface("edd3ad96cf340c250e72f4140cb9c9e4", 4).accessFunc(4, new Object[0], this);
        }
        // Reads through the check-in info and the arrive time without null checks, so a missing
        // link in the chain throws NullPointerException.
        return context.getCheckInfoModel().getArriveTime().getSelectedArriveTimeItem();
    }

    public boolean isFieldPay() {
        if (ASMUtils.getInterface("edd3ad96cf340c250e72f4140cb9c9e4", 5) != null) {
            return (boolean) ASMUtils.getInterface("edd3ad96cf340c250e72f4140cb9c9e4", 5).accessFunc(5, new Object[0], this);
        }
        return context.getPayModel().isFieldPay();
    }

    public int getRoomCount() {
        if (ASMUtils.getInterface("edd3ad96cf340c250e72f4140cb9c9e4", 6) != null) {
            return (int) ASMUtils.getInterface("edd3ad96cf340c250e72f4140cb9c9e4", 6).accessFunc(6, new Object[0], this);
        }
        // The room count is the view model's submit count.
        return context.getSubmitCount();
    }

    public PreOrderOperationInfo getPreOrderOperationInfo() {
        if (ASMUtils.getInterface("edd3ad96cf340c250e72f4140cb9c9e4", 7) != null) {
            return (PreOrderOperationInfo) ASMUtils.getInterface("edd3ad96cf340c250e72f4140cb9c9e4", 7).accessFunc(7, new Object[0], this);
        }
        return context.getCreateResultModel().getPreOrderOperationInfo();
    }

    public HotelMemberPointReward getMemberPointReward() {
        if (ASMUtils.getInterface("edd3ad96cf340c250e72f4140cb9c9e4", 8) != null) {
            return (HotelMemberPointReward) ASMUtils.getInterface("edd3ad96cf340c250e72f4140cb9c9e4", 8).accessFunc(8, new Object[0], this);
        }
        return context.getMemberPointModel().getHotelMemberPointReward();
    }
}
