/*
 * Request bean carrying a request head, a service version, a user id string, an operator string
 * and a nested OpRedUserValue message, each bound to a protobuf tag by its annotation.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class HotelOpRedPostFavRequest extends CtripBusinessBean implements Cloneable{
	public HotelOpRedPostFavRequest()
	{
		this.realServiceCode = "15002802";
	}
	
	@ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public RequestHead head = new RequestHead();
	
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int serviceVersion= 0;
	
	/**
	 * Unlike head and value, opRedUID and operator have no initializer, so they stay null until a
	 * caller sets them.
	 */
	@ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
	public String opRedUID;
	
	@ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
	public String operator;
	
	@ProtoBufferField(tag = 4, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public OpRedUserValue value= new OpRedUserValue();
}
