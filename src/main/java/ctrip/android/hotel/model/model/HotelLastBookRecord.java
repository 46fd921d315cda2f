/*
 * An int type code paired with an int record value.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelLastBookRecord extends CtripBusinessBean implements Cloneable {
    public int recordValue = 0;
    public int type = 0;
}
