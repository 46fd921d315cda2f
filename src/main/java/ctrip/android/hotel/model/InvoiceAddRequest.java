/*
 * Request that names an order with its hotel, room, rate plan and stay dates so an invoice can be
 * added to it.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.business.CtripBusinessBean;

/**
 * Adds an invoice to an order.
 */
public class InvoiceAddRequest extends CtripBusinessBean implements Cloneable {
    public long orderId = 0;
    public int hotelID = 0;
    public int cityID = 0;
    public int roomID = 0;
    public String checkAVID = "";
    public String ratePlanID = "";
    public String checkInDate = "";
    public String checkOutDate = "";
    /**
     * Uses HotelPayTypeEnum from the model.model package rather than the one in enumclass, and
     * starts at NULL until set.
     */
    public HotelPayTypeEnum payEType = HotelPayTypeEnum.NULL;
    public int subPayType = 0;
    public boolean isVatSpecialInvoice = false;
    public int invoiceWay = 0;
}
