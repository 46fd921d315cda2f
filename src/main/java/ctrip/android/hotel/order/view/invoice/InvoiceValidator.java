package ctrip.android.hotel.order.view.invoice;

import ctrip.android.hotel.model.model.InvoiceInformationModel;

/**
 * Rules of the invoice form before it is sent.
 */
public class InvoiceValidator {

    /**
     * A VAT special invoice (type 3) is issued from the order detail page after the order is
     * placed, so choosing one asks the user to confirm first, when the order offers that type.
     */
    public static boolean needConfirm(int invoiceType, HotelInvoiceCacheBean cacheBean) {
        if (invoiceType != 3 || cacheBean == null) {
            return false;
        }
        for (InvoiceInformationModel model : cacheBean.invoiceInfoList) {
            if (model != null && model.invoiceType == 3) {
                return true;
            }
        }
        return false;
    }
}
