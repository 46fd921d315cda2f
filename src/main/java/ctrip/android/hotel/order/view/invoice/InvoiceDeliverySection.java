/*
 * Adds the delivery-mode row to the invoice form. refresh shows it only when the cache bean's
 * needDelivery is set and prints the mode's name and hotel description. When delivery is needed,
 * checkComplete requires a chosen mode with a positive iD, then copies its post type, post pay
 * type and name into invoiceInfo.
 */
package ctrip.android.hotel.order.view.invoice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformationModel;

/**
 * How a paper invoice is delivered, with its fee. Shown and required only when the invoice is
 * delivered; the chosen mode is copied into the invoice.
 */
public class InvoiceDeliverySection extends InvoiceSection {
    private TextView modeView;

    private InvoiceDeliverySection(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        super(fragment, cacheBean);
    }

    public static InvoiceDeliverySection create(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        return new InvoiceDeliverySection(fragment, cacheBean);
    }

    @Override
    protected View createView(Context context) {
        modeView = new TextView(context);
        return row(context, "配送方式", modeView);
    }

    @Override
    public void refresh() {
        if (view == null) {
            return;
        }
        HotelInvoiceDeliveryModeInformationModel mode = cacheBean.deliveryModeInfo;
        view.setVisibility(cacheBean.needDelivery ? View.VISIBLE : View.GONE);
        modeView.setText(mode == null ? "" : mode.name + " " + mode.hotelDescription);
    }

    @Override
    public void onNeedInvoiceChanged(boolean needInvoice) {
        // Passes needInvoice on only when the invoice is also delivered, so without delivery the
        // parent treats this row as not needed.
        super.onNeedInvoiceChanged(needInvoice && cacheBean.needDelivery);
    }

    @Override
    public boolean checkComplete() {
        // Without delivery there is no mode to choose, so the check passes.
        if (!cacheBean.needDelivery) {
            return true;
        }
        HotelInvoiceDeliveryModeInformationModel mode = cacheBean.deliveryModeInfo;
        // A mode with an iD of 0 or below counts as unchosen, the same as no mode; the user gets a
        // toast and the check fails.
        if (mode == null || mode.iD <= 0) {
            CommonUtil.showToast("请选择配送方式");
            return false;
        }
        cacheBean.invoiceInfo.postType = mode.postType;
        cacheBean.invoiceInfo.postPayType = mode.postPayType;
        cacheBean.invoiceInfo.deliveryTypeName = mode.name;
        return true;
    }

    @Override
    public void release() {
        super.release();
        modeView = null;
    }
}
