/*
 * Builds the contact-phone row and keeps handles to its phone bar, phone text and contact layout
 * for callers to fill. createView inflates the layout and sets the drawable from
 * CustomViewDrawables.getWhiteOrangeSelector() as its background. bindView then looks up the three
 * children in the view it is given. When ASMUtils.getInterface returns an object for index 1 or 2,
 * that object handles the call and the local body, including the field lookups, never runs.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.view.customview.CustomViewDrawables;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.android.hotel.view.common.widget.CtripContactPhoneInforBar;

public class ContactPhoneViewHolder extends BaseViewHolder {
    public CtripContactPhoneInforBar contactPhoneBar;
    public TextView phoneText;
    public View contactLayout;

    public ContactPhoneViewHolder() {
    }

    protected View createView() {
        if (ASMUtils.getInterface("f34f96abf5d004665b9c828fb7bee163", 1) != null) {
            return (View)ASMUtils.getInterface("f34f96abf5d004665b9c828fb7bee163", 1).accessFunc(1, new Object[0], this);
        } else {
            View view = this.mLayoutInflater.inflate(ctrip.android.hotel.order.R.layout.booking_contact_phone, (ViewGroup)null, false);
            view.setBackground(CustomViewDrawables.getWhiteOrangeSelector());
            return view;
        }
    }

    protected void bindView(View itemView) {
        if (ASMUtils.getInterface("f34f96abf5d004665b9c828fb7bee163", 2) != null) {
            ASMUtils.getInterface("f34f96abf5d004665b9c828fb7bee163", 2).accessFunc(2, new Object[]{itemView}, this);
        } else {
            // findViewById returns null for any id absent from itemView, so these fields stay null
            // if bindView receives a view that createView did not build.
            this.contactPhoneBar = (CtripContactPhoneInforBar)itemView.findViewById(ctrip.android.hotel.order.R.id.booking_contact_phone_bar);
            this.phoneText = (TextView)itemView.findViewById(ctrip.android.hotel.order.R.id.booking_contact_phone_text);
            this.contactLayout = itemView.findViewById(ctrip.android.hotel.order.R.id.booking_contact_layout);
        }
    }
}
