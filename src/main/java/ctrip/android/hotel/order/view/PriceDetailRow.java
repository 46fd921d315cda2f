package ctrip.android.hotel.order.view;

/**
 * One row of the per-night list in HotelPriceDetailV2Dialog: the date, that night's price and its
 * meal text. A row made only from a meal remark has no price.
 */
public class PriceDetailRow {
    public String date = "";
    public CharSequence dailyPrice = "";
    public String breakfast = "";
}
