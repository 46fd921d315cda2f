/*
 * Request bean built around a chat session for an order. It carries the order id, chat title,
 * nickname, avatar, hotel extension string, action code, business line, scene, session and queue
 * flags, the user value, and why and how the request was raised. All fields are public members
 * that the caller fills in and that are encoded by their protobuf tags. The constructor only sets
 * the service code, which HotelOpRedResponse also uses.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.RequestHead;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class HotelOpRedRequest extends CtripBusinessBean implements Cloneable{
	public HotelOpRedRequest()
	{
		this.realServiceCode = "17301001";
	}
	
	@ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public RequestHead head = new RequestHead();
	
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int serviceVersion= 0;

	@ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
	public String opRedUID= "";
	
	@ProtoBufferField(tag = 3, type = Datatype.INT64, label = Label.OPTIONAL)
	public long orderId= 0;
	
	@ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
	public String chatTitle= "";
	
	@ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.OPTIONAL)
	public String nickName= "";
	
	@ProtoBufferField(tag = 6, type = Datatype.STRING, label = Label.OPTIONAL)
	public String avatar= "";
	
	@ProtoBufferField(tag = 7, type = Datatype.STRING, label = Label.OPTIONAL)
	public String hotelExtend= "";
	
	/**
	 * actionCode has tag 9, while tag 8 belongs to noNeedToBindOp, which is declared further down.
	 * The tag, not the declaration order, identifies each field in the protobuf encoding, so
	 * moving a declaration is harmless but changing a tag breaks agreement with the other side.
	 */
	@ProtoBufferField(tag = 9, type = Datatype.STRING, label = Label.OPTIONAL)
	public String actionCode= "";
	
	/**
	 * 业务线
	 * */
	@ProtoBufferField(tag = 10, type = Datatype.STRING, label = Label.OPTIONAL)
	public String bu= "";
	
	/**
	 * 是否在无会话的时候开始会话
	 * */
	@ProtoBufferField(tag = 11, type = Datatype.BOOL, label = Label.OPTIONAL)
	public boolean startWhenNoSession= false;
	
	/**
	 * Like startWhenNoSession, this flag is false unless a caller sets it.
	 */
	@ProtoBufferField(tag = 12, type = Datatype.BOOL, label = Label.OPTIONAL)
	public boolean isAddToAllocateQueue= false;
	
	/**
	 * 场景值
	 * */
	@ProtoBufferField(tag = 13, type = Datatype.STRING, label = Label.OPTIONAL)
	public String sceneType= "";

	/**
	 * 不需要再入群时绑定
	 * */
	@ProtoBufferField(tag = 8, type = Datatype.BOOL, label = Label.OPTIONAL)
	public boolean noNeedToBindOp;
	
	/**
	 * value is built empty at construction, so it is not null unless a caller assigns null.
	 */
	@ProtoBufferField(tag = 14, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public OpRedUserValue value= new OpRedUserValue();
	/**
	 * 发起原因: 1 进入页面, 2 找其他管家, 3 富文本链接, 4/5 问题检查, 6 问题详情
	 * */
	@ProtoBufferField(tag = 15, type = Datatype.INT32, label = Label.OPTIONAL)
	public int requestType= 0;
	/**
	 * 发起途径: "1" 指定管家, "2" 当前管家转接
	 * */
	@ProtoBufferField(tag = 16, type = Datatype.STRING, label = Label.OPTIONAL)
	public String via= "";
	/**
	 * 用户进入会话时带的第一句话
	 * */
	@ProtoBufferField(tag = 17, type = Datatype.STRING, label = Label.OPTIONAL)
	public String firstMessage= "";
}
