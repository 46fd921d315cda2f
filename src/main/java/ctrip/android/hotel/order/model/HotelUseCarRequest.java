/*
 * Request bean for the use-car call, mapped only with ProtoBufferField tags 1 to 6. It carries the
 * search settings, a repeated list of hotel positions, and the hotel's city, name, address and
 * data type.
 */
package ctrip.android.hotel.order.model;

import ctrip.android.hotel.model.basicModel.BasicCoordinateModel;
import ctrip.android.hotel.model.model.HotelProductForBUSearchSettingModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;

public class HotelUseCarRequest extends CtripBusinessBean implements Cloneable{
public HotelUseCarRequest(){
 super.realServiceCode="15902501";}
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=1,
type=ProtoBufferField.Datatype.MESSAGE)
public HotelProductForBUSearchSettingModel searchSetting=new HotelProductForBUSearchSettingModel();
@ProtoBufferField(
label=ProtoBufferField.Label.REPEATED,
tag=2,
type=ProtoBufferField.Datatype.MESSAGE)
public ArrayList<BasicCoordinateModel> hotelPositionList=new ArrayList<BasicCoordinateModel>();
/**
 * Unlike hotelAddress, cityName and hotelName have no initializer. They stay null until set, so
 * code that reads them must handle null.
 */
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=3,
type=ProtoBufferField.Datatype.STRING)
public String cityName;
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=4,
type=ProtoBufferField.Datatype.STRING)
public String hotelName;
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=5,
type=ProtoBufferField.Datatype.STRING)
public String hotelAddress="";
/**
 * Without an initializer it keeps the int default of 0 until assigned.
 */
@ProtoBufferField(
label=ProtoBufferField.Label.OPTIONAL,
tag=6,
type=ProtoBufferField.Datatype.INT32)
public int hotelDataType;
}
