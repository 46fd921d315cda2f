// Stand-in for the host app's framework: the older order-submit bar (currency, price, cost-detail button, submit button).
package ctrip.base.logical.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CtripSubmitOrderViewV2 extends LinearLayout {

    private final TextView currencyView;
    private final TextView priceView;
    private final TextView costDetailButton;
    private final Button submitButton;

    public CtripSubmitOrderViewV2(Context context) {
        this(context, null);
    }

    public CtripSubmitOrderViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        currencyView = new TextView(context);
        addView(currencyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        priceView = new TextView(context);
        addView(priceView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        costDetailButton = new TextView(context);
        costDetailButton.setText("\u660e\u7ec6");
        addView(costDetailButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        submitButton = new Button(context);
        submitButton.setText("\u63d0\u4ea4\u8ba2\u5355");
        addView(submitButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCostDetailBtnGone(boolean gone) {
        costDetailButton.setVisibility(gone ? GONE : VISIBLE);
    }

    public void setOnSubmitClickListener(OnClickListener listener) {
        submitButton.setOnClickListener(listener);
    }

    public void setCurrencySign(String sign) {
        currencyView.setText(sign);
    }

    public void setPrice(String price) {
        priceView.setText(price);
    }

    public void setPriceForSpannable(CharSequence price) {
        priceView.setText(price);
    }
}
