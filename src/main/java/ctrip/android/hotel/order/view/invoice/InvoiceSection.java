package ctrip.android.hotel.order.view.invoice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.hotel.order.R;

/**
 * One part of the invoice form in HotelInvoiceFragment. A section builds its row once, adds it to
 * the form and shows the cache bean's values in it; the fragment asks each section in list order
 * to refresh, validate and save.
 */
public abstract class InvoiceSection {
    protected final HotelInvoiceFragment fragment;
    protected final HotelInvoiceCacheBean cacheBean;
    protected View view;

    protected InvoiceSection(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        this.fragment = fragment;
        this.cacheBean = cacheBean;
    }

    /** Adds the row to the form the first time; later calls only show the current values. */
    public void bindViews(View contentView) {
        if (view == null) {
            View form = contentView.findViewById(R.id.fill_invoice_form);
            ViewGroup parent = form instanceof ViewGroup ? (ViewGroup) form
                    : contentView instanceof ViewGroup ? (ViewGroup) contentView : null;
            if (parent == null) {
                return;
            }
            view = createView(parent.getContext());
            parent.addView(view);
        }
        refresh();
    }

    protected abstract View createView(Context context);

    /** Shows the cache bean's values; does nothing before the row is built. */
    public abstract void refresh();

    /** Whether what was typed has the right form; shows the reason when not. */
    public boolean checkValid() {
        return true;
    }

    /** Whether everything the section needs is filled in; shows what is missing when not. */
    public boolean checkComplete() {
        return true;
    }

    public void onNeedInvoiceChanged(boolean needInvoice) {
        if (view != null) {
            view.setVisibility(needInvoice ? View.VISIBLE : View.GONE);
        }
    }

    /** A result from a page the section opened; other request codes are not its own. */
    public void onActivityResult(int requestCode, Intent data) {
    }

    /** Called when the page saves the user's input; finishing is true when the form was sent. */
    public void saveRecord(boolean finishing) {
    }

    public void release() {
        view = null;
    }

    /** A row with a label on the left and the given value view on the right. */
    protected static LinearLayout row(Context context, String label, View value) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView labelView = new TextView(context);
        labelView.setText(label);
        row.addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        return row;
    }
}
