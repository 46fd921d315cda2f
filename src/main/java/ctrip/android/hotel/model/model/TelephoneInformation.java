/*
 * Holds one telephone number as a string, empty until set.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class TelephoneInformation extends CtripBusinessBean implements Cloneable {
    public String telephoneNo = "";
}
