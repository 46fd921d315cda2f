package ctrip.android.hotel.model.common;

import ctrip.business.CtripBusinessBean;

/**
 * A request of up to two ints, shared by several simple calls.
 */
public class HotelCommonSimpleIntRequest extends CtripBusinessBean implements Cloneable {
    /**
     * One request class serves several simple calls; the caller names the service by its code.
     */
    public HotelCommonSimpleIntRequest(String serviceCode) {
        super.realServiceCode = serviceCode;
    }

    public int value1 = 0;
    public int value2 = 0;
}
