/*
 * Looks up the member panel's views once from the inflated panel and keeps them in public fields
 * for the fill page to fill and wire.
 */
package ctrip.android.hotel.order.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.hotel.order.R;

/**
 * Views of the flagship member panel on the fill page.
 */
public class MemberPanelHolder {
    public ImageView icon;
    public TextView memberTip;
    public TextView loginButton;
    public TextView enrollButton;
    public View divider;

    public MemberPanelHolder(View view) {
        icon = (ImageView) view.findViewById(R.id.fill_member_panel_icon);
        memberTip = (TextView) view.findViewById(R.id.fill_member_panel_tip);
        // Both buttons are cast to TextView, so the layout must declare them as a TextView or a
        // subclass of it.
        loginButton = (TextView) view.findViewById(R.id.id_hotel_order_fill_member_panel_login_button);
        enrollButton = (TextView) view.findViewById(R.id.id_hotel_order_fill_member_panel_enroll_button);
        divider = view.findViewById(R.id.fill_member_panel_divider);
    }
}
