package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import java.util.ArrayList;

public class OrderOptional extends CtripBusinessBean implements Cloneable {
    public PriceType amount = new PriceType();
    public int quantity = 0;
    public String currencyCode = "";
    public int optionalExtType = 0;
    public ArrayList<HotelXTicketInfoModel> xTicketInfoList = new ArrayList<>();
    public int optionalID = 0;
    public String optionalName = "";
    public String memo = "";
    public String hotelDescription = "";
    public String unit = "";
    public ArrayList<HotelOrderOptionRequiredInfoModel> requiredInfoList = new ArrayList<>();
}
