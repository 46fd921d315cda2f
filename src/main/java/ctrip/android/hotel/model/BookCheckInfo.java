package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * Flags and the latest arrival time sent with a booking check.
 */
public class BookCheckInfo extends CtripBusinessBean implements Cloneable {
    public int controlBitMap = 0;
    public String latestArrivalTime = "";
}
