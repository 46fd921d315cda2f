/*
 * Inflates booking_label_item and keeps its one TextView for callers to set text on. createView
 * builds the view and bindView looks up labelText in it. Each step yields to the ASMUtils-supplied
 * object for index 1 or 2 when one is present.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;

public class LabelViewHolder extends BaseViewHolder {
    public TextView labelText;

    public LabelViewHolder() {
    }

    public View createView() {
        return ASMUtils.getInterface("935429f123be251668878822b4554cef", 1) != null ? (View)ASMUtils.getInterface("935429f123be251668878822b4554cef", 1).accessFunc(1, new Object[0], this) : this.mLayoutInflater.inflate(ctrip.android.hotel.order.R.layout.booking_label_item, (ViewGroup)null);
    }

    protected void bindView(View itemView) {
        if (ASMUtils.getInterface("935429f123be251668878822b4554cef", 2) != null) {
            ASMUtils.getInterface("935429f123be251668878822b4554cef", 2).accessFunc(2, new Object[]{itemView}, this);
        } else {
            // Stays null if itemView lacks booking_label_text.
            this.labelText = (TextView)itemView.findViewById(ctrip.android.hotel.order.R.id.booking_label_text);
        }
    }
}
