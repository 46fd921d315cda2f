/*
 * Request bean that repeats many of HotelOpRedRequest's session fields: order id, title, nickname,
 * avatar, hotel extension string, action code and business line. It adds a prior session id and
 * the user value, and it shares its service code with HotelOpRedStartWithActionCodeResponse. Its
 * tags differ from HotelOpRedRequest's; for example, actionCode is tag 8 here and tag 9 there, so
 * the two beans do not share a tag layout.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class HotelOpRedStartWithActionCodeRequest extends CtripBusinessBean implements Cloneable{
	public HotelOpRedStartWithActionCodeRequest()
	{
		this.realServiceCode = "17302301";
	}
	
	@ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public RequestHead head = new RequestHead();
	
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int serviceVersion= 0;
	
	@ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
	public String opRedUID= "";
	
	@ProtoBufferField(tag = 3, type = Datatype.INT64, label = Label.OPTIONAL)
	public long orderId= 0L;
	
	@ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
	public String chatTitle= "";
	
	@ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.OPTIONAL)
	public String nickName= "";
	
	@ProtoBufferField(tag = 6, type = Datatype.STRING, label = Label.OPTIONAL)
	public String avatar= "";
	
	@ProtoBufferField(tag = 7, type = Datatype.STRING, label = Label.OPTIONAL)
	public String hotelExtend= "";
	
	/**
	 * actionCode defaults to an empty string, and nothing in this bean checks it, so whatever the
	 * caller leaves here is what gets encoded.
	 */
	@ProtoBufferField(tag = 8, type = Datatype.STRING, label = Label.OPTIONAL)
	public String actionCode= "";
	
	/**
	 * 业务线
	 * */
	@ProtoBufferField(tag = 9, type = Datatype.STRING, label = Label.OPTIONAL)
	public String bu= "";
	
	/**
	 * 指定sessionId提前接入会话
	 * */
	@ProtoBufferField(tag = 10, type = Datatype.INT64, label = Label.OPTIONAL)
	public long priorSessionId= 0L;
	
	/**
	 * value is built empty at construction, so it is not null unless a caller assigns null.
	 */
	@ProtoBufferField(tag = 11, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public OpRedUserValue value= new OpRedUserValue();
}
