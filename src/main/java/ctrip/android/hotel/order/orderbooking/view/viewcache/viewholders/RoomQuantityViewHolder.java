/*
 * Creates a RoomQuantitySelectView in code from mContext and exposes it as quantitySelector for
 * callers to configure. The field is filled in createView because the new view is the whole item.
 * If ASMUtils supplies an object for index 1, that object returns the view and this code leaves
 * quantitySelector unset. bindView has no local work.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders;

import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.view.RoomQuantitySelectView;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;

public class RoomQuantityViewHolder extends BaseViewHolder {
    public RoomQuantitySelectView quantitySelector;

    public RoomQuantityViewHolder() {
    }

    protected View createView() {
        if (ASMUtils.getInterface("21d72617d70d03947db3a7c62f872fc4", 1) != null) {
            return (View)ASMUtils.getInterface("21d72617d70d03947db3a7c62f872fc4", 1).accessFunc(1, new Object[0], this);
        } else {
            this.quantitySelector = new RoomQuantitySelectView(this.mContext);
            return this.quantitySelector;
        }
    }

    protected void bindView(View itemView) {
        if (ASMUtils.getInterface("21d72617d70d03947db3a7c62f872fc4", 2) != null) {
            ASMUtils.getInterface("21d72617d70d03947db3a7c62f872fc4", 2).accessFunc(2, new Object[]{itemView}, this);
        }

    }
}
