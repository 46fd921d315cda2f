/*
 * Response bean for a paged gift list. It carries a response head under tag 255, an integer result
 * code, a message string, the repeated gift models and a total page count. Every field starts with
 * a value: the head is built at construction, the list is empty and the numbers are zero, so a
 * reply that omits a field still leaves readable defaults.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.android.hotel.order.model.model.HotelOpRedGiftModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

import java.util.ArrayList;

public class HotelOpRedGiftListResponse extends CtripBusinessBean implements Cloneable{
	public HotelOpRedGiftListResponse()
	{
		// Set in the constructor, so every instance carries its service code in the inherited
		// realServiceCode field.
		this.realServiceCode = "17301301";
	}
	
	@ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public ResponseHead head = new ResponseHead();
	
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int result= 0;
	
	/**
	 * 错误信息字符串
	 * */
	@ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
	public String resultMessage= "";
	
	/**
	 * 礼品列表
	 * */
	@ProtoBufferField(tag = 3, type = Datatype.MESSAGE, label = Label.REPEATED)
	public ArrayList<HotelOpRedGiftModel> giftList= new ArrayList<>();
	
	/**
	 * 总页码数
	 * */
	@ProtoBufferField(tag = 4, type = Datatype.INT32, label = Label.OPTIONAL)
	public int totalPageCount= 0;
}
