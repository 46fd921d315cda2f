/*
 * Reply to HotelOrderPostStepSearchRequest, sharing its realServiceCode. It returns a status code
 * and a message, the provider and logistic ID strings, and a list of post step models. Each
 * SerializeField index pairs with a ProtoBufferField tag one higher, so index 4 maps to tag 5.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.order.model.model.HotelOrderPostStepsModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class HotelOrderPostStepSearchResponse extends CtripBusinessBean implements Cloneable{
public HotelOrderPostStepSearchResponse(){
 super.realServiceCode="15006301";}
/**
 * The format text lists the codes: 200 query succeeded, 100 to 199 query not successful, 300 to
 * 399 SOA timeout or failure, 400 to 499 invalid client parameters, 500 to 599 service timeout or
 * failure.
 */
@SerializeField(
format="200 = 数据查询成功;100~199 = 数据查询不成功;300~399 = SOA超时或异常;400`499 = 客户端参数不合法;500~599 = 服务超时或异常",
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
require=false,
serverType="",
type=SerializeType.Dynamic)
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=3,
type=ProtoBufferField.Datatype.STRING)
public String serviceProvider="";
@SerializeField(
format="",
index=3,
length=0,
require=false,
serverType="",
type=SerializeType.Dynamic)
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=4,
type=ProtoBufferField.Datatype.STRING)
public String logisticID="";
/**
 * A repeated message field, created as an empty list so a fresh bean can be iterated without a
 * null check.
 */
@SerializeField(
format="",
index=4,
length=0,
require=false,
serverType="HotelOrderPostSteps",
type=SerializeType.List)
@ProtoBufferField(
label=ProtoBufferField.Label.REPEATED,
tag=5,
type=ProtoBufferField.Datatype.MESSAGE)
public ArrayList<HotelOrderPostStepsModel> postStatusDetailList=new ArrayList<HotelOrderPostStepsModel>();
}
