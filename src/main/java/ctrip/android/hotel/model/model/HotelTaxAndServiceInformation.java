/*
 * Tax and service text for a price: title, description, remark, and whether the total already
 * includes tax.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelTaxAndServiceInformation extends CtripBusinessBean implements Cloneable {
    public String itemTitle = "";
    public String taxDescription = "";
    public boolean totalAmountContainsTax = false;
    public String taxRemark = "";
}
