/*
 * Reply to HotelUseCarRequest, sharing its realServiceCode. It holds a status code and a message
 * plus two repeated lists of HotelActionModel: actions and navigateToHotelModelList.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.HotelActionModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class HotelUseCarResponse extends CtripBusinessBean implements Cloneable{
public HotelUseCarResponse(){
 super.realServiceCode="15902501";}
/**
 * With no initializer, the int default of 0 applies until a reply fills it.
 */
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=1,
type=ProtoBufferField.Datatype.INT32)
public int result;
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=2,
type=ProtoBufferField.Datatype.STRING)
public String resultMessage="";
@ProtoBufferField(
label=ProtoBufferField.Label.REPEATED,
tag=3,
type=ProtoBufferField.Datatype.MESSAGE)
public ArrayList<HotelActionModel> actions=new ArrayList<HotelActionModel>();
/**
 * This list has the same element type as actions but its own tag, 4, so the two lists are filled
 * separately.
 */
@ProtoBufferField(
label=ProtoBufferField.Label.REPEATED,
tag=4,
type=ProtoBufferField.Datatype.MESSAGE)
public ArrayList<HotelActionModel> navigateToHotelModelList=new ArrayList<HotelActionModel>();
}
