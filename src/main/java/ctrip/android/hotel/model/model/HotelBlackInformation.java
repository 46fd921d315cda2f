/*
 * Carries only an int blackType, which is zero until set.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelBlackInformation extends CtripBusinessBean implements Cloneable {
    public int blackType = 0;
}
