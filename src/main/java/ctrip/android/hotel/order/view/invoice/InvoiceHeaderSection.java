/*
 * Shows the range of amounts an invoice may be issued for as a plain text line. The line is hidden
 * whenever cacheBean.maxAmount is not above zero, both on refresh and when the need-invoice switch
 * turns on.
 */
package ctrip.android.hotel.order.view.invoice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The amount an invoice can be issued for, when the order gives a range.
 */
public class InvoiceHeaderSection extends InvoiceSection {

    private InvoiceHeaderSection(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        super(fragment, cacheBean);
    }

    public static InvoiceHeaderSection create(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        return new InvoiceHeaderSection(fragment, cacheBean);
    }

    @Override
    protected View createView(Context context) {
        return new TextView(context);
    }

    @Override
    public void refresh() {
        if (view == null) {
            return;
        }
        // A maxAmount of 0 or less hides the line, though its text is still set.
        view.setVisibility(cacheBean.maxAmount > 0 ? View.VISIBLE : View.GONE);
        ((TextView) view).setText("可开票金额：¥" + cacheBean.minAmount + " - ¥" + cacheBean.maxAmount);
    }

    @Override
    public void onNeedInvoiceChanged(boolean needInvoice) {
        // Turning invoices on cannot show the line unless maxAmount is positive.
        super.onNeedInvoiceChanged(needInvoice && cacheBean.maxAmount > 0);
    }
}
