package ctrip.android.hotel.model.common;

import ctrip.business.CtripBusinessBean;

/**
 * A plain result shared by several calls; realServiceCodeV2 names the call it answered.
 */
public class HotelCommonSimpleResultResponse extends CtripBusinessBean implements Cloneable {
    public HotelCommonSimpleResultResponse() {
    }

    public HotelCommonSimpleResultResponse(String serviceCode) {
        super.realServiceCode = serviceCode;
    }

    public String realServiceCodeV2 = "";
    public String value = "";
    public String resultMessage = "";
}
