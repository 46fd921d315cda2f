package ctrip.android.hotel.order.view.invoice;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.hotel.order.R;

/**
 * Action log codes of the invoice pages: by invoice type for the type picker, by view id for the
 * title list buttons.
 */
public class InvoiceLogCodes {
    /** Paper invoice. */
    public static final int paperType = 0;
    /** VAT special invoice. */
    public static final int specialType = 3;

    public static final Map<Integer, String> logCodeMap = new HashMap<>();
    public static final Map<Integer, String> codeMap = new HashMap<>();
    /** The old title list's codes, keyed by the literal view ids it was built with. */
    public static final Map<Integer, String> codes = new HashMap<>();

    static {
        logCodeMap.put(paperType, "c_invoice_type_paper");
        logCodeMap.put(specialType, "c_invoice_type_special");
        codeMap.put(R.id.ih_item_section_edit_iv, "c_invoice_title_edit");
        codes.put(2131624354, "c_invoice_title_edit");
    }
}
