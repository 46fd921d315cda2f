package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelInsuranceBookRequest extends CtripBusinessBean implements Cloneable {
    public Object orderId = null;
    public ArrayList<Object> insuranceItemList = new ArrayList<>();
}
