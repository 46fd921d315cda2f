/*
 * Reply to OpRedQuestionDetailRequest. It passes the request's service code to
 * HotelCommonSimpleResultResponse and adds a result code, a message and a boolean under tags 1 to
 * 3.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.common.HotelCommonSimpleResultResponse;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class OpRedQuestionDetailResponse extends HotelCommonSimpleResultResponse{
public OpRedQuestionDetailResponse(){
super("17302501");}
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=1,
type=ProtoBufferField.Datatype.INT32)
public int result=0;
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=2,
type=ProtoBufferField.Datatype.STRING)
public String resultMessage= "";
/**
 * Stays false unless the reply sets tag 3.
 */
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=3,
type=ProtoBufferField.Datatype.BOOL)
public boolean immediateManualService= false;
}
