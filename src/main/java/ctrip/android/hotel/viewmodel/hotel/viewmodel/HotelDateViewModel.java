/*
 * Holds a stay's check-in and check-out dates as strings, both empty until set.
 */
package ctrip.android.hotel.viewmodel.hotel.viewmodel;

/**
 * A stay's dates, yyyyMMdd.
 */
public class HotelDateViewModel implements java.io.Serializable {

    public String checkInDate = "";
    public String checkOutDate = "";
}
