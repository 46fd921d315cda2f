package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.drawable.DrawableFactory;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;

/**
 * Holder for a single tag text with the DrawableFactory style 5 background.
 */
public class OneTextViewHolder extends BaseViewHolder {
    public TextView tagView ;
    
    protected View createView() {
        if (ASMUtils.getInterface("db35ffef5fef14a9027b1313a48a7f63", 1) != null) {
            return (View) ASMUtils.getInterface("db35ffef5fef14a9027b1313a48a7f63", 1).accessFunc(1, new Object[0], this);
        }
        return mLayoutInflater.inflate(990052505, null, false);
    }
    
    protected void bindView(View view) {
        if (ASMUtils.getInterface("db35ffef5fef14a9027b1313a48a7f63", 2) != null) {
            ASMUtils.getInterface("db35ffef5fef14a9027b1313a48a7f63", 2).accessFunc(2, new Object[]{view}, this);
            return;
        }
        // findViewById returns null if the inflated layout lacks this id, and the next
        // setBackgroundDrawable call would then throw.
        tagView = (TextView) view.findViewById(990446127);
        Drawable tagDrawable = DrawableFactory.getDrawableStyle5();
        tagView.setBackgroundDrawable(tagDrawable);
    }
}
