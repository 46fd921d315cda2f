/*
 * Request bean for an optional order change, mapped with ProtoBufferField tags only. A RequestHead
 * goes under tag 255, followed by the order ID, a repeated list of change entries, an operate type
 * and a refund type. It shares its realServiceCode with OrderOptionalModifyResponse.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.HotelOrderOpsModifyInfoModel;
import ctrip.android.hotel.model.model.RequestHead;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class OrderOptionalModifyRequest extends CtripBusinessBean implements Cloneable{
public OrderOptionalModifyRequest(){
 super.realServiceCode="17300501";}
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=255,
type=ProtoBufferField.Datatype.MESSAGE)
public RequestHead head=new RequestHead();
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=1,
type=ProtoBufferField.Datatype.INT64)
public long orderId=0;
/**
 * Created empty and not null, so callers add entries to it directly before sending.
 */
@ProtoBufferField(
label=ProtoBufferField.Label.REPEATED,
tag=2,
type=ProtoBufferField.Datatype.MESSAGE)
public ArrayList<HotelOrderOpsModifyInfoModel> modifyInfoList=new ArrayList<HotelOrderOpsModifyInfoModel>();
/**
 * operateType and refundType both stay 0 until set.
 */
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=3,
type=ProtoBufferField.Datatype.INT32)
public int operateType=0;
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=4,
type=ProtoBufferField.Datatype.INT32)
public int refundType=0;
}
