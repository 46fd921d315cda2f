/*
 * Response bean paired with HotelOpRedRequest through the same service code. It carries the
 * response head, a result code and message, a group id, a new-session flag, a list of operator
 * infos, session and thread ids, a feature flag word, the operator currently handling the session
 * and a robot-chat flag. The nested messages and the list all start non-null.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

import java.util.ArrayList;

public class HotelOpRedResponse extends CtripBusinessBean implements Cloneable{
	public HotelOpRedResponse()
	{
		this.realServiceCode = "17301001";
	}
	
	@ProtoBufferField(tag = 255, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public ResponseHead head = new ResponseHead();
	
	/**
	 * 错误信息
	 * */
	@ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
	public String resultMessage= "";
	
	/**
	 * groupId is declared before result but has tag 3; only the tag matters to the encoding, not
	 * where the field sits in the class.
	 */
	@ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
	public String groupId= "";
	
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int result= 0;
	
	/**
	 * 是否新会话
	 * */
	@ProtoBufferField(tag = 4, type = Datatype.BOOL, label = Label.OPTIONAL)
	public boolean isNewSession = false;
	
	/**
	 * opInfo is a repeated message, so it can hold several operator entries, while currentOpInfo
	 * under tag 11 holds a single one.
	 */
	@ProtoBufferField(tag = 5, type = Datatype.MESSAGE, label = Label.REPEATED)
	public ArrayList<HotelOpInfo> opInfo= new ArrayList<>();

	/**
	 * 当前会话的session Id
	 * */
	@ProtoBufferField(tag = 6, type = Datatype.INT64, label = Label.OPTIONAL)
	public long sessionId= 0L;
	
	@ProtoBufferField(tag = 7, type = Datatype.STRING, label = Label.OPTIONAL)
	public String threadId= "";
	
	/**
	 * 标识位
	 * */
	@ProtoBufferField(tag = 10, type = Datatype.INT64, label = Label.OPTIONAL)
	public long featureFlag= 0L;
	
	/**
	 * 当前所处理的运维
	 * */
	@ProtoBufferField(tag = 11, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public HotelOpInfo currentOpInfo= new HotelOpInfo();
	
	/**
	 * 是否是机器人聊天
	 * */
	@ProtoBufferField(tag = 12, type = Datatype.BOOL, label = Label.OPTIONAL)
	public boolean isRobotChat= false;
}
