/*
 * Pairs an int ID card code with its display name.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelIDCardItemModel extends CtripBusinessBean implements Cloneable {
    public int iDCardItem = 0;
    public String iDCardName = "";
}
