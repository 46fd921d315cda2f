/*
 * Inflates the booking info item and caches six children for callers to fill: an icon, title and
 * subtitle texts, left and right icons, and a label view. createView only inflates, and bindView
 * does every findViewById once so later updates skip the lookup. When ASMUtils yields an object
 * for this class key at index 1 or 2, that object handles the call and none of the fields are set
 * here.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.android.hotel.view.common.widget.label.HotelLabelView;

public class InfoViewHolder extends BaseViewHolder {
    public ImageView iconView;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public HotelLabelView labelView;

    public InfoViewHolder() {
    }

    protected View createView() {
        return ASMUtils.getInterface("c6f117367b1ba100b7267bc21d7d8fd0", 1) != null ? (View)ASMUtils.getInterface("c6f117367b1ba100b7267bc21d7d8fd0", 1).accessFunc(1, new Object[0], this) : this.mLayoutInflater.inflate(ctrip.android.hotel.order.R.layout.booking_info_item, (ViewGroup)null);
    }

    protected void bindView(View itemView) {
        if (ASMUtils.getInterface("c6f117367b1ba100b7267bc21d7d8fd0", 2) != null) {
            ASMUtils.getInterface("c6f117367b1ba100b7267bc21d7d8fd0", 2).accessFunc(2, new Object[]{itemView}, this);
        } else {
            // An id missing from the layout leaves its field null rather than failing, so callers
            // see null for absent children. The cast fails instead if an id names a view of
            // another type.
            this.iconView = (ImageView)itemView.findViewById(ctrip.android.hotel.order.R.id.booking_info_icon);
            this.titleText = (TextView)itemView.findViewById(ctrip.android.hotel.order.R.id.booking_info_title);
            this.subtitleText = (TextView)itemView.findViewById(ctrip.android.hotel.order.R.id.booking_info_subtitle);
            this.rightIcon = (ImageView)itemView.findViewById(ctrip.android.hotel.order.R.id.booking_info_right_icon);
            this.leftIcon = (ImageView)itemView.findViewById(ctrip.android.hotel.order.R.id.booking_info_left_icon);
            this.labelView = (HotelLabelView)itemView.findViewById(ctrip.android.hotel.order.R.id.booking_info_labels);
        }
    }
}
