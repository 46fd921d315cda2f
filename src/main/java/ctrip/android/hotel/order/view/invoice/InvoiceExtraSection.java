/*
 * Collects the four company details a VAT special invoice requires in stacked rows. refresh fills
 * each field from invoiceInfo or, when that value is empty, from the chosen title's userInvoice
 * record. Unlike the other input sections, nothing is stored while typing, so checkValid copies
 * the trimmed fields into invoiceInfo and then refuses the form when any of them is empty.
 */
package ctrip.android.hotel.order.view.invoice;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.foundation.util.StringUtil;

/**
 * The company details a VAT special invoice needs: registered address, phone, bank and account.
 * All four are required; they start from the chosen title's details.
 */
public class InvoiceExtraSection extends InvoiceSection {
    /**
     * All four fields are created together in createView and cleared together in release, so
     * checking view alone tells whether they exist.
     */
    private EditText addressView;
    private EditText phoneView;
    private EditText bankView;
    private EditText accountView;

    public InvoiceExtraSection(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        super(fragment, cacheBean);
    }

    @Override
    protected View createView(Context context) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addressView = new EditText(context);
        phoneView = new EditText(context);
        bankView = new EditText(context);
        accountView = new EditText(context);
        rows.addView(row(context, "注册地址", addressView));
        rows.addView(row(context, "注册电话", phoneView));
        rows.addView(row(context, "开户银行", bankView));
        rows.addView(row(context, "银行账号", accountView));
        return rows;
    }

    @Override
    public void refresh() {
        if (view == null) {
            return;
        }
        // Overwrites every field on each call, so text typed but not yet copied by checkValid is
        // replaced by the bean's or the saved value.
        addressView.setText(pick(cacheBean.invoiceInfo.companyAddress, cacheBean.userInvoice.companyAddress));
        // The bean's companyPhone is filled from the record's companyTelephone; the field names
        // differ between the two models.
        phoneView.setText(pick(cacheBean.invoiceInfo.companyPhone, cacheBean.userInvoice.companyTelephone));
        bankView.setText(pick(cacheBean.invoiceInfo.bankName, cacheBean.userInvoice.bankName));
        accountView.setText(pick(cacheBean.invoiceInfo.bankAccount, cacheBean.userInvoice.bankAccount));
    }

    private static String pick(String typed, String saved) {
        // Example: typed empty and saved "X" gives "X"; typed "Y" gives "Y" whatever is saved.
        return StringUtil.emptyOrNull(typed) ? saved : typed;
    }

    /** Copies what was typed into the invoice; every field must be filled. */
    @Override
    public boolean checkValid() {
        if (view == null) {
            // Without a row there is nothing to copy, so the section does not block sending.
            return true;
        }
        // Copying happens before the check, so the bean holds the trimmed values even when the
        // check fails.
        cacheBean.invoiceInfo.companyAddress = addressView.getText().toString().trim();
        cacheBean.invoiceInfo.companyPhone = phoneView.getText().toString().trim();
        cacheBean.invoiceInfo.bankName = bankView.getText().toString().trim();
        cacheBean.invoiceInfo.bankAccount = accountView.getText().toString().trim();
        // One toast covers all four fields; a field of only blanks trims to empty and fails.
        if (StringUtil.emptyOrNull(cacheBean.invoiceInfo.companyAddress) || StringUtil.emptyOrNull(cacheBean.invoiceInfo.companyPhone)
                || StringUtil.emptyOrNull(cacheBean.invoiceInfo.bankName) || StringUtil.emptyOrNull(cacheBean.invoiceInfo.bankAccount)) {
            CommonUtil.showToast("请完整填写增值税专用发票信息");
            return false;
        }
        return true;
    }

    @Override
    public void release() {
        super.release();
        addressView = null;
        phoneView = null;
        bankView = null;
        accountView = null;
    }
}
