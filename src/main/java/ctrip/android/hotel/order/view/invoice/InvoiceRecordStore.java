package ctrip.android.hotel.order.view.invoice;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.base.component.CtripBaseApplication;

/**
 * Remembers, per invoice type, the last invoice title the user used and its kind (B company,
 * G government, P person), so the next invoice form can start from it.
 */
public class InvoiceRecordStore {
    private static final String PREFS = "hotel_invoice_record";

    public static void save(String title, String kind, int invoiceType) {
        SharedPreferences prefs = CtripBaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString("title_" + invoiceType, title).putString("kind_" + invoiceType, kind).apply();
    }

    /** A title picked from the list is remembered the same way as one typed in the form. */
    public static void recordSelection(String title, String titleType, int invoiceType) {
        save(title, titleType, invoiceType);
    }
}
