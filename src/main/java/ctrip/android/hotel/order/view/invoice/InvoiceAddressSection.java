/*
 * Adds the mailing-address row to the invoice form. createView builds a labeled row around a text
 * view. refresh shows the row only when the cache bean's needDelivery is set and prints the saved
 * address. When delivery is needed, checkComplete rejects an address that lacks a street or
 * recipient; otherwise it copies the address fields into the bean's invoiceInfo.
 */
package ctrip.android.hotel.order.view.invoice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.personinfo.address.model.CustomerAddressItemModel;
import ctrip.foundation.util.StringUtil;

/**
 * The mailing address of a paper invoice. It is shown and required only when the invoice is
 * delivered; a complete address is copied into the invoice.
 */
public class InvoiceAddressSection extends InvoiceSection {
    private TextView addressView;

    private InvoiceAddressSection(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        super(fragment, cacheBean);
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static InvoiceAddressSection create(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        return new InvoiceAddressSection(fragment, cacheBean);
    }

    @Override
    protected View createView(Context context) {
        addressView = new TextView(context);
        addressView.setHint("请填写邮寄地址");
        return row(context, "邮寄地址", addressView);
    }

    @Override
    public void refresh() {
        // Before createView has run there is no view to update.
        if (view == null) {
            return;
        }
        CustomerAddressItemModel address = cacheBean.addressItem;
        view.setVisibility(cacheBean.needDelivery ? View.VISIBLE : View.GONE);
        // No address or an empty street shows empty text. Otherwise the recipient and phone go on
        // one line, and the province, city, canton name and street run together on the next.
        addressView.setText(address == null || StringUtil.emptyOrNull(address.address) ? ""
                : address.recipient + " " + address.mobilephone + "\n" + address.provinceName + address.cityName
                + address.cantonName + address.address);
    }

    @Override
    public void onNeedInvoiceChanged(boolean needInvoice) {
        // The parent sees this section as needed only when an invoice is wanted and it is also
        // delivered.
        super.onNeedInvoiceChanged(needInvoice && cacheBean.needDelivery);
    }

    @Override
    public boolean checkComplete() {
        if (!cacheBean.needDelivery) {
            return true;
        }
        CustomerAddressItemModel address = cacheBean.addressItem;
        if (address == null || StringUtil.emptyOrNull(address.address) || StringUtil.emptyOrNull(address.recipient)) {
            CommonUtil.showToast("请填写邮寄地址");
            return false;
        }
        cacheBean.invoiceInfo.revPerName = address.recipient;
        cacheBean.invoiceInfo.mobilephone = address.mobilephone;
        cacheBean.invoiceInfo.provinceName = address.provinceName;
        cacheBean.invoiceInfo.cityName = address.cityName;
        cacheBean.invoiceInfo.address = address.address;
        cacheBean.invoiceInfo.postCode = address.postCode;
        return true;
    }

    @Override
    public void release() {
        super.release();
        addressView = null;
    }
}
