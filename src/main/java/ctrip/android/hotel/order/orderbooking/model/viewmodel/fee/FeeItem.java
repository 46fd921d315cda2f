/*
 * Contract for one fee line: a key that identifies it and its price pair.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.fee;

public interface FeeItem {
    public FeePair getFee(boolean needTwo);

    public String getFeeKey();
}
