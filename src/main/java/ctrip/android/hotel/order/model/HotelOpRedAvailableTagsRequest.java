/*
 * Asks for the available tags for one opRedUID within one session, and also sends the user
 * identity in OpRedUserValue. The constructor defaults opRedUID to an empty string and sessionId
 * to 0L, and sets the realServiceCode that HotelOpRedAvailableTagsResponse also uses.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class HotelOpRedAvailableTagsRequest extends CtripBusinessBean implements Cloneable {
    @ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public RequestHead head;//请求头（包含时间戳、版本、客户端ID等信息）

    @ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
    public int serviceVersion;//服务版本

    /*操盘手ID，由IM进线接口提供*/
    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String opRedUID;

    /**
     * INT64 on the wire, so keep it a long; narrowing to int would lose any id above
     * 2,147,483,647.
     */
    @ProtoBufferField(tag = 3, type = Datatype.INT64, label = Label.OPTIONAL)
    public long sessionId;//进线请求返回

    @ProtoBufferField(tag = 4, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public OpRedUserValue value;//存储参考RedUID等身份信息，详细参考进队列编码对照表

    public HotelOpRedAvailableTagsRequest() {
        this.head = new RequestHead();
        this.serviceVersion = 0;
        this.opRedUID = "";
        this.sessionId = 0L;
        this.value = new OpRedUserValue();
        this.realServiceCode = "17301501";
    }

}
