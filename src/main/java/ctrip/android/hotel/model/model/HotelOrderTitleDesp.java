/*
 * A description text paired with despClr, a color value kept as a string.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderTitleDesp extends CtripBusinessBean implements Cloneable {
    public String despClr = "";
    public String despContent = "";
}
