/*
 * Full invoice data for an order: type and status, title, body and tax number, company and bank
 * details, delivery and postal address, contact phone and email, masked address and phone, and the
 * available actions. InvoiceInformation extends it with more fields, and
 * HotelReservationOriOrderInfo.invoice holds one.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class InvoiceInformationModel extends CtripBusinessBean implements Cloneable {
    public String address = "";
    public String bankAccount = "";
    public String bankName = "";
    public String cityName = "";
    public String companyAddress = "";
    public String companyName = "";
    public String companyPhone = "";
    public String deliveryFeeDisplayText = "";
    public String deliveryTypeName = "";
    public String email = "";
    public ArrayList<HotelActionModel> invoiceActionList = new ArrayList<>();
    public int invoiceSubscribeType = 0;
    /**
     * A string that pairs with the int invoiceSubscribeType; HotelReserveInvoiceModel holds the
     * same pair as subscribeTime and subscribeType.
     */
    public String invoiceSubscribleTime = "";
    public int invoiceType = 0;
    public String invoiceTypeDesc = "";
    public int invoiceTypeStatus = 0;
    public int invoiceWay = 0;
    public String invoicebody = "";
    public String locationName = "";
    /**
     * The masked copies sit beside address and mobilephone, and nothing here updates one when the
     * other changes.
     */
    public String maskAddress = "";
    public String maskMobilephone = "";
    public String mobilephone = "";
    public boolean needInvoice = false;
    public String postCode = "";
    public int postPayType = 0;
    public int postType = 0;
    public String provinceName = "";
    public long referenceOrderID = 0;
    public String remark = "";
    public String revPerName = "";
    public String specialContent = "";
    public String taxPayNumber = "";
    public String title = "";
}
