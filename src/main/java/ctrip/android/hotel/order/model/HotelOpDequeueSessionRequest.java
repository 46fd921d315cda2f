/*
 * Carries the request that takes a session out of the queue: the session id from the earlier
 * enqueue reply, the reason for leaving, whether a message was already sent, and the user identity
 * in OpRedUserValue. The constructor gives every field a zero, false or new-object default and
 * sets the same realServiceCode value that HotelOpDequeueSessionResponse passes to its superclass.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class HotelOpDequeueSessionRequest extends CtripBusinessBean implements Cloneable {
    @ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public RequestHead head;//请求头（包含时间戳、版本、客户端ID等信息）

    @ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
    public int serviceVersion;//服务版本

    /**
     * Stays 0L unless the caller copies in the id returned when the session joined the queue.
     */
    @ProtoBufferField(tag = 2, type = Datatype.INT64, label = Label.OPTIONAL)
    public long sessionId;//详细参考进队列请求返回

    /**
     * Starts at 0, which is not the user-exit value 1, so the caller has to set the scene itself.
     */
    @ProtoBufferField(tag = 3, type = Datatype.INT32, label = Label.OPTIONAL)
    public int dequeueScene;//取消进队列类型：1用户主动退出。详细参考进队列编码对照表

    @ProtoBufferField(tag = 4, type = Datatype.BOOL, label = Label.OPTIONAL)
    public boolean hasSentMsg;//详细参考进队列编码对照表

    @ProtoBufferField(tag = 5, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public OpRedUserValue value;//存储参考RedUID等身份信息，详细参考进队列编码对照表

    public HotelOpDequeueSessionRequest() {
        this.head = new RequestHead();
        this.serviceVersion = 0;
        this.sessionId = 0L;
        this.dequeueScene = 0;
        this.hasSentMsg = false;
        this.value = new OpRedUserValue();
        this.realServiceCode = "17301201";
    }

}
