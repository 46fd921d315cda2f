/*
 * Request bean for op status. It sends a service version, a repeated list of op user IDs, a
 * session ID, an order ID, a robot-chat flag and an OpRedUserValue. Each field is tied to its
 * protobuf tag by annotation, and the constructor fixes the service code.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class HotelGetOpStatusRequest
        extends CtripBusinessBean
        implements Cloneable {

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 255, type = ProtoBufferField.Datatype.MESSAGE)
    public RequestHead head = new RequestHead();

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    public int serviceVersion = 0;

    /**
     * REPEATED string field: one entry per op user ID, empty by default.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.REPEATED, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public ArrayList<String> opUids = new ArrayList();

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.INT64)
    public long sessionId = 0L;

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.INT64)
    public long orderId = 0L;

    /**
     * Defaults to false unless the caller sets it.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.BOOL)
    public boolean isRobotChat = false;

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.MESSAGE)
    public OpRedUserValue value = new OpRedUserValue();

    public HotelGetOpStatusRequest() {
        this.realServiceCode = "17300901";
    }
}
