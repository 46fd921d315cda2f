/*
 * One integer key-value configuration pair; both are zero until set.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelConfiguration extends CtripBusinessBean implements Cloneable {
    public int configKey = 0;
    public int configValue = 0;
}
