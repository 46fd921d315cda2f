package ctrip.android.hotel.order.bean.viewmodel;

/**
 * What the payment hands back to the order detail page: the paid order and its bill.
 */
public class OrderPayViewModel {
    public long orderId;
    public String externalNo = "";
    public String billNo = "";
    public int businessType;

    public static OrderPayViewModel from(OrderViewModel order) {
        OrderPayViewModel result = new OrderPayViewModel();
        if (order != null) {
            result.orderId = order.orderId;
            result.externalNo = order.externalNo;
            result.billNo = order.billNo;
            result.businessType = order.businessType;
        }
        return result;
    }
}
