/*
 * Reply to NetPromoterScoreInfoRequest. The constructor hands the request's service code to
 * HotelCommonSimpleResultResponse, and the class declares its own result and message fields under
 * tags 1 and 2.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.common.HotelCommonSimpleResultResponse;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class NetPromoterScoreInfoResponse extends HotelCommonSimpleResultResponse{
public NetPromoterScoreInfoResponse(){
super("17503101");}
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
}
