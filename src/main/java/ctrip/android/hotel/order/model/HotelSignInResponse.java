/*
 * Reply to HotelSignInRequest, sharing its realServiceCode, with a status code and two message
 * strings at indexes 0 to 2.
 */
package ctrip.android.hotel.order.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

public class HotelSignInResponse extends CtripBusinessBean implements Cloneable{
public HotelSignInResponse(){
 super.realServiceCode="17300101";}
/**
 * The format text lists the codes: 200 signed in, 101 sign-in date not yet reached, 102 not within
 * 5 kilometres, 300 to 399 SOA timeout or failure, 400 to 499 invalid parameters, 500 to 599
 * service failure.
 */
@SerializeField(
format="200 = 签到成功;101 =   签到日期未到;102 =   不在5公里范围300~399 = SOA超时或异常;400`499 = 客户端参数不合法;500~599 = 服务超时或异常;",
index=0,
length=0,
require=true,
serverType="",
type=SerializeType.Int4)
public int result=0;
@SerializeField(
format="",
index=1,
length=0,
require=false,
serverType="",
type=SerializeType.Dynamic)
public String resultMessage="";
@SerializeField(
format="",
index=2,
length=0,
require=false,
serverType="",
type=SerializeType.Dynamic)
public String resultDisplayMessage="";
}
