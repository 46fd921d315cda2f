/*
 * Holds two integer values as optional protobuf fields, and its constructor sets a fixed service
 * code on the inherited field.
 */
package ctrip.android.hotel.order.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class OpRedUserValue extends CtripBusinessBean implements Cloneable{
    /**
     * Both fields default to 1 rather than 0, so an instance that nothing has set reports 1 for
     * each.
     */
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int uIValue=1;
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int selfServiceValue=1;

    public OpRedUserValue() {
        super.realServiceCode = "17302601";
    }
}
