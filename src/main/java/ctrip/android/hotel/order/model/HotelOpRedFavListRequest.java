/*
 * Requests the operator list that HotelOpRedFavListResponse returns for one business line, sending
 * the bu code and the user identity. The constructor defaults bu to an empty string and value to a
 * new object, and sets the realServiceCode that HotelOpRedFavListResponse also sets.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class HotelOpRedFavListRequest extends CtripBusinessBean implements Cloneable {
    @ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public RequestHead head;//请求头（包含时间戳、版本、客户端ID等信息）

    @ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
    public int serviceVersion;//服务版本

    /*回传值：查询记录订单页传HotelOrder-业务线Code(由IM后端提供)*/
    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String bu;

    /**
     * Starts as a new OpRedUserValue, so a caller can set its fields without creating it first.
     */
    @ProtoBufferField(tag = 3, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public OpRedUserValue value;//存储参考RedUID等身份信息，详细参考进队列编码对照表

    public HotelOpRedFavListRequest() {
        this.head = new RequestHead();
        this.serviceVersion = 0;
        this.bu = "";
        this.value = new OpRedUserValue();
        this.realServiceCode = "17301801";
    }

}
