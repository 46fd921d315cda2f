/*
 * Supplies a ParagraphLayoutViewGroup built in code from mContext, so there is no layout to
 * inflate, and bindView keeps no child references, leaving the group as it was created.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder;

import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.view.ParagraphLayoutViewGroup;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;

public class ParagraphViewHolder extends BaseViewHolder {
    
    protected View createView() {
        if (ASMUtils.getInterface("18347dedf57c3fb335f98e5990039501", 1) != null) {
            return (View) ASMUtils.getInterface("18347dedf57c3fb335f98e5990039501", 1).accessFunc(1, new Object[0], this);
        }
        return new ParagraphLayoutViewGroup(mContext);
    }
    
    protected void bindView(View view) {
        if (ASMUtils.getInterface("18347dedf57c3fb335f98e5990039501", 2) != null) {
            ASMUtils.getInterface("18347dedf57c3fb335f98e5990039501", 2).accessFunc(2, new Object[]{view}, this);
        }
    }
}
