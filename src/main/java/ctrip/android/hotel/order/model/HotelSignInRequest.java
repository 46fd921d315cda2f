/*
 * Builds the sign-in request for an order using the SerializeField codec only, since no field
 * carries a ProtoBufferField tag. It carries the order ID, the stay dates, hotel and user
 * coordinates, a validation flag and a coupon code. Each field is marked required, and indexes 0
 * to 6 fix their order.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.basicModel.BasicCoordinateModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

import java.util.ArrayList;

public class HotelSignInRequest extends CtripBusinessBean implements Cloneable{
public HotelSignInRequest(){
 super.realServiceCode="17300101";}
@SerializeField(
format="",
index=0,
length=0,
require=true,
serverType="",
type=SerializeType.Int20)
public long orderId=0;
@SerializeField(
format="",
index=1,
length=0,
require=true,
serverType="",
type=SerializeType.Date)
public String checkInDate="";
@SerializeField(
format="",
index=2,
length=0,
require=true,
serverType="",
type=SerializeType.Date)
public String checkOutDate="";
/**
 * Starts as an empty list that is not null, so callers can add coordinates to it directly.
 */
@SerializeField(
format="",
index=3,
length=0,
require=true,
serverType="BasicCoordinate",
type=SerializeType.List)
public ArrayList<BasicCoordinateModel> hotelCoordinateList=new ArrayList<BasicCoordinateModel>();
@SerializeField(
format="",
index=4,
length=0,
require=true,
serverType="BasicCoordinate",
type=SerializeType.NullableClass)
public BasicCoordinateModel userCoordinateModel=new BasicCoordinateModel();
/**
 * The format text says 1 means the device number must be checked and 2 means sign-in is needed.
 * The default, 0, matches neither.
 */
@SerializeField(
format="1=需要判断设备号    2=需要签到",
index=5,
length=0,
require=true,
serverType="",
type=SerializeType.Int4)
public int validateFlag=0;
@SerializeField(
format="",
index=6,
length=0,
require=true,
serverType="",
type=SerializeType.Dynamic)
public String couponCode="";
}
