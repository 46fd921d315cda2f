/*
 * A delivery option with the same post type, pay type and value as
 * HotelInvoiceDeliveryModeInformation, plus an id, name, description and an int enabled flag.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class HotelInvoiceDeliveryModeInformationModel extends CtripBusinessBean implements Cloneable {
    public int enabled = 0;
    public String hotelDescription = "";
    public int iD = 0;
    public String name = "";
    public int postPayType = 0;
    public int postType = 0;
    public PriceType value = new PriceType();
}
