/*
 * One add-on of an order: an int id and ext type, quantity, name, memo, hotel description, an
 * amount with currency code and unit, required-info entries and the add-on's tickets.
 * OrderOptional extends it without adding fields.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import java.util.ArrayList;

public class OrderOptionalModel extends CtripBusinessBean implements Cloneable {
    public String hotelDescription = "";
    public ArrayList<HotelXTicketInfoModel> xTicketInfoList = new ArrayList<>();
    public int optionalID = 0;
    public int optionalExtType = 0;
    public int quantity = 0;
    public String optionalName = "";
    public String memo = "";
    public ArrayList<HotelOrderOptionRequiredInfoModel> requiredInfoList = new ArrayList<>();
    public PriceType amount = new PriceType();
    public String currencyCode = "";
    public String unit = "";
}
