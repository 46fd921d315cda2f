/*
 * Supplies a two-part promotion bar inflated from booking_bar_two_text. bindView caches the title
 * and action TextViews and then styles them: the title gets the style-3 drawable and the
 * hotel_black_size_12 text appearance, and the action gets the style-4 drawable.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.view.common.drawable.DrawableFactory;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;

public class TwoTextViewHolder extends BaseViewHolder {
    /**
     * Both fields stay null until bindView has run on a view inflated by createView.
     */
    public TextView titleView ;
    public TextView actionView ;

    
    protected View createView() {
        if (ASMUtils.getInterface("b8f1c6c1f97af7727b1e76d6c5c58bf4", 1) != null) {
            return (View) ASMUtils.getInterface("b8f1c6c1f97af7727b1e76d6c5c58bf4", 1).accessFunc(1, new Object[0], this);
        }
        return mLayoutInflater.inflate(ctrip.android.hotel.order.R.layout.booking_bar_two_text, null, false);
    }

    
    protected void bindView(View view) {
        if (ASMUtils.getInterface("b8f1c6c1f97af7727b1e76d6c5c58bf4", 2) != null) {
            ASMUtils.getInterface("b8f1c6c1f97af7727b1e76d6c5c58bf4", 2).accessFunc(2, new Object[]{view}, this);
            return;
        }
        titleView = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.booking_bar_title);
        actionView = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.booking_bar_action);
        // The style helpers read titleView and actionView, so they must run after both lookups;
        // running them earlier would dereference null fields.
        applyTitleStyle();
        applyActionStyle();
    }

    private void applyTitleStyle(){
        if (ASMUtils.getInterface("b8f1c6c1f97af7727b1e76d6c5c58bf4", 3) != null) {
            ASMUtils.getInterface("b8f1c6c1f97af7727b1e76d6c5c58bf4", 3).accessFunc(3, new Object[0], this);
            return;
        }
        Drawable titleDrawable = DrawableFactory.getDrawableStyle3();
        titleView.setBackgroundDrawable(titleDrawable);
        titleView.setTextAppearance(mContext, R.style.hotel_black_size_12);
    }

    private void applyActionStyle(){
        if (ASMUtils.getInterface("b8f1c6c1f97af7727b1e76d6c5c58bf4", 4) != null) {
            ASMUtils.getInterface("b8f1c6c1f97af7727b1e76d6c5c58bf4", 4).accessFunc(4, new Object[0], this);
            return;
        }
        Drawable actionDrawable = DrawableFactory.getDrawableStyle4();
        actionView.setBackgroundDrawable(actionDrawable);
    }
}
