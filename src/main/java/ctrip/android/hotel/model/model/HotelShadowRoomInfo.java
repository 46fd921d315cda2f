/*
 * The defaults describe a room that is not a shadow room: isShadowRoom is false, shadowID is 0 and
 * all texts are empty. vendorIconUrl and the data-source title and subtitle are display strings,
 * and supplierCtx also appears in OutlandRoomInfo.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

/** Supplier ("shadow") room data of a room (HotelRoomDataInfo.shadow). */
public class HotelShadowRoomInfo extends CtripBusinessBean implements Cloneable {
    public String dataSourceSubTitle = "";
    public String dataSourceTitle = "";
    public boolean isShadowRoom = false;
    public int shadowID = 0;
    public String supplierCtx = "";
    public String vendorIconUrl = "";
}
