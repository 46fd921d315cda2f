package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * The result of a sign-in; result 200 means signed in.
 */
public class HotelSignInResponse extends CtripBusinessBean implements Cloneable {
    public HotelSignInResponse() {
        super.realServiceCode = "17300101";
    }

    public String resultMessage = "";
    public String resultDisplayMessage = "";
    public int result = 0;
}
