/*
 * One method contract shared by the controller and every bar item: draw into a frame from price
 * sections.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render;

import android.widget.FrameLayout;

import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;

public interface BottomBarRenderer {
    void render(FrameLayout bottomBarContainer, PriceDetailSections sections);
}
