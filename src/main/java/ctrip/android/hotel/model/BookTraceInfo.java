package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * Tracing data that follows the booking from the list and detail pages.
 */
public class BookTraceInfo extends CtripBusinessBean implements Cloneable {
    public String minPriceRoomTraceInfo = "";
    public String sourceFromTag = "";
    public String detailPriceTraceInfo = "";
    public int lastPage = 0;
    public String passToOrderInput = "";
}
