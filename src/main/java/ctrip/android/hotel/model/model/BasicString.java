/*
 * Wraps one string field, hotelDescription, which defaults to empty.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class BasicString extends CtripBusinessBean implements Cloneable {
    public String hotelDescription = "";
}
