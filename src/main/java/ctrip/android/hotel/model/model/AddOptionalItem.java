/*
 * An optional add-on chosen with a booking: its IDs, category, quantity, required info entries, an
 * extra JSON string and a long resource ID.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class AddOptionalItem extends CtripBusinessBean implements Cloneable {
    public int addOptionalItemID = 0;
    public int categoryID = 0;
    public int invoiceType = 0;
    public int optionID = 0;
    public int optionalExtType = 0;
    public String passJson = "";
    public int quantity = 0;
    public ArrayList<HotelOrderOptionRequiredInfo> requiredInfoList = new ArrayList<>();
    public long resourceID = 0;
}
