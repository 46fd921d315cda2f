/*
 * Request bean for an order FAQ list. It carries a text value, an order id, a hotel id, a hotel
 * name, and check-in and check-out dates. Each field has two annotations, one for the
 * SerializeField encoder and one for protobuf. The SerializeField index runs from 0 to 5 in the
 * same order as protobuf tags 1 to 6, so a new field needs both an index and a tag that keep this
 * order. The two dates go out as strings under protobuf, while their SerializeField entries
 * declare a DateTime server type with length 8.
 */
package ctrip.android.hotel.order.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * Unlike the OpRed requests, this bean has no request head field.
 */
public class HotelOrderFaqListRequest extends CtripBusinessBean implements Cloneable {
    public HotelOrderFaqListRequest(){
        // Only the service code is set here; every field already has a non-null default.
        this.realServiceCode="17600001";
    }

    /**
     * 文本
     */
    @SerializeField(index = 0, type = SerializeType.Dynamic, format = "", require = true, serverType = "", length = 0)
    @ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
    public String caseValue = "";

    /**
     * 订单ID
     */
    @SerializeField(index = 1, type = SerializeType.Int20, format = "", require = true, serverType = "", length = 0)
    @ProtoBufferField(tag = 2, type = Datatype.INT64, label = Label.OPTIONAL)
    public long orderID = 0;

    /**
     * HotelId
     */
    @SerializeField(index = 2, type = SerializeType.Default, format = "", require = true, serverType = "Int32", length = 10)
    @ProtoBufferField(tag = 3, type = Datatype.INT32, label = Label.OPTIONAL)
    public int hotelID = 0;

    /**
     * HotelName
     */
    @SerializeField(index = 3, type = SerializeType.Dynamic, format = "", require = true, serverType = "String", length = 0)
    @ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
    public String hotelName = "";
    /**
     * 入住日期
     */
    @SerializeField(index = 4, type = SerializeType.Default, format = "", require = true, serverType = "DateTime", length = 8)
    @ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.OPTIONAL)
    public String checkInDate = "";
    /**
     * 离店日期
     */
    @SerializeField(index = 5, type = SerializeType.Default, format = "", require = true, serverType = "DateTime", length = 8)
    @ProtoBufferField(tag = 6, type = Datatype.STRING, label = Label.OPTIONAL)
    public String checkOutDate = "";
}
