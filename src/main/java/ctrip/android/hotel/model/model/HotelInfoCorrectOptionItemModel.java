/*
 * Option content text with a jump URL; HotelInfoCorrectOptionItem subclasses it without changes.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelInfoCorrectOptionItemModel extends CtripBusinessBean implements Cloneable {
    public String content = "";
    public String jumpUrl = "";
}
