/*
 * Holds tracing values for the booking page: two trace strings copied from the page request, a
 * pass-through code from the room reservation response, an order id, and start and end timestamps
 * of the booking check. All string fields start as empty strings and the timestamps as 0 until a
 * setter or handler writes them. Each method other than the constructor first asks ASMUtils for a
 * handler under its own index and delegates to it when one exists.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.business.ViewModel;

/**
 * 存储追踪相关信息
 */
public class TraceViewModel extends ViewModel {
    /**
     * 最低价房型渠道信息
     */
    private String minPriceRoomTraceInfo = "";

    /**
     * 每日房价渠道信息
     */
    private String detailPriceTraceInfo = "";

    /**
     * 订单OID
     */
    private String oid = "";

    /**
     * 传给下单接口的跟踪码
     */
    private String passToOrderCreation = "";

    public TraceViewModel() {}

    /**
     * Overwrites both trace strings with the request's values, which may replace the empty
     * defaults with null; bean itself must not be null.
     */
    public void saveCacheBean(HotelOrderPageRequest bean){
        if (ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 1) != null) {
            ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 1).accessFunc(1, new Object[]{bean}, this);
            return;
        }
        minPriceRoomTraceInfo = bean.minPriceRoomTraceInfo;
        detailPriceTraceInfo = bean.detailPriceTraceInfo;
    }

    /**
     * A null response is ignored, so passToOrderCreation keeps its earlier value or the empty
     * default.
     */
    public void handleRoomReservationInfoResponse(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 2) != null) {
            ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 2).accessFunc(2, new Object[]{response}, this);
            return;
        }
        if (response != null) {
            passToOrderCreation = response.passToOrderCreation;
        }
    }

    /**
     * Raw timestamps stored as given. The class computes no duration from them, and both read 0
     * until set.
     */
    private long timeRoomBookingCheckStart;
    private long timeRoomBookingCheckEnd;

    public void setTimeRoomBookingCheckStart(long timeRoomBookingCheckStart) {
        if (ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 3) != null) {
            ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 3).accessFunc(3, new Object[]{new Long(timeRoomBookingCheckStart)}, this);
            return;
        }
        this.timeRoomBookingCheckStart = timeRoomBookingCheckStart;
    }

    public void setTimeRoomBookingCheckEnd(long timeRoomBookingCheckEnd) {
        if (ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 4) != null) {
            ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 4).accessFunc(4, new Object[]{new Long(timeRoomBookingCheckEnd)}, this);
            return;
        }
        this.timeRoomBookingCheckEnd = timeRoomBookingCheckEnd;
    }

    /**
     * Returns the stored value unless a handler supplies one, which is unboxed from the Long it
     * returns.
     */
    public long getTimeRoomBookingCheckStart() {
        return ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 5) != null ? ((Long) ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 5).accessFunc(5, new Object[0], this)).longValue() : timeRoomBookingCheckStart;
    }

    public long getTimeRoomBookingCheckEnd() {
        return ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 6) != null ? ((Long) ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 6).accessFunc(6, new Object[0], this)).longValue() : timeRoomBookingCheckEnd;
    }

    /**
     * Stores the id without checks; getOID returns it exactly as given.
     */
    public void setOID(String oid) {
        if (ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 7) != null) {
            ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 7).accessFunc(7, new Object[]{oid}, this);
            return;
        }
        this.oid = oid;
    }

    public String getOID() {
        return ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 8) != null ? (String) ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 8).accessFunc(8, new Object[0], this) : oid;
    }

    /**
     * These two return the values saved by saveCacheBean, or empty strings if it has not run.
     */
    public String getMinPriceRoomTraceInfo() {
        return ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 9) != null ? (String) ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 9).accessFunc(9, new Object[0], this) : minPriceRoomTraceInfo;
    }

    public String getDetailPriceTraceInfo() {
        return ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 10) != null ? (String) ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 10).accessFunc(10, new Object[0], this) : detailPriceTraceInfo;
    }

    public String getPassToOrderCreation() {
        return ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 11) != null ? (String) ASMUtils.getInterface("4e3fca4185f575fef5cf0b362830f800", 11).accessFunc(11, new Object[0], this) : passToOrderCreation;
    }
}
