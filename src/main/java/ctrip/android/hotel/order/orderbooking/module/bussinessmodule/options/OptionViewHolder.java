package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import android.view.View;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;

/**
 * Base of the sections of an option row (header, category, detail, container). A section finds
 * its views in initViews and shows one item in bindData; subclasses call super first. The page's
 * activity, anchor view and order model go only to the sections that override their setters.
 */
public class OptionViewHolder<T> {

    protected View itemView;
    protected T data;

    public void initViews(View itemView) {
        this.itemView = itemView;
    }

    public void bindData(T data) {
        this.data = data;
    }

    public void setActivity(CtripBaseActivity activity) {
    }

    public void setAnchorView(View anchorView) {
    }

    public void setOrderModel(OrderBookingViewModel orderModel) {
    }
}
