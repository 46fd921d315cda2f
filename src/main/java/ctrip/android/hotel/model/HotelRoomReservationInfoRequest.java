/*
 * Request for the booking page check that bundles the chosen rate plan, the guest's requirements,
 * tracing data and any pre-order operation. The constructor stores the domestic service code in
 * the inherited realServiceCode field.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.PreOrderOperationInfo;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * The reservation check of the booking page.
 */
public class HotelRoomReservationInfoRequest extends CtripBusinessBean implements Cloneable {
    public HotelRoomReservationInfoRequest() {
        // Domestic code; RoomReservationManager switches overseas orders to 15020401.
        super.realServiceCode = "17020201";
    }

    public BookRatePlanInfo bookRatePlanInfo = new BookRatePlanInfo();
    /**
     * Extra rate plan data held as bare integers; the list starts empty.
     */
    public ArrayList<Integer> bookRatePlanAddInfo = new ArrayList<>();
    public BookRequireInfo bookRequireInfo = new BookRequireInfo();
    public BookTraceInfo bookTraceInfo = new BookTraceInfo();
    public String originalOrderID = "";
    public PreOrderOperationInfo preOrderOperationInfo = new PreOrderOperationInfo();
}
