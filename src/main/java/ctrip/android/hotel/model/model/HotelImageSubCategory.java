/*
 * One image subcategory: an int iD and its name.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelImageSubCategory extends CtripBusinessBean implements Cloneable {
    public int iD = 0;
    public String name = "";
}
