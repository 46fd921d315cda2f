/*
 * Request bean for the detail of one question, mapped with ProtoBufferField tags only. A
 * RequestHead goes under tag 255. Tags 1 to 11 carry the user, thread and group IDs, the chosen
 * question model, the order ID, bu, guid, a session ID, a user value, a case value and a scene
 * type. Its realServiceCode matches the one OpRedQuestionDetailResponse passes to its superclass.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class OpRedQuestionDetailRequest extends CtripBusinessBean implements Cloneable{
public OpRedQuestionDetailRequest(){
 super.realServiceCode="17302501";}
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=255,
type=ProtoBufferField.Datatype.MESSAGE)
public RequestHead head=new RequestHead();
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=1,
type=ProtoBufferField.Datatype.STRING)
public String ctripUid="";
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=2,
type=ProtoBufferField.Datatype.STRING)
public String threadId="";
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=3,
type=ProtoBufferField.Datatype.STRING)
public String groupId="";
/**
 * The question is a HotelBasicItemSettingModel, the same element type as
 * OpRedQuestionListResponse.questionList, so an item taken from that list can be assigned here.
 */
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=4,
type=ProtoBufferField.Datatype.MESSAGE)
public HotelBasicItemSettingModel questionModel=new HotelBasicItemSettingModel();
/**
 * An INT64 tag held in a long, which stays 0 until an order is assigned.
 */
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=5,
type=ProtoBufferField.Datatype.INT64)
public long orderId=0;
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=6,
type=ProtoBufferField.Datatype.STRING)
public String bu="";
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=7,
type=ProtoBufferField.Datatype.STRING)
public String guid="";
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=8,
type=ProtoBufferField.Datatype.INT64)
public long sessionId=0;
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=9,
type=ProtoBufferField.Datatype.MESSAGE)
public OpRedUserValue value=new OpRedUserValue();
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=10,
type=ProtoBufferField.Datatype.STRING)
public String caseValue="";
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=11,
type=ProtoBufferField.Datatype.INT32)
public int sceneType=0;
}
