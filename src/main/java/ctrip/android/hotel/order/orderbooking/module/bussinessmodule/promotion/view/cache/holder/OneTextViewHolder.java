/*
 * Supplies a single-tag promotion view: createView inflates booking_bar_one_text without a parent,
 * then bindView finds its tag TextView and gives it the style-5 drawable background.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.drawable.DrawableFactory;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;

public class OneTextViewHolder extends BaseViewHolder {
    /**
     * Stays null until bindView has run on a view from createView.
     */
    public TextView tagView ;
    
    protected View createView() {
        if (ASMUtils.getInterface("db35ffef5fef14a9027b1313a48a7f63", 1) != null) {
            return (View) ASMUtils.getInterface("db35ffef5fef14a9027b1313a48a7f63", 1).accessFunc(1, new Object[0], this);
        }
        return mLayoutInflater.inflate(ctrip.android.hotel.order.R.layout.booking_bar_one_text, null, false);
    }
    
    protected void bindView(View view) {
        if (ASMUtils.getInterface("db35ffef5fef14a9027b1313a48a7f63", 2) != null) {
            ASMUtils.getInterface("db35ffef5fef14a9027b1313a48a7f63", 2).accessFunc(2, new Object[]{view}, this);
            return;
        }
        // The view passed in must come from the booking_bar_one_text layout; otherwise the lookup
        // returns null and the background call on the next lines throws.
        tagView = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.booking_bar_tag);
        Drawable tagDrawable = DrawableFactory.getDrawableStyle5();
        tagView.setBackgroundDrawable(tagDrawable);
    }
}
