/*
 * Builds the queue-entry request that picks or skips an operator: an order id, a single opRedUID
 * or a list in opRedUIDs, the sessionid from an earlier reply, a business-line code, a scene type
 * and the user identity. The constructor leaves no field null; strings start empty, ids start at
 * 0L, the UID list starts empty, and realServiceCode gets the value that HotelOpRedChooseResponse
 * also sets.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

import java.util.ArrayList;

public class HotelOpRedChooseRequest extends CtripBusinessBean implements Cloneable {
    @ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public RequestHead head;//请求头（包含时间戳、版本、客户端ID等信息）

    @ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
    public int serviceVersion;//服务版本

    /*酒店航班/景点门票预订成功页面中进队列订单号*/
    @ProtoBufferField(tag = 2, type = Datatype.INT64, label = Label.OPTIONAL)
    public long orderId;

    /*具体跳过的操盘手ID，由IM进线接口提供*/
    @ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
    public String opRedUID;

    /*首次进队列不需要此参数；跳过时需要接口值，否则业务无法正常追踪user排队信息*/
    @ProtoBufferField(tag = 4, type = Datatype.INT64, label = Label.OPTIONAL)
    public long sessionid;

    /*业务线Code，由IM提供*/
    @ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.OPTIONAL)
    public String bu;

    /*更多详情中需要跳过的操盘手ID列表*/
    @ProtoBufferField(tag = 6, type = Datatype.STRING, label = Label.REPEATED)
    public ArrayList<String> opRedUIDs;

    /*场景：如机票预订传入Flight*/
    @ProtoBufferField(tag = 7, type = Datatype.STRING, label = Label.OPTIONAL)
    public String sceneType;

    /**
     * Like the other requests here, value carries the OpRedUserValue identity; the constructor
     * creates it empty, so the caller fills in its fields rather than creating it.
     */
    @ProtoBufferField(tag = 8, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public OpRedUserValue value;

    public HotelOpRedChooseRequest() {
        this.head = new RequestHead();
        this.serviceVersion = 0;
        this.orderId = 0L;
        this.opRedUID = "";
        this.sessionid = 0L;
        this.bu = "";
        this.opRedUIDs = new ArrayList<String>();
        this.sceneType = "";
        this.value = new OpRedUserValue();
        this.realServiceCode = "17301101";
    }

}
