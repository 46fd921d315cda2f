/*
 * Request bean that sends an order ID, a list of op user IDs, a session ID and an OpRedUserValue.
 * Each field maps to a protobuf tag through its annotation. The constructor fixes the service
 * code.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class HotelCanCommentOpRedRequest
        extends CtripBusinessBean
        implements Cloneable {

    /**
     * The head uses tag 255, apart from the body fields numbered 1 to 4.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 255, type = ProtoBufferField.Datatype.MESSAGE)
    public RequestHead head = new RequestHead();

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT64)
    public long orderId = 0L;

    /**
     * REPEATED field: each string in the list is one op user ID; the list starts empty.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.REPEATED, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public ArrayList<String> opUserIdList = new ArrayList();

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.INT64)
    public long sessionId = 0L;

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.MESSAGE)
    public OpRedUserValue value = new OpRedUserValue();

    public HotelCanCommentOpRedRequest() {
        this.realServiceCode = "17302201";
    }
}
