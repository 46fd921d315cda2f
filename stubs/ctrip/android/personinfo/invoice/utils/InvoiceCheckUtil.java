// Stand-in for the host app's personal info service: checks on invoice title fields.
package ctrip.android.personinfo.invoice.utils;

import ctrip.android.personinfo.passenger.PersonVeryResult;
import ctrip.business.userinfo.CustomerUserInvoiceModel;

public final class InvoiceCheckUtil {

    private InvoiceCheckUtil() {
    }

    /** Not blank, and only Chinese characters, letters, digits, spaces, brackets, "&", "-" and ".". */
    public static boolean checkInvoiceTitleValidity(String title) {
        return title != null && !title.trim().isEmpty()
                && title.matches("[\\u4e00-\\u9fa5A-Za-z0-9 ()（）&.\\-]+");
    }

    /** A taxpayer number or bank account: letters and digits only. */
    public static boolean checkTaxpayerNo(String number) {
        return number != null && number.matches("[A-Za-z0-9]+");
    }

    /** Whether the title carries everything a VAT special invoice needs. */
    public static PersonVeryResult checkInvoiceTaxInfo(CustomerUserInvoiceModel invoice) {
        PersonVeryResult result = new PersonVeryResult();
        result.setVarifyPass(checkTaxpayerNo(invoice.taxpayerNumber)
                && notBlank(invoice.companyAddress)
                && notBlank(invoice.companyTelephone)
                && checkInvoiceTitleValidity(invoice.bankName)
                && checkTaxpayerNo(invoice.bankAccount));
        return result;
    }

    private static boolean notBlank(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
