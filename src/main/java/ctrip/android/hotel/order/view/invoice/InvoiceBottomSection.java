package ctrip.android.hotel.order.view.invoice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ctrip.foundation.util.StringUtil;

/**
 * What the invoice is issued for, at the foot of the form: the selected type's content, else the
 * content saved before.
 */
public class InvoiceBottomSection extends InvoiceSection {

    private InvoiceBottomSection(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        super(fragment, cacheBean);
    }

    public static InvoiceBottomSection create(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        return new InvoiceBottomSection(fragment, cacheBean);
    }

    @Override
    protected View createView(Context context) {
        return new TextView(context);
    }

    @Override
    public void refresh() {
        if (view != null) {
            String content = StringUtil.emptyOrNull(cacheBean.invoiceInfo.invoicebody) ? cacheBean.invoiceContent : cacheBean.invoiceInfo.invoicebody;
            ((TextView) view).setText(StringUtil.emptyOrNull(content) ? "" : "发票内容：" + content);
        }
    }
}
