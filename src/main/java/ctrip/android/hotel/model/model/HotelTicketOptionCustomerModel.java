/*
 * A required customer-info item: an int id and a display name.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelTicketOptionCustomerModel extends CtripBusinessBean implements Cloneable {
    public int customerInfoItemID = 0;
    public String itemName = "";
}
