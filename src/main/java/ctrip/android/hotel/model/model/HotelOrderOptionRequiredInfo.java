/*
 * One input an option needs from the guest: id, name, note, int type, current value, placeholder
 * and min and max bounds. It also nests holder rules, usable dates and car choices.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelOrderOptionRequiredInfo extends CtripBusinessBean implements Cloneable {
    public ArrayList<HotleOptionCarSelection> carList = new ArrayList<>();
    public HotelOrderOpsReqInfoHolder holder = new HotelOrderOpsReqInfoHolder();
    public int itemId = 0;
    public String itemName = "";
    public String itemNote = "";
    public int itemType = 0;
    public String itemValue = "";
    public int maxValue = 0;
    public int minValue = 0;
    public String placeHolder = "";
    public ArrayList<HotelOrderOpsReqInfoUseDate> useDateList = new ArrayList<>();
}
