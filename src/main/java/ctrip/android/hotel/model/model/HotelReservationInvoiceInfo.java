/*
 * Invoice section of a booking: titles, an int invoiceWay, and flags for reservation invoices and
 * for required input. The lists of delivery modes and invoice details start empty.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelReservationInvoiceInfo extends CtripBusinessBean implements Cloneable {
    public ArrayList<HotelInvoiceDeliveryModeInformation> invoiceDeliveryModeList = new ArrayList<>();
    public ArrayList<HotelInvoiceDetailInfomation> invoiceDetailInfomationList = new ArrayList<>();
    public int invoiceWay = 0;
    public boolean isNeedInputInvoice = false;
    public boolean isReservationInvoice = false;
    public String mainTitle = "";
    public String subTitle = "";
}
