/*
 * Request bean asking for the user value of one order; besides the head, it carries only the order
 * id, which stays 0L until the caller sets it, and it shares its service code with
 * HotelOpRedUserValueResponse.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class HotelOpRedUserValueRequest extends CtripBusinessBean implements Cloneable{
	public HotelOpRedUserValueRequest()
	{
		this.realServiceCode = "17302601";
	}
	
	@ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public RequestHead head = new RequestHead();
	
	/**
	 * 订单id
	 * */
	@ProtoBufferField(tag = 1, type = Datatype.INT64, label = Label.OPTIONAL)
	public long orderId= 0L;
}
