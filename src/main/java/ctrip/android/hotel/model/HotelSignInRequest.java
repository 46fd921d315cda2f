/*
 * Request for signing in at the hotel from an order that carries the stay dates, the hotel's
 * coordinates and the user's current coordinate; the constructor sets its service code.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.BasicCoordinate;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Signs the guest in at the hotel from the order.
 */
public class HotelSignInRequest extends CtripBusinessBean implements Cloneable {
    public HotelSignInRequest() {
        super.realServiceCode = "17300101";
    }

    public long orderId = 0;
    public String checkInDate = "";
    public String checkOutDate = "";
    public ArrayList<BasicCoordinate> hotelCoordinateList = new ArrayList<>();
    public BasicCoordinate userCoordinateModel = new BasicCoordinate();
    public int validateFlag = 0;
    public String couponCode = "";
}
