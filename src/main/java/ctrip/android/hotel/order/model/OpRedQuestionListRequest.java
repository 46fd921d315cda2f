/*
 * Request bean for a question list, mapped with ProtoBufferField tags only. A RequestHead goes
 * under tag 255. Tags 1 to 7 carry bu, the order ID, a keyword, a session ID, a user value, a case
 * value and a boolean flag. It shares its realServiceCode with OpRedQuestionListResponse.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class OpRedQuestionListRequest extends CtripBusinessBean implements Cloneable{
public OpRedQuestionListRequest(){
 super.realServiceCode="17302401";}
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=255,
type=ProtoBufferField.Datatype.MESSAGE)
public RequestHead head=new RequestHead();
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=1,
type=ProtoBufferField.Datatype.STRING)
public String bu="";
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=2,
type=ProtoBufferField.Datatype.INT64)
public long orderId=0;
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=3,
type=ProtoBufferField.Datatype.STRING)
public String keyword="";
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=4,
type=ProtoBufferField.Datatype.INT64)
public long sessionId=0;
/**
 * The same OpRedUserValue type used in OpRedQuestionDetailRequest, created non-null so its fields
 * can be set directly.
 */
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=5,
type=ProtoBufferField.Datatype.MESSAGE)
public OpRedUserValue value=new OpRedUserValue();
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=6,
type=ProtoBufferField.Datatype.STRING)
public String caseValue="";
/**
 * Stays false unless a caller sets it.
 */
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=7,
type=ProtoBufferField.Datatype.BOOL)
public boolean gengeralQuestion=false;
}
