/*
 * Shows the hotel's remark about its invoices as a text line, visible only when
 * cacheBean.invoiceRemark is non-empty. The same condition gates the base class's need-invoice
 * visibility.
 */
package ctrip.android.hotel.order.view.invoice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ctrip.foundation.util.StringUtil;

/**
 * The hotel's remark on its invoices, shown only when there is one.
 */
public class InvoiceRemarkSection extends InvoiceSection {

    private InvoiceRemarkSection(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        super(fragment, cacheBean);
    }

    public static InvoiceRemarkSection create(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        return new InvoiceRemarkSection(fragment, cacheBean);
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
        // Checked again on each refresh, so a remark that arrives or goes away later shows or
        // hides the line.
        view.setVisibility(StringUtil.emptyOrNull(cacheBean.invoiceRemark) ? View.GONE : View.VISIBLE);
        ((TextView) view).setText(cacheBean.invoiceRemark);
    }

    @Override
    public void onNeedInvoiceChanged(boolean needInvoice) {
        // Keeps the line hidden when invoices are switched on but there is no remark.
        super.onNeedInvoiceChanged(needInvoice && !StringUtil.emptyOrNull(cacheBean.invoiceRemark));
    }
}
