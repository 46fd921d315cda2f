/*
 * A saved contact: a name, an email, and two separate country code and mobile number pairs, one
 * plain and one marked Foreign.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelCommonContact extends CtripBusinessBean implements Cloneable {
    public String cNName = "";
    public String contactEmail = "";
    public String countryCode = "";
    public String countryCodeForeign = "";
    public String mobilePhone = "";
    public String mobilePhoneForeign = "";
}
