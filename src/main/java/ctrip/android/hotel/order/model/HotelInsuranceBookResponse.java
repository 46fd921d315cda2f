/*
 * Response bean for the same service code as the request. It holds an integer result and a
 * message, both optional protobuf fields whose initial values are 0 and an empty string.
 */
package ctrip.android.hotel.order.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class HotelInsuranceBookResponse extends CtripBusinessBean implements Cloneable {
    public HotelInsuranceBookResponse() {
        super.realServiceCode = "17302801";
    }

    /**
     * result
     */
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int result = 0;

    /**
     * resultmessage
     */
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String resultMessage = "";
}
