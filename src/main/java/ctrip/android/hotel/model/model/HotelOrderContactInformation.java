/*
 * The order's contact: name, ID card, email, country code, two mobile number fields and an int
 * confirm type code.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderContactInformation extends CtripBusinessBean implements Cloneable {
    public int confirmType = 0;
    public String countryCode = "";
    public String email = "";
    public String idCard = "";
    public String mobilephone = "";
    public String mobilephoneFG = "";
    public String name = "";
}
