/*
 * One int-keyed text entry, as listed in HotelBaseRoomDataInfo.textDicts.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelContentDictionaries extends CtripBusinessBean implements Cloneable {
    public int key = 0;
    public String value = "";
}
