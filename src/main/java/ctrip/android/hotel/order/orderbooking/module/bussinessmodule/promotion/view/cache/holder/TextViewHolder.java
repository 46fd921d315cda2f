/*
 * Supplies a bare TextView built from mContext with default styling. bindView adds nothing, so the
 * holder keeps no field pointing at the view and applies no background or text style.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder;

import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;

public class TextViewHolder extends BaseViewHolder {
    
    protected View createView() {
        if (ASMUtils.getInterface("0f6c92be6717142c1f847c80e25405f8", 1) != null) {
            return (View) ASMUtils.getInterface("0f6c92be6717142c1f847c80e25405f8", 1).accessFunc(1, new Object[0], this);
        }
        return new TextView(mContext);
    }
    
    protected void bindView(View view) {
        if (ASMUtils.getInterface("0f6c92be6717142c1f847c80e25405f8", 2) != null) {
            ASMUtils.getInterface("0f6c92be6717142c1f847c80e25405f8", 2).accessFunc(2, new Object[]{view}, this);
        }
    }
}
