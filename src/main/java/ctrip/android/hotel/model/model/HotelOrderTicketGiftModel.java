package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class HotelOrderTicketGiftModel extends CtripBusinessBean implements Cloneable {
    public PriceType amount = new PriceType();
    public String code = "";
    public int property = 0;
    public int ticketGiftType = 0;
    public String tikcetID = "";
}
