/*
 * Request bean for an op's detail: a service version, the op user ID and an OpRedUserValue, each
 * tied to a protobuf tag, with the service code fixed in the constructor.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class HotelGetOpRedDetailRequest
        extends CtripBusinessBean
        implements Cloneable {

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 255, type = ProtoBufferField.Datatype.MESSAGE)
    public RequestHead head = new RequestHead();

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    public int serviceVersion = 0;

    /**
     * Defaults to an empty string, not null.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String opUserId = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.MESSAGE)
    public OpRedUserValue value = new OpRedUserValue();

    public HotelGetOpRedDetailRequest() {
        this.realServiceCode = "17302001";
    }
}
