/*
 * Groups one FlagHolder and one Counter, both created fresh for each instance.
 */
package ctrip.android.hotel.order.orderdetail.detail2.common;

public class ContainerState {
    public FlagHolder flag = new FlagHolder();
    public Counter counter = new Counter();
}
