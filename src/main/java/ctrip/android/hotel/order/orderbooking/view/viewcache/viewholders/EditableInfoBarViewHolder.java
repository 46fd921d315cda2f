/*
 * Creates a single editable info bar with the CustomViewDrawables selector as its background and
 * exposes it as editableInfoBar. Other holders look up children in bindView, but this one sets the
 * field during createView, because the inflated root is itself the bar. That leaves bindView with
 * nothing to do locally.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.hotel.order.orderbooking.view.customview.CustomViewDrawables;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;

public class EditableInfoBarViewHolder extends BaseViewHolder {
    public CtripEditableInfoBar editableInfoBar;

    public EditableInfoBarViewHolder() {
    }

    protected View createView() {
        if (ASMUtils.getInterface("e9856e1d11880ded40a1e1a32f414e19", 1) != null) {
            return (View)ASMUtils.getInterface("e9856e1d11880ded40a1e1a32f414e19", 1).accessFunc(1, new Object[0], this);
        } else {
            // The cast requires the root element of booking_editable_info_bar to be a
            // CtripEditableInfoBar; any other root throws ClassCastException here.
            this.editableInfoBar = (CtripEditableInfoBar)this.mLayoutInflater.inflate(ctrip.android.hotel.order.R.layout.booking_editable_info_bar, (ViewGroup)null, false);
            Drawable drawable = CustomViewDrawables.getWhiteOrangeSelector();
            this.editableInfoBar.setBackground(drawable);
            return this.editableInfoBar;
        }
    }

    protected void bindView(View itemView) {
        if (ASMUtils.getInterface("e9856e1d11880ded40a1e1a32f414e19", 2) != null) {
            ASMUtils.getInterface("e9856e1d11880ded40a1e1a32f414e19", 2).accessFunc(2, new Object[]{itemView}, this);
        }

    }
}
