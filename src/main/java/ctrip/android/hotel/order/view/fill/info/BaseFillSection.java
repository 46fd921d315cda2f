/*
 * Base type for one section of the hotel order fill form. Each section holds the fragment, its
 * activity's layout inflater and a shared order cache bean, set either by the three-argument
 * constructor or by bind, which also stores the bridge callback. A host shows a section with
 * showIn, which calls obtainView. obtainView builds the view once through the subclass's
 * createView, caches it in contentView, and calls refreshView on every call; visibility then
 * follows hasValidData. Each non-abstract method first asks ASMUtils for a handler under this
 * class key and its own index, and when one exists, forwards the call to it and skips the local
 * body.
 */
package ctrip.android.hotel.order.view.fill.info;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.view.fill.HotelOrderFragmentV2;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripServiceFragment;

import java.util.ArrayList;

public abstract class BaseFillSection {
    public View rootView;
    protected CtripServiceFragment fragment;
    protected CtripBaseActivity activity;
    protected ItemCallback handler;
    protected LayoutInflater inflater;
    protected BaseHotelOrderCacheBean orderCache;
    protected final ArrayList<BaseFillSection> children = new ArrayList<>();
    protected int position;
    /**
     * Stays null until the first obtainView or showIn call, then holds the same view for the rest
     * of the section's life.
     */
    protected View contentView;
    protected HotelOrderFragmentV2.OrderFillBridge callback;


    /**
     * Leaves every reference null, so bind must run before obtainView or showIn, because
     * obtainView hands the inflater to createView.
     */
    public BaseFillSection() {
    }

    /**
     * The fragment must already be attached to a CtripBaseActivity: its activity is cast and asked
     * for the inflater, so a null activity throws here. callback stays null on this path.
     */
    public BaseFillSection(CtripServiceFragment fragment,
                           BaseHotelOrderCacheBean orderCache,
                           ItemCallback handler) {
        this.activity = (CtripBaseActivity) fragment.getActivity();
        this.fragment = fragment;
        this.handler = handler;
        this.inflater = this.activity.getLayoutInflater();
        this.orderCache = orderCache;
    }


    /**
     * Override this method to implement your own logic
     * if you're also going to override this method, call super
     *
     * @param requestCode code
     * @param resultCode  code
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With a handler for index 1, the boxed request and result codes and the intent go to
        // accessFunc; without one, the method does nothing, leaving subclasses to supply the
        // handling.
        if (ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 1) != null) {
            ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 1).accessFunc(1, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
    }

    public void setRootView(View rootView) {
        if (ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 2) != null) {
            ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 2).accessFunc(2, new Object[]{rootView}, this);
            return;
        }
        this.rootView = rootView;
    }

    /**
     * Accepts by default; subclasses override it to check their input. The flag reaches a handler
     * as a Byte of 1 or 0.
     */
    public boolean validate(boolean showError) {
        if (ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 3).accessFunc(3, new Object[]{new Byte(showError ? (byte) 1 : (byte) 0)}, this)).booleanValue();
        }
        return true;
    }

    /**
     * Same setup and same attached-activity precondition as the constructor, plus the bridge
     * callback, so it can also re-point an existing section at another fragment or cache.
     */
    public void bind(CtripServiceFragment fragment,
                     BaseHotelOrderCacheBean orederCache,
                     ItemCallback handler,
                     final HotelOrderFragmentV2.OrderFillBridge callback) {
        if (ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 4) != null) {
            ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 4).accessFunc(4, new Object[]{fragment, orederCache, handler, callback}, this);
            return;
        }
        this.activity = (CtripBaseActivity) fragment.getActivity();
        this.fragment = fragment;
        this.handler = handler;
        this.inflater = this.activity.getLayoutInflater();
        this.orderCache = orederCache;
        this.callback = callback;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container); //create a view inside the specific section

    public abstract void refreshView(); //refresh the created view to data state

    public abstract boolean hasValidData(); //return true if a section has valid data, return false if not

    /**
     * Final, so subclasses cannot change the order: create once, then refresh on each call.
     * Example: two calls run createView once and refreshView twice, and both return the same view.
     */
    public final View obtainView(ViewGroup parent) {
        if (ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 5) != null) {
            return (View) ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 5).accessFunc(5, new Object[]{parent}, this);
        }
        if (this.contentView == null) {
            this.contentView = createView(inflater, parent);
        }
        refreshView();
        return this.contentView;
    }

    /**
     * A section without valid data is still added to the parent; only its visibility changes, so
     * it can reappear on a later showIn once its data becomes valid.
     */
    public void showIn(ViewGroup parent) {
        if (ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 6) != null) {
            ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 6).accessFunc(6, new Object[]{parent}, this);
            return;
        }
        View view = obtainView(parent);
        // Add the view only while it has no parent. Repeated showIn calls then leave a single copy,
        // and ViewGroup.addView rejects a child that already has a parent.
        if (view != null && view.getParent() == null) {
            parent.addView(view);
        }
        HotelUtils.setViewVisiblity(this.contentView, hasValidData());
    }

    /**
     * No local work; this and onPause exist for subclasses or a registered handler to fill in.
     */
    public void onResume() {
        if (ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 7) != null) {
            ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 7).accessFunc(7, new Object[0], this);
        }
    }

    public void onPause() {
        if (ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 8) != null) {
            ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 8).accessFunc(8, new Object[0], this);
        }
    }

    /**
     * Empty string unless a subclass or handler supplies a summary.
     */
    public String getSummary() {
        if (ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 9) != null) {
            return (String) ASMUtils.getInterface("d1e507f313c63651f4fd100970d88f83", 9).accessFunc(9, new Object[0], this);
        }
        return "";
    }

}
