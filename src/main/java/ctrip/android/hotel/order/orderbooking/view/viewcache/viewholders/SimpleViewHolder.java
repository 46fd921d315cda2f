/*
 * Inflates booking_simple_item detached from any parent (null root, attachToRoot false) and caches
 * no child references, so bindView has no local work. Whenever getInterface gives a non-null
 * result, each method runs the ASMUtils-returned object for its index, 1 or 2, in place of the
 * local body.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders;

import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;

public class SimpleViewHolder extends BaseViewHolder {
    public SimpleViewHolder() {
    }

    protected View createView() {
        return ASMUtils.getInterface("5de6db64faf193fd833269e8cb9f7627", 1) != null ? (View)ASMUtils.getInterface("5de6db64faf193fd833269e8cb9f7627", 1).accessFunc(1, new Object[0], this) : this.mLayoutInflater.inflate(ctrip.android.hotel.order.R.layout.booking_simple_item, (ViewGroup)null, false);
    }

    protected void bindView(View itemView) {
        if (ASMUtils.getInterface("5de6db64faf193fd833269e8cb9f7627", 2) != null) {
            ASMUtils.getInterface("5de6db64faf193fd833269e8cb9f7627", 2).accessFunc(2, new Object[]{itemView}, this);
        }

    }
}
