/*
 * Base for the option row views: it holds the root and content views, the item of type T and the
 * page context that subclasses draw from, with one setter per field. Subclass overrides of
 * setRootView and setItem call these setters first, so the fields are set before the subclass
 * looks up child views or binds data. Every setter first asks ASMUtils for a handler under this
 * class key and its own index; when one exists, the argument goes to it and the field is not
 * assigned.
 */
package ctrip.android.hotel.order.view.option;

import android.support.v4.app.Fragment;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;

/**
 * @Title: OptionBaseView
 * @Package ctrip.android.hotel.order.view.option
 */
public class OptionBaseView<T> {
    protected View rootView;
    protected T item;

    protected Fragment fragment;
    /**
     * No setter here assigns this; subclass constructors set it from the manager they are given.
     */
    protected OptionDataManager controller;
    protected BaseHotelOrderCacheBean cacheBean;

    public View contentView;

    public void setRootView(View rootView) {
        if (ASMUtils.getInterface("d5ed7ec13ce36a2df11551038bd10238", 1) != null) {
            ASMUtils.getInterface("d5ed7ec13ce36a2df11551038bd10238", 1).accessFunc(1, new Object[]{rootView}, this);
            return;
        }
        this.rootView = rootView;
    }

    public void setContentView(View contentView) {
        if (ASMUtils.getInterface("d5ed7ec13ce36a2df11551038bd10238", 2) != null) {
            ASMUtils.getInterface("d5ed7ec13ce36a2df11551038bd10238", 2).accessFunc(2, new Object[]{contentView}, this);
            return;
        }
        this.contentView = contentView;
    }

    public void setItem(T item) {
        if (ASMUtils.getInterface("d5ed7ec13ce36a2df11551038bd10238", 3) != null) {
            ASMUtils.getInterface("d5ed7ec13ce36a2df11551038bd10238", 3).accessFunc(3, new Object[]{item}, this);
            return;
        }
        this.item = item;
    }

    public void setFragment(Fragment fragment) {
        if (ASMUtils.getInterface("d5ed7ec13ce36a2df11551038bd10238", 4) != null) {
            ASMUtils.getInterface("d5ed7ec13ce36a2df11551038bd10238", 4).accessFunc(4, new Object[]{fragment}, this);
            return;
        }
        this.fragment = fragment;
    }

    public void setCacheBean(BaseHotelOrderCacheBean cacheBean) {
        if (ASMUtils.getInterface("d5ed7ec13ce36a2df11551038bd10238", 5) != null) {
            ASMUtils.getInterface("d5ed7ec13ce36a2df11551038bd10238", 5).accessFunc(5, new Object[]{cacheBean}, this);
            return;
        }
        this.cacheBean = cacheBean;
    }
}
