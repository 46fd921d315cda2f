/*
 * Plain holder of order card strings and order id, all null until assigned.
 */
package ctrip.android.hotel.order.chat.model;

public class NetStartOrderViewModel {
    public String title;
    public String price;
    public String desp1;
    public String desp2;
    public String extInfo;
    public String status;
    public String msgInfo;
    public String orderId;
}
