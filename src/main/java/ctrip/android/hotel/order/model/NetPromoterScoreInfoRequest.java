/*
 * Request bean that sends one NetPromoterScoreModel under tag 1, with a RequestHead under tag 255.
 * Its realServiceCode equals the code that NetPromoterScoreInfoResponse passes to its superclass.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.NetPromoterScoreModel;
import ctrip.android.hotel.model.model.RequestHead;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class NetPromoterScoreInfoRequest extends CtripBusinessBean implements Cloneable{
public NetPromoterScoreInfoRequest(){
 super.realServiceCode="17503101";}
/**
 * Tag 255 keeps the head apart from the body tags, which start at 1.
 */
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=255,
type=ProtoBufferField.Datatype.MESSAGE)
public RequestHead head=new RequestHead();
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=1,
type=ProtoBufferField.Datatype.MESSAGE)
public NetPromoterScoreModel netPromoterScoreModel=new NetPromoterScoreModel();
}
