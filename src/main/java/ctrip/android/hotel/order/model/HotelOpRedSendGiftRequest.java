/*
 * Request bean for sending a gift within a session. It carries the head, a service version, a
 * session id, a gift id, a count, the ids of the session's operators and the user value.
 * opUserIdList is a repeated string field, so each id added to the list is encoded as one entry.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

import java.util.ArrayList;

public class HotelOpRedSendGiftRequest extends CtripBusinessBean implements Cloneable{
	public HotelOpRedSendGiftRequest()
	{
		this.realServiceCode = "17301401";
	}
	
	@ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public RequestHead head = new RequestHead();
	
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int serviceVersion= 0;
	
	/**
	 * 送礼接口中的Session Id
	 * */
	@ProtoBufferField(tag = 2, type = Datatype.INT64, label = Label.OPTIONAL)
	public long sessionId= 0L;
	
	/**
	 * 送礼接口中的礼品id
	 * */
	@ProtoBufferField(tag = 3, type = Datatype.INT64, label = Label.OPTIONAL)
	public long giftId= 0L;
	
	/**
	 * number is the count sent for giftId; it stays 0 unless the caller sets it.
	 */
	@ProtoBufferField(tag = 4, type = Datatype.INT32, label = Label.OPTIONAL)
	public int number= 0;
	
	/**
	 * 本次会话所有的运维的id
	 * */
	@ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.REPEATED)
	public ArrayList<String> opUserIdList= new ArrayList<>();
	
	/**
	 * value is built empty at construction, as in the other requests that carry OpRedUserValue.
	 */
	@ProtoBufferField(tag = 6, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public OpRedUserValue value= new OpRedUserValue();
}
