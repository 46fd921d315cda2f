/*
 * Inflates booking_tag_item, then in bindView caches its title and tag TextViews and gives the tag
 * the drawable from HotelDrawableUtils.build_r50_stroke_97bdfb_1px() as its background. Both steps
 * yield to the ASMUtils object for index 1 or 2 when one is present, and in that case the
 * background is not set here either.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.UI.utils.HotelDrawableUtils;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;

public class TagViewHolder extends BaseViewHolder {
    public TextView titleText;
    public TextView tagText;

    public TagViewHolder() {
    }

    protected View createView() {
        return ASMUtils.getInterface("2c442c777496d646cab6aac07198fe10", 1) != null ? (View)ASMUtils.getInterface("2c442c777496d646cab6aac07198fe10", 1).accessFunc(1, new Object[0], this) : this.mLayoutInflater.inflate(ctrip.android.hotel.order.R.layout.booking_tag_item, (ViewGroup)null);
    }

    protected void bindView(View itemView) {
        if (ASMUtils.getInterface("2c442c777496d646cab6aac07198fe10", 2) != null) {
            ASMUtils.getInterface("2c442c777496d646cab6aac07198fe10", 2).accessFunc(2, new Object[]{itemView}, this);
        } else {
            this.titleText = (TextView)itemView.findViewById(ctrip.android.hotel.order.R.id.booking_tag_title);
            this.tagText = (TextView)itemView.findViewById(ctrip.android.hotel.order.R.id.booking_tag_tag);
            // This guard keeps a layout without booking_tag_tag from failing here. titleText needs
            // no such check because nothing is called on it.
            if (this.tagText != null) {
                this.tagText.setBackground(HotelDrawableUtils.build_r50_stroke_97bdfb_1px());
            }

        }
    }
}
