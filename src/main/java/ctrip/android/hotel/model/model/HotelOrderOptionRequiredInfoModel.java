/*
 * A reduced HotelOrderOptionRequiredInfo with id, name, type and value, holder rules as
 * HotelOrderOpsReqInfoHolderModel and dates as HotelOptionaRequiredInfoUseDate; it has no bounds,
 * note or car list.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelOrderOptionRequiredInfoModel extends CtripBusinessBean implements Cloneable {
    public HotelOrderOpsReqInfoHolderModel holder = new HotelOrderOpsReqInfoHolderModel();
    public int itemId = 0;
    public String itemName = "";
    public int itemType = 0;
    public String itemValue = "";
    public ArrayList<HotelOptionaRequiredInfoUseDate> useDateList = new ArrayList<>();
}
