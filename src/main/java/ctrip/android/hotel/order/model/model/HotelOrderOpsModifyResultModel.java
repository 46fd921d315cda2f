/*
 * Reports the outcome of one modify operation as a protobuf-only bean: a coupon number, an added
 * optional item id, a success flag and a message. The constructor sets a fixed service code on the
 * inherited realServiceCode field.
 */
package ctrip.android.hotel.order.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class HotelOrderOpsModifyResultModel extends CtripBusinessBean implements Cloneable{
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String couponNo="";
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int addOptionalItemID=0;
    /**
     * success starts false, so an instance that no response has filled reads as not successful.
     */
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.BOOL, label = ProtoBufferField.Label.OPTIONAL)
    public boolean success=false;
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String message="";

    public HotelOrderOpsModifyResultModel() {
        super.realServiceCode = "17300501";
    }
}
