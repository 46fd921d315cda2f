/*
 * Holds one process step for display, made of its time and detail text, under both SerializeField
 * positions and protobuf tags. Its constructor sets a fixed service code on the inherited field.
 */
package ctrip.android.hotel.order.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/* 用于流程节点的展示 */
public class HotelOrderPostStepsModel extends CtripBusinessBean implements Cloneable{
    /**
     * statusTime is marked DateTime for SerializeField but STRING for protobuf, while the Java
     * field itself stays a String for both paths.
     */
    @SerializeField(format = "", index = 0, type = SerializeType.DateTime, length = 0, require = true, serverType = "")
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String statusTime="";
    @SerializeField(format = "", index = 1, type = SerializeType.Dynamic, length = 0, require = true, serverType = "")
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String statusDetail="";

    public HotelOrderPostStepsModel() {
        super.realServiceCode = "15006301";
    }
}
