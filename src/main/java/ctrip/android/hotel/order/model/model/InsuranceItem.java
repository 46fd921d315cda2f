/*
 * One entry of the request's repeated insurance list, with a type, an insurance id and an action.
 * These are optional protobuf fields tagged 1 to 3, starting at 0 or an empty string.
 */
package ctrip.android.hotel.order.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class InsuranceItem extends CtripBusinessBean implements Cloneable {
    public InsuranceItem() {
        // Uses the same service code as the request and response beans.
        super.realServiceCode = "17302801";
    }
    /**
     * type
     */
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int type = 0;

    /**
     * insuranceid
     */
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String insuranceId = "";

    /**
     * action
     */
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int action = 0;
}
