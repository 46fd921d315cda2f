/*
 * One usable date, held as a string, with an int bookStatus.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelUseDateItemModel extends CtripBusinessBean implements Cloneable {
    public int bookStatus = 0;
    public String currentDate = "";
}
