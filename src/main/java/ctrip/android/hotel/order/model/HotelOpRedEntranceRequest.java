/*
 * Asks for the operator entrance for an order, sending the order id, a parent order id for changed
 * flight tickets and the user identity in OpRedUserValue. The constructor sets both ids to 0L and
 * value to a new object, and sets the realServiceCode that HotelOpRedEntranceResponse also uses.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class HotelOpRedEntranceRequest extends CtripBusinessBean implements Cloneable {
    @ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public RequestHead head;//请求头（包含时间戳、版本、客户端ID等信息）

    @ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
    public int serviceVersion;//服务版本

    /*注意：youid,memberid,b440会自动透传*/
    @ProtoBufferField(tag = 2, type = Datatype.INT64, label = Label.OPTIONAL)
    public long orderId;//酒店：订单Id,机票：上层主订单id

    /**
     * An INT64 long like orderId; it stays 0L unless the caller sets it.
     */
    @ProtoBufferField(tag = 3, type = Datatype.INT64, label = Label.OPTIONAL)
    public long oriOrderId;//机票改签单： 母单号

    @ProtoBufferField(tag = 4, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public OpRedUserValue value;//存储参考RedUID等身份信息，详细参考进队列编码对照表

    public HotelOpRedEntranceRequest() {
        this.head = new RequestHead();
        this.serviceVersion = 0;
        this.orderId = 0L;
        this.oriOrderId = 0L;
        this.value = new OpRedUserValue();
        this.realServiceCode = "17300801";
    }

}
