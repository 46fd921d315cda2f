/*
 * Response bean paired with HotelOpRedSendGiftRequest through the same service code. It carries
 * the head, a result code, a prompt message and a gift model.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.android.hotel.order.model.model.HotelOpRedGiftModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class HotelOpRedSendGiftResponse extends CtripBusinessBean implements Cloneable{
	public HotelOpRedSendGiftResponse()
	{
		this.realServiceCode = "17301401";
	}
	
	@ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public ResponseHead head = new ResponseHead();
	
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int result= 0;
	
	/**
	 * 提示语
	 * */
	@ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
	public String resultMessage= "";
	
	/**
	 * Despite its name, giftList holds one HotelOpRedGiftModel. It is an optional message, not a
	 * repeated list like the one in HotelOpRedGiftListResponse.
	 */
	@ProtoBufferField(tag = 3, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public HotelOpRedGiftModel giftList = new HotelOpRedGiftModel();
}
