/*
 * Lists the correction options a user can pick, plus a result message. The constructor sets
 * service code 17690001, and the option list starts empty.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelInfoCorrectOptionItem;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * The kinds of hotel-info corrections a user can report.
 */
public class HotelInfoCorrectResponse extends CtripBusinessBean implements Cloneable {
    public HotelInfoCorrectResponse() {
        super.realServiceCode = "17690001";
    }

    public ArrayList<HotelInfoCorrectOptionItem> hotelInfoCorrectOptionList = new ArrayList<>();
    public String resultMessage = "";
}
