/*
 * Lays out one text entry per element of cacheBean.invoiceInfoList in a horizontal row, selecting
 * the entry whose invoiceTypeStatus is 2. The ArrayAdapter built over the same list is handed to
 * the fragment-supplied OnItemClickListener on each tap, together with the tapped entry and its
 * index. The listener can then read the model at that position.
 */
package ctrip.android.hotel.order.view.invoice;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.hotel.model.model.InvoiceInformationModel;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleBaseLayout;

/**
 * The invoice types the order offers, one tappable entry each; the selected one (status 2) is
 * marked. A tap goes to the fragment's listener with the list as adapter.
 */
public class InvoiceTypeSection extends InvoiceSection {
    private final RecycleBaseLayout.OnItemClickListener listener;
    private ArrayAdapter<InvoiceInformationModel> adapter;

    private InvoiceTypeSection(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean, RecycleBaseLayout.OnItemClickListener listener) {
        super(fragment, cacheBean);
        this.listener = listener;
    }

    public static InvoiceTypeSection create(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean, RecycleBaseLayout.OnItemClickListener listener) {
        return new InvoiceTypeSection(fragment, cacheBean, listener);
    }

    @Override
    protected View createView(Context context) {
        // The adapter wraps the bean's list itself, so indexes taken in refresh match the
        // adapter's items as long as the list is not replaced.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, cacheBean.invoiceInfoList);
        LinearLayout types = new LinearLayout(context);
        types.setOrientation(LinearLayout.HORIZONTAL);
        return types;
    }

    @Override
    public void refresh() {
        if (view == null) {
            return;
        }
        LinearLayout types = (LinearLayout) view;
        // Entries are rebuilt from scratch on each refresh, so a changed list or status shows
        // without tracking old entries.
        types.removeAllViews();
        for (int i = 0; i < cacheBean.invoiceInfoList.size(); i++) {
            // Copied into a final local so each click handler keeps its own index.
            final int position = i;
            InvoiceInformationModel model = cacheBean.invoiceInfoList.get(i);
            TextView item = new TextView(types.getContext());
            item.setText(model.invoiceTypeDesc);
            // Example: statuses 0, 2, 0 select only the middle entry.
            item.setSelected(model.invoiceTypeStatus == 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(adapter, v, position);
                }
            });
            types.addView(item);
        }
    }
}
