/*
 * Sends the order id and request id as strings, with a control bitmap, protocol payment and
 * amount. orderID is a String, like HotelOrderCreateResponse.orderId.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.ProtocolPayment;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

/**
 * Confirms an order after its payment.
 */
public class HotelOrderSubmitRequest extends CtripBusinessBean implements Cloneable {
    public String orderID = "";
    public String requestID = "";
    public int controlBitMap = 0;
    public ProtocolPayment protocolPayment = new ProtocolPayment();
    public PriceType amount = new PriceType();
}
