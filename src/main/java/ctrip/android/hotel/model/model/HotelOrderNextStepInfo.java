/*
 * Carries only an int operationType code, which is zero by default.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderNextStepInfo extends CtripBusinessBean implements Cloneable {
    public int operationType = 0;
}
