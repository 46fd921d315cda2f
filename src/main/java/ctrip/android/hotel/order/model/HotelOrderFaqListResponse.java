/*
 * Holds the reply for a FAQ list call: a status code, a message, a count and a list of FAQ items.
 * Each field has two mappings, a SerializeField index and a ProtoBufferField tag. The tag is
 * always the index plus one, so either codec can fill the same object.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.order.model.model.FaqListItemModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class HotelOrderFaqListResponse extends CtripBusinessBean implements Cloneable{
public HotelOrderFaqListResponse(){
 super.realServiceCode="17600001";}
/**
 * The format text lists the codes: 200 success, 400 to 499 invalid client parameters, 500 to 599
 * service timeout or failure. The field stays 0 until a reply is read.
 */
@SerializeField(
format="200 = 成功;400~499 = 客户端参数不合法;500~599 = 服务超时或异常;",
index=0,
length=0,
require=true,
serverType="",
type=SerializeType.Int4)
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=1,
type=ProtoBufferField.Datatype.INT32)
public int result=0;
@SerializeField(
format="",
index=1,
length=0,
require=false,
serverType="",
type=SerializeType.Dynamic)
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=2,
type=ProtoBufferField.Datatype.STRING)
public String resultMessage="";
@SerializeField(
format="",
index=2,
length=0,
require=true,
serverType="",
type=SerializeType.Int4)
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=3,
type=ProtoBufferField.Datatype.INT32)
public int hotCount=0;
@SerializeField(
format="",
index=3,
length=0,
require=false,
serverType="FaqListItem",
type=SerializeType.List)
@ProtoBufferField(
label=ProtoBufferField.Label.REPEATED,
tag=4,
type=ProtoBufferField.Datatype.MESSAGE)
public ArrayList<FaqListItemModel> faqList=new ArrayList<FaqListItemModel>();
}
