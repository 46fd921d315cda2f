/*
 * Binds a company invoice's tax payer number to an input row. Typing stores the trimmed text in
 * cacheBean.invoiceInfo.taxPayNumber, and refresh writes the bean's number back only when it
 * differs. checkValid requires the number only when cacheBean.invoiceKind is "B".
 */
package ctrip.android.hotel.order.view.invoice;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.foundation.util.StringUtil;

/**
 * The tax payer number of a company invoice (kind "B"): 15 to 20 letters or digits.
 */
public class InvoiceTaxSection extends InvoiceSection {
    /**
     * Null before createView and after release; refresh skips while it is null.
     */
    private EditText taxView;

    public InvoiceTaxSection(HotelInvoiceFragment fragment, HotelInvoiceCacheBean cacheBean) {
        super(fragment, cacheBean);
    }

    @Override
    protected View createView(Context context) {
        taxView = new EditText(context);
        taxView.setHint("请填写纳税人识别号");
        taxView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                cacheBean.invoiceInfo.taxPayNumber = s.toString().trim();
            }
        });
        return row(context, "纳税人识别号", taxView);
    }

    @Override
    public void refresh() {
        // Skipping equal values keeps the watcher from writing back on every refresh; a null
        // number never equals the field text, so the field is set to empty and the watcher then
        // stores an empty string.
        if (taxView != null && !taxView.getText().toString().trim().equals(cacheBean.invoiceInfo.taxPayNumber)) {
            taxView.setText(cacheBean.invoiceInfo.taxPayNumber);
        }
    }

    @Override
    public boolean checkValid() {
        String number = cacheBean.invoiceInfo.taxPayNumber;
        // Only kind "B" is checked; other kinds pass even with an empty or malformed number.
        // Example: 18 letters and digits pass, 14 fail, and any blank or hyphen inside fails.
        if ("B".equals(cacheBean.invoiceKind) && (StringUtil.emptyOrNull(number) || !number.matches("[0-9A-Za-z]{15,20}"))) {
            CommonUtil.showToast("请填写正确的纳税人识别号");
            return false;
        }
        return true;
    }

    @Override
    public void release() {
        super.release();
        taxView = null;
    }
}
