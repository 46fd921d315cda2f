/*
 * Mutable boolean holder whose public checked field starts false.
 */
package ctrip.android.hotel.order.orderdetail.detail2.common;

public class FlagHolder {
    public boolean checked = false;
}
