/*
 * Reply to OrderOptionalModifyRequest, sharing its realServiceCode. It holds a ResponseHead under
 * tag 255, then a status code, a message and a repeated list of HotelOrderOpsModifyResultModel
 * under tags 1 to 3.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.android.hotel.order.model.model.HotelOrderOpsModifyResultModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class OrderOptionalModifyResponse extends CtripBusinessBean implements Cloneable{
public OrderOptionalModifyResponse(){
 super.realServiceCode="17300501";}
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=255,
type=ProtoBufferField.Datatype.MESSAGE)
public ResponseHead head=new ResponseHead();
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=1,
type=ProtoBufferField.Datatype.INT32)
public int result=0;
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=2,
type=ProtoBufferField.Datatype.STRING)
public String resultMessage="";
/**
 * Starts as an empty list, so a fresh bean can be iterated without a null check.
 */
@ProtoBufferField(
label=ProtoBufferField.Label.REPEATED,
tag=3,
type=ProtoBufferField.Datatype.MESSAGE)
public ArrayList<HotelOrderOpsModifyResultModel> opsResultList=new ArrayList<HotelOrderOpsModifyResultModel>();
}
