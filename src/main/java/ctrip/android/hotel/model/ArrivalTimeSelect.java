package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * The arrival time the guest picked when booking.
 */
public class ArrivalTimeSelect extends CtripBusinessBean implements Cloneable {
    public String arrivalTimeTxt = "";
    public String lastArrivalTime = "";
    public boolean needOverTimeGuarantee = false;
}
