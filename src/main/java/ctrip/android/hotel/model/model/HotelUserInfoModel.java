/*
 * Carries a single int flag, 0 by default.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelUserInfoModel extends CtripBusinessBean implements Cloneable {
    public int flag = 0;
}
