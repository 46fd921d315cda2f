/*
 * Inflates booking_inspire_tip as a static block and caches no children, so bindView does nothing
 * unless ASMUtils returns an object for index 2. Inflating with a null root returns the view
 * detached from any parent.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders;

import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;

public class PlainViewHolder extends BaseViewHolder {
    public PlainViewHolder() {
    }

    protected View createView() {
        return ASMUtils.getInterface("62ed694e3f7ca0f8d3a42206075c8910", 1) != null ? (View)ASMUtils.getInterface("62ed694e3f7ca0f8d3a42206075c8910", 1).accessFunc(1, new Object[0], this) : this.mLayoutInflater.inflate(ctrip.android.hotel.order.R.layout.booking_inspire_tip, (ViewGroup)null);
    }

    protected void bindView(View itemView) {
        if (ASMUtils.getInterface("62ed694e3f7ca0f8d3a42206075c8910", 2) != null) {
            ASMUtils.getInterface("62ed694e3f7ca0f8d3a42206075c8910", 2).accessFunc(2, new Object[]{itemView}, this);
        }

    }
}
