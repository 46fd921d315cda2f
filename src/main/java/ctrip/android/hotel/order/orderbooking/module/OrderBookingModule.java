/*
 * Holds the shared OrderBookingContext given by setModel, builds and attaches a view, and exposes
 * the context's activity, view model, view cache, listener and handler through protected
 * accessors. attachView is the path to a view: it asks canAttachView, stores the container, calls
 * createView and adds the result to the container when the view has no parent. The default bodies
 * do little: createView returns null, canAttachView returns true, isDirty returns false, and the
 * event callbacks do nothing, so subclasses supply the behaviour. The accessors read model without
 * checks and need setModel to have run with a non-null context.
 */
package ctrip.android.hotel.order.orderbooking.module;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;
import ctrip.android.hotel.order.orderbooking.view.viewcache.OrderBookingViewCacheManager;

/**
 * Base class for a section of the order booking page. Every method first defers
 * to an installed hot-fix patch, if there is one.
 */
public abstract class OrderBookingModule {
    /**
     * Set only by attachView. It stays null until a view is created, and getModuleView returns it as it
     * is.
     */
    private View view;
    /**
     * Set by attachView before createView runs, so createView can reach the parent through
     * getContainer; stays null until attachView gets past its checks.
     */
    protected ViewGroup container;
    /**
     * ModuleRegistry.load gives this same context object to every module.
     */
    protected OrderBookingContext model;

    public void setModel(OrderBookingContext model) {
        if (ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 1) != null) {
            ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 1).accessFunc(1, new Object[]{model}, this);
            return;
        }
        this.model = model;
    }


    public void refresh() {
        if (ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 2) != null) {
            ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 2).accessFunc(2, new Object[0], this);
        }

    }

    /**
     * Does nothing when canAttachView is false or container is null, leaving view and container
     * unchanged. Only a view without a parent is added, because ViewGroup.addView throws
     * IllegalStateException for a child that already has one. Visibility is forced to VISIBLE only
     * on a view that gets added.
     */
    public void attachView(ViewGroup container) {
        if (ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 3) != null) {
            ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 3).accessFunc(3, new Object[]{container}, this);
            return;
        }
        if (canAttachView() && container != null) {
            this.container = container;
            this.view = createView();
            if (this.view != null && this.view.getParent() == null) {
                this.view.setVisibility(View.VISIBLE);
                container.addView(view);
            }
        }
    }

    public View getModuleView() {
        return ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 4) != null ? (View) ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 4).accessFunc(4, new Object[0], this) : view;
    }


    /**
     * This callback and the two after it are no-ops unless patched; subclasses override them to
     * react to data changes, selections and activity results.
     */
    public void onDataChanged(int type, int status) {
        if (ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 5) != null) {
            ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 5).accessFunc(5, new Object[]{new Integer(type), new Integer(status)}, this);
        }
    }

    public void onSelected(int eventType) {
        if (ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 6) != null) {
            ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 6).accessFunc(6, new Object[]{new Integer(eventType)}, this);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 7) != null) {
            ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 7).accessFunc(7, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
        }
    }

    /**
     * The negation of canAttachView, so a module that refuses to attach reports itself hidden; by
     * default this is false.
     */
    public boolean isHidden() {
        return ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 8) != null ? ((Boolean) ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 8).accessFunc(8, new Object[0], this)).booleanValue() : !canAttachView();
    }

    public boolean isDirty() {
        return ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 10) != null ? ((Boolean) ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 10).accessFunc(10, new Object[0], this)).booleanValue() : false;
    }


    protected boolean canAttachView() {
        return ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 11) != null ? ((Boolean) ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 11).accessFunc(11, new Object[0], this)).booleanValue() : true;
    }


    protected View createView() {
        return ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 12) != null ? (View) ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 12).accessFunc(12, new Object[0], this) : null;
    }

    /**
     * True only when the context, its activity and its view model exist and the activity is not
     * finishing. Checking it first protects code that uses getActivity or getViewModel, which
     * dereference model without checks.
     */
    protected boolean isModelReady() {
        return ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 13) != null ? ((Boolean) ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 13).accessFunc(13, new Object[0], this)).booleanValue() : model != null && model.activity != null && !model.activity.isFinishing() && model.viewModel != null;
    }

    protected OrderBookingActivity getActivity() {
        return ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 14) != null ? (OrderBookingActivity) ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 14).accessFunc(14, new Object[0], this) : model.activity;
    }

    protected OrderBookingViewModel getViewModel() {
        return ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 15) != null ? (OrderBookingViewModel) ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 15).accessFunc(15, new Object[0], this) : model.viewModel;
    }

    protected OrderBookingViewCacheManager getViewCache() {
        return ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 16) != null ? (OrderBookingViewCacheManager) ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 16).accessFunc(16, new Object[0], this) : model.viewCache;
    }

    protected ModuleListener getListener() {
        return ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 17) != null ? (ModuleListener) ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 17).accessFunc(17, new Object[0], this) : model.bookingModule;
    }

    /**
     * Returns model.roomModule under the OrderBookingCodeLists type.
     */
    protected OrderBookingCodeLists getHandler() {
        return ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 19) != null ? (OrderBookingCodeLists) ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 19).accessFunc(19, new Object[0], this) : model.roomModule;
    }

    /**
     * Goes through getActivity, so it needs both a non-null model and a non-null activity.
     */
    protected LayoutInflater getInflater() {
        return ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 20) != null ? (LayoutInflater) ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 20).accessFunc(20, new Object[0], this) : getActivity().getLayoutInflater();
    }

    protected ViewGroup getContainer() {
        return ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 21) != null ? (ViewGroup) ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 21).accessFunc(21, new Object[0], this) : container;
    }

    /**
     * Shows nothing when the view model is null. Otherwise it passes 1013 to the listener's
     * showMessage, which requires model.bookingModule to be non-null.
     */
    protected void showErrorDialog() {
        if (ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 22) != null) {
            ASMUtils.getInterface("870f1da99066df1bf09a9081f84d58cb", 22).accessFunc(22, new Object[0], this);
        } else if (getViewModel() != null) {
            getListener().showMessage(1013);
        }
    }

}
