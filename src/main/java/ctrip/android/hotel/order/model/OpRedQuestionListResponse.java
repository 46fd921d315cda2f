/*
 * Reply to OpRedQuestionListRequest, sharing its realServiceCode. A ResponseHead goes under tag
 * 255. Tags 1 to 6 hold a status code, a message, a flat question list, a guid, a case value and a
 * list of QuestionSection entries.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.android.hotel.order.model.model.QuestionSection;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class OpRedQuestionListResponse extends CtripBusinessBean implements Cloneable{
public OpRedQuestionListResponse(){
 super.realServiceCode="17302401";}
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
 * Its elements are HotelBasicItemSettingModel, the type of
 * OpRedQuestionDetailRequest.questionModel, so a chosen item can feed that request.
 */
@ProtoBufferField(
label=ProtoBufferField.Label.REPEATED,
tag=3,
type=ProtoBufferField.Datatype.MESSAGE)
public ArrayList<HotelBasicItemSettingModel> questionList=new ArrayList<HotelBasicItemSettingModel>();
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=4,
type=ProtoBufferField.Datatype.STRING)
public String guid="";
/**
 * Both OpRedQuestion request beans also carry a caseValue string under their own tags.
 */
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=5,
type=ProtoBufferField.Datatype.STRING)
public String caseValue="";
@ProtoBufferField(
label=ProtoBufferField.Label.REPEATED,
tag=6,
type=ProtoBufferField.Datatype.MESSAGE)
public ArrayList<QuestionSection> section=new ArrayList<QuestionSection>();
}
