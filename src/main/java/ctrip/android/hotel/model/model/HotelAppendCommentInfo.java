/*
 * Holds one appended comment for an order and a hotel; commitId and orderId are long, while
 * hotelId is a 32-bit int.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelAppendCommentInfo extends CtripBusinessBean implements Cloneable {
    public long commitId = 0;
    public String content = "";
    public int hotelId = 0;
    public String hotelName = "";
    public String inspireContent = "";
    public boolean isOverseas = false;
    public long orderId = 0;
    public String writingDate = "";
}
