package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelOrderAmountCalculationRequest extends CtripBusinessBean implements Cloneable {
    public Object hotelID = null;
    public Object roomCount = null;
    public Object checkInDate = null;
    public Object checkOutDate = null;
    public Object checkAVID = null;
    public Object ratePlanID = null;
    public Object payEType = null;
    public Object subPayType = null;
    public int calculateType = 0;
    public int hotelDataType = 0;
    public Object controlBitMap = null;
    public Object guranteeWay = null;
    public ArrayList<Object> insuranceList = new ArrayList<>();
    public ArrayList<Object> amountItemList = new ArrayList<>();
    public Object serverSharedData = null;
}
