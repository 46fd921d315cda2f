/*
 * Inflates booking_room_info_block as a fixed block and keeps no child references, so bindView has
 * no local work. Each method first asks ASMUtils.getInterface for an object under this class's key
 * and the method's index, 1 or 2. When that object is non-null, it handles the call in place of
 * the local body.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders;

import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;

public class BasicViewHolder extends BaseViewHolder {
    public BasicViewHolder() {
    }

    public View createView() {
        return ASMUtils.getInterface("d169ae9944853ec31f59def20d095a24", 1) != null ? (View)ASMUtils.getInterface("d169ae9944853ec31f59def20d095a24", 1).accessFunc(1, new Object[0], this) : this.mLayoutInflater.inflate(ctrip.android.hotel.order.R.layout.booking_room_info_block, (ViewGroup)null);
    }

    protected void bindView(View itemView) {
        if (ASMUtils.getInterface("d169ae9944853ec31f59def20d095a24", 2) != null) {
            ASMUtils.getInterface("d169ae9944853ec31f59def20d095a24", 2).accessFunc(2, new Object[]{itemView}, this);
        }

    }
}
