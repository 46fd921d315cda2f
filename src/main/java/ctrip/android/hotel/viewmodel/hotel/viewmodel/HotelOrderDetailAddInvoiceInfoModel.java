package ctrip.android.hotel.viewmodel.hotel.viewmodel;

import java.util.ArrayList;

import ctrip.android.hotel.model.InvoiceAddResponse;
import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformation;
import ctrip.android.hotel.model.model.InvoiceInformation;

/**
 * The invoices an order can still ask for, and the ways they can be delivered.
 */
public class HotelOrderDetailAddInvoiceInfoModel {

    public ArrayList<InvoiceInformation> invoiceInformationList = new ArrayList<>();
    public ArrayList<HotelInvoiceDeliveryModeInformation> invoiceDeliveryModeList = new ArrayList<>();

    public void pushAddInvoiceInfoModelData(InvoiceAddResponse response) {
        invoiceInformationList = response.invoiceInformationList;
    }
}
