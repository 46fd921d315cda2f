/*
 * Holds the state that option binders share: the bound root view, an optional extra view, the
 * hosting activity, the booking view model, the selection manager and the option data of type T.
 * Each setter first asks ASMUtils for a replacement keyed by this class's string and a method
 * index. When one is returned, the setter forwards its argument to that replacement and skips its
 * own store. Subclasses override bindView and bind, call these versions first, and then read the
 * fields.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;

public class BaseOptionBinder<T> {

    protected View view;
    protected CtripBaseActivity activity;
    protected OrderBookingViewModel viewModel;
    /**
     * No setter stores this field; both subclasses shown assign it in their constructors.
     */
    protected OptionSelectionManager selectionManager;
    protected T option;
    public View extraView;

    public void bindView(View view) {
        if (ASMUtils.getInterface("b161b510bebdb6bbe0eaebe72d8f8d60", 1) != null) {
            ASMUtils.getInterface("b161b510bebdb6bbe0eaebe72d8f8d60", 1).accessFunc(1, new Object[]{view}, this);
            return;
        }
        this.view = view;
    }

    public void setExtraView(View extraView) {
        if (ASMUtils.getInterface("b161b510bebdb6bbe0eaebe72d8f8d60", 2) != null) {
            ASMUtils.getInterface("b161b510bebdb6bbe0eaebe72d8f8d60", 2).accessFunc(2, new Object[]{extraView}, this);
            return;
        }
        this.extraView = extraView;
    }

    public void bind(T data) {
        if (ASMUtils.getInterface("b161b510bebdb6bbe0eaebe72d8f8d60", 3) != null) {
            ASMUtils.getInterface("b161b510bebdb6bbe0eaebe72d8f8d60", 3).accessFunc(3, new Object[]{data}, this);
            return;
        }
        option = data;
    }

    public void setActivity(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("b161b510bebdb6bbe0eaebe72d8f8d60", 4) != null) {
            ASMUtils.getInterface("b161b510bebdb6bbe0eaebe72d8f8d60", 4).accessFunc(4, new Object[]{activity}, this);
            return;
        }
        this.activity = activity;
    }

    public void setViewModel(OrderBookingViewModel viewModel) {
        if (ASMUtils.getInterface("b161b510bebdb6bbe0eaebe72d8f8d60", 5) != null) {
            ASMUtils.getInterface("b161b510bebdb6bbe0eaebe72d8f8d60", 5).accessFunc(5, new Object[]{viewModel}, this);
            return;
        }
        this.viewModel = viewModel;
    }
}
