/*
 * A car option: title, image, seat count and carriage number as strings, plus cancel and usage
 * texts. It also holds two HotelTinyPrice values, originPrice and showPrice, both non-null at
 * start.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotleOptionCarSelection extends CtripBusinessBean implements Cloneable {
    public String cancelDescription = "";
    public String carRiageNum = "";
    public String imgUrl = "";
    public HotelTinyPrice originPrice = new HotelTinyPrice();
    public String seatCount = "";
    public HotelTinyPrice showPrice = new HotelTinyPrice();
    public String title = "";
    public String useCarDescription = "";
}
