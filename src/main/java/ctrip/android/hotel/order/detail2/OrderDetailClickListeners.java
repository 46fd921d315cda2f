package ctrip.android.hotel.order.detail2;

import android.view.View;

/**
 * The order page's actions, bound once by the fragment and run from the React Native page's events.
 */
public class OrderDetailClickListeners {
    public View.OnClickListener backClick;
    public View.OnClickListener urgeClick;
    public View.OnClickListener priceDetailClick;
    public View.OnClickListener accountClick;
    public View.OnClickListener roomInfoClick;
    public View.OnClickListener invoiceClick;
    public View.OnClickListener optionalServiceClick;
    public View.OnClickListener applyCashbackClick;
    public View.OnClickListener insurancePayClick;
    public View.OnClickListener reserveInvoiceClick;
}
