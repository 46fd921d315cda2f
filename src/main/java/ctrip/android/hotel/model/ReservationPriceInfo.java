/*
 * Holds a reservation's price data: totals, fees and deposit as lists of HotelTinyPrice, daily
 * prices in roomDailyPriceList, and tax and service details.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelDailyTinyPrice;
import ctrip.android.hotel.model.model.HotelTaxAndServiceInformation;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Totals, daily prices, fees and deposit of a reservation.
 */
public class ReservationPriceInfo extends CtripBusinessBean implements Cloneable {
    /**
     * String carried with the prices; nothing in this class reads it.
     */
    public String serverSharedData = "";
    public String priceDetailRemark = "";
    /**
     * Kept as a list, so one total can hold several HotelTinyPrice entries; it starts empty.
     */
    public ArrayList<HotelTinyPrice> totalOrderAmount = new ArrayList<>();
    public ArrayList<HotelDailyTinyPrice> roomDailyPriceList = new ArrayList<>();
    public ArrayList<HotelTinyPrice> totalFeeAmount = new ArrayList<>();
    public HotelTaxAndServiceInformation taxAndServiceInformation = new HotelTaxAndServiceInformation();
    public ArrayList<HotelTinyPrice> totalDepositAmount = new ArrayList<>();
}
