/*
 * Request that describes the order's room, rate plan, shadow room and the invoices to deliver, so
 * the fee for sending them together can be checked.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelOrderInvoiceRef;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Asks what delivering the invoices costs.
 */
public class InvoiceDeliveryFeeMergeCheckRequest extends CtripBusinessBean implements Cloneable {
    public int hotelID = 0;
    public int roomID = 0;
    public String checkInDate = "";
    public String checkOutDate = "";
    public HotelPayTypeEnum payEType = HotelPayTypeEnum.NULL;
    public int subPayType = 0;
    /**
     * Held as an int here, while InvoiceAddRequest and SubmitInvoiceAddRequest hold checkAVID as a
     * String, so copying a value between them needs a conversion.
     */
    public int checkAVID = 0;
    public String ratePlanID = "";
    public int shadowID = 0;
    public String supplierCtx = "";
    public int controlBitMap = 0;
    public ArrayList<HotelOrderInvoiceRef> invoicesList = new ArrayList<>();
    public String originalOrderID = "";
}
