/*
 * Request for submitting invoices that names the hotel, room, rate plan, stay dates and pay type,
 * then lists the orders, how the invoices are split and the invoices themselves.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelOrderInvoiceRef;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.InvoiceSplitedInformation;
import ctrip.android.hotel.model.model.MergeOrderIds;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Submits invoices for one or more orders.
 */
public class SubmitInvoiceAddRequest extends CtripBusinessBean implements Cloneable {
    public int hotelID = 0;
    public int roomID = 0;
    public String checkAVID = "";
    public String ratePlanID = "";
    public String checkInDate = "";
    public String checkOutDate = "";
    public HotelPayTypeEnum payEType = HotelPayTypeEnum.NULL;
    public int subPayType = 0;
    public String extendPaymentInfor = "";
    /**
     * An int flag rather than a boolean; it starts at 0.
     */
    public int isContainOrderDetail = 0;
    public int invoiceOpearte = 0;
    /**
     * Several orders can be named here as MergeOrderIds entries.
     */
    public ArrayList<MergeOrderIds> orderIds = new ArrayList<>();
    public ArrayList<InvoiceSplitedInformation> invoiceSplited = new ArrayList<>();
    public ArrayList<HotelOrderInvoiceRef> invoices = new ArrayList<>();
}
