/*
 * Mutable integer holder whose public count starts at zero.
 */
package ctrip.android.hotel.order.orderdetail.detail2.common;

public class Counter {
    public int count = 0;
}
