package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import java.util.ArrayList;

public class OrderOptionalModel extends CtripBusinessBean implements Cloneable {
    public String hotelDescription = "";
    public ArrayList<Object> xTicketInfoList = new ArrayList<>();
    public Object optionalID = null;
    public Object optionalExtType = null;
    public Object quantity = null;
    public Object optionalName = null;
    public String memo = "";
    public ArrayList<HotelOrderOptionRequiredInfoModel> requiredInfoList = new ArrayList<>();
    public PriceType amount = new PriceType();
    public Object currencyCode = null;
    public Object unit = null;
}
