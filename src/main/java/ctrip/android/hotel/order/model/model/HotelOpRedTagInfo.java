/*
 * Holds one tag as an id and its text content, both optional protobuf strings that default to
 * empty, and its constructor sets a fixed service code on the inherited field.
 */
package ctrip.android.hotel.order.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class HotelOpRedTagInfo extends CtripBusinessBean implements Cloneable{
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String serviceTagId="";
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String tagContent="";

    public HotelOpRedTagInfo() {
        super.realServiceCode = "17301501";
    }
}
