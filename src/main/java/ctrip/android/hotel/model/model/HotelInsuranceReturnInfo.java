/*
 * An int status with a title and a description; HotelInsurancesInformationListItem nests one.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelInsuranceReturnInfo extends CtripBusinessBean implements Cloneable {
    public String desc = "";
    public int status = 0;
    public String title = "";
}
