/*
 * Shows the invoice title as a tappable row that opens the fragment's title editor, and takes back
 * the title picked there through the inner TitleEditor. Picking a title replaces the saved title
 * record, the title, the tax payer number and the invoice kind in the cache bean, then redraws the
 * row. checkValid then applies InvoiceTitleUtil's title rules.
 */
package ctrip.android.hotel.order.view.invoice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.business.userinfo.CustomerUserInvoiceModel;
import ctrip.foundation.util.StringUtil;

/**
 * The invoice title. A tap opens the title editor (add when there is no title yet); the title
 * picked there comes back through getTitleEditor().
 */
public class InvoiceTitleSection extends InvoiceSection {
    private TextView titleView;
    /**
     * One editor is created with the section, so the reference returned by getTitleEditor stays
     * the same across rebinds.
     */
    private final TitleEditor titleEditor = new TitleEditor();

    private InvoiceTitleSection(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        super(fragment, cacheBean);
    }

    public static InvoiceTitleSection create(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        return new InvoiceTitleSection(fragment, cacheBean);
    }

    public TitleEditor getTitleEditor() {
        return titleEditor;
    }

    @Override
    protected View createView(Context context) {
        titleView = new TextView(context);
        titleView.setHint("请选择发票抬头");
        View row = row(context, "发票抬头", titleView);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the saved title record along, and the flag is computed at tap time from
                // the current title.
                fragment.jumpToInvoiceTitleEdit(cacheBean.userInvoice, StringUtil.emptyOrNull(cacheBean.invoiceInfo.title));
            }
        });
        return row;
    }

    @Override
    public void refresh() {
        if (titleView != null) {
            // Unlike the input sections this shows the bean's title unconditionally, as the row
            // cannot be typed in.
            titleView.setText(cacheBean.invoiceInfo.title);
        }
    }

    @Override
    public boolean checkValid() {
        if (!InvoiceTitleUtil.isValidTitle(cacheBean.invoiceInfo.title)) {
            CommonUtil.showToast("请填写正确的发票抬头");
            return false;
        }
        return true;
    }

    @Override
    public void release() {
        super.release();
        titleView = null;
    }

    /** Takes a title chosen or saved on the title page into the form. */
    public class TitleEditor {
        /**
         * A null model leaves the form unchanged.
         */
        public void onTitleSelected(CustomerUserInvoiceModel model, String titleShowType) {
            if (model == null) {
                return;
            }
            cacheBean.userInvoice = model;
            cacheBean.invoiceInfo.title = model.title;
            // Also sets the tax number, but only the tax section's own refresh shows it; this
            // refresh redraws just the title.
            cacheBean.invoiceInfo.taxPayNumber = model.taxpayerNumber;
            // A non-empty titleShowType overrides the record's own titleType; e.g. "B" with a
            // record of kind "P" makes the kind "B", which makes the tax section require a number.
            cacheBean.invoiceKind = StringUtil.emptyOrNull(titleShowType) ? model.titleType : titleShowType;
            refresh();
        }
    }
}
