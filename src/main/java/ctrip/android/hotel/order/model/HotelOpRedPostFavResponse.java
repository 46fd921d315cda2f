/*
 * Response bean that holds only an integer result code and a prompt message; unlike the other
 * OpRed response beans, it declares no response head field.
 */
package ctrip.android.hotel.order.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class HotelOpRedPostFavResponse extends CtripBusinessBean implements Cloneable{
	public HotelOpRedPostFavResponse()
	{
		this.realServiceCode = "17301901";
	}
	
	/**
	 * result defaults to 0 and resultMessage to an empty string when they are not set.
	 */
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int result= 0;
	
	/**
	 * 提示语
	 * */
	@ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
	public String resultMessage= "";
}
