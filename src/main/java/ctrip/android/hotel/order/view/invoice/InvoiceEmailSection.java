/*
 * Binds the optional e-mail address of an electronic invoice to an input row. Each keystroke
 * writes the trimmed text straight into cacheBean.invoiceInfo.email. refresh copies the bean back
 * into the field, falling back to the address kept from an earlier invoice. checkValid refuses a
 * non-empty address that PersonUtil does not accept, and saveRecord keeps a non-empty address in
 * cacheBean.invoiceEmail for the next form.
 */
package ctrip.android.hotel.order.view.invoice;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.foundation.util.StringUtil;

/**
 * The e-mail address an electronic invoice is sent to. It is optional, but when given it must be
 * a valid address.
 */
public class InvoiceEmailSection extends InvoiceSection {
    /**
     * Null until createView builds the row and again after release, so refresh checks it before
     * touching the field.
     */
    private EditText emailView;

    private InvoiceEmailSection(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        super(fragment, cacheBean);
    }

    public static InvoiceEmailSection create(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        return new InvoiceEmailSection(fragment, cacheBean);
    }

    @Override
    protected View createView(Context context) {
        emailView = new EditText(context);
        emailView.setHint("用于接收电子发票");
        emailView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims on every keystroke, so the bean never holds surrounding blanks; an
                // all-blank entry is stored as an empty string, which checkValid treats as no
                // address.
                cacheBean.invoiceInfo.email = s.toString().trim();
            }
        });
        return row(context, "电子邮箱", emailView);
    }

    @Override
    public void refresh() {
        // Rewrites the field only when its trimmed text differs from the bean, because setText
        // fires afterTextChanged, which writes the value back into the bean.
        if (emailView != null && !emailView.getText().toString().trim().equals(cacheBean.invoiceInfo.email)) {
            // With no address in the bean the kept one is shown, and since setText fires the
            // watcher it also becomes invoiceInfo.email; an empty bean value with a kept address
            // ends with both holding the kept address.
            emailView.setText(StringUtil.emptyOrNull(cacheBean.invoiceInfo.email) ? cacheBean.invoiceEmail : cacheBean.invoiceInfo.email);
        }
    }

    @Override
    public boolean checkValid() {
        String email = cacheBean.invoiceInfo.email;
        // An empty address passes; any other is refused when isValidEMail returns 0.
        if (!StringUtil.emptyOrNull(email) && PersonUtil.isValidEMail(email) == 0) {
            CommonUtil.showToast("请填写正确的电子邮箱");
            return false;
        }
        return true;
    }

    /** The address is kept for the next invoice. */
    @Override
    public void saveRecord(boolean finishing) {
        // An empty address never overwrites the kept one, so clearing the field still leaves the
        // earlier address for the next invoice.
        if (!StringUtil.emptyOrNull(cacheBean.invoiceInfo.email)) {
            cacheBean.invoiceEmail = cacheBean.invoiceInfo.email;
        }
    }

    @Override
    public void release() {
        super.release();
        emailView = null;
    }
}
