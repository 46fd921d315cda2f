package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class AddOptionalItemModel extends CtripBusinessBean implements Cloneable {
    public int addOptionalItemId = 0;
    public int categoryID = 0;
    public int optionID = 0;
    public int optionalExtType = 0;
    public int quantity = 0;
    public ArrayList<HotelOrderOptionRequiredInfoModel> requiredInfoList = new ArrayList<>();
    public long resourceID = 0;
}
