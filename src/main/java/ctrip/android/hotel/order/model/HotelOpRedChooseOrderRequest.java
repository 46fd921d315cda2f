/*
 * Sends the order a user picks within a queue session: the session id, the hotel order id given
 * when joining the queue, the latest IM info string and the user identity. The constructor sets
 * zero, empty or new-object defaults and the realServiceCode shared with
 * HotelOpRedChooseOrderResponse.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class HotelOpRedChooseOrderRequest extends CtripBusinessBean implements Cloneable {
    @ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public RequestHead head;//请求头（包含时间戳、版本、客户端ID等信息）

    @ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
    public int serviceVersion;//服务版本

    @ProtoBufferField(tag = 2, type = Datatype.INT64, label = Label.OPTIONAL)
    public long sessionId;//进队列请求显示SessionId

    /**
     * Both orderId and sessionId are INT64 longs that default to 0L, so a caller that leaves
     * either unset sends 0 instead of a real id.
     */
    @ProtoBufferField(tag = 3, type = Datatype.INT64, label = Label.OPTIONAL)
    public long orderId;//进队列请求时传入的HotelOrderID

    @ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
    public String extInfo;//客户端最新获取到的IMInfo（IM自行定义）

    @ProtoBufferField(tag = 5, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public OpRedUserValue value;//存储参考RedUID等身份信息，详细参考进队列编码对照表

    public HotelOpRedChooseOrderRequest() {
        this.head = new RequestHead();
        this.serviceVersion = 0;
        this.sessionId = 0L;
        this.orderId = 0L;
        this.extInfo = "";
        this.value = new OpRedUserValue();
        this.realServiceCode = "17302002";
    }

}
