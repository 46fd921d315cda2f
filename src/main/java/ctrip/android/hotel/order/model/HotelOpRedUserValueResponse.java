/*
 * Response bean returning the head, a result code, an error message and the OpRedUserValue for the
 * order named in HotelOpRedUserValueRequest, whose service code it shares.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class HotelOpRedUserValueResponse extends CtripBusinessBean implements Cloneable{
	public HotelOpRedUserValueResponse()
	{
		this.realServiceCode = "17302601";
	}
	
	@ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public ResponseHead head = new ResponseHead();
	
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int result= 0;
	
	/**
	 * 错误信息
	 * */
	@ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
	public String resultMessage= "";
	
	/**
	 * This is the same message type that HotelOpRedRequest, HotelOpRedPostFavRequest,
	 * HotelOpRedSendGiftRequest and HotelOpRedStartWithActionCodeRequest send in their value
	 * fields, so a decoded value fits straight into any of them.
	 */
	@ProtoBufferField(tag = 3, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public OpRedUserValue value = new OpRedUserValue();
}
