/*
 * A room image given only by its URL.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class BaseRoomImageItem extends CtripBusinessBean implements Cloneable {
    public String imageUrl = "";
}
