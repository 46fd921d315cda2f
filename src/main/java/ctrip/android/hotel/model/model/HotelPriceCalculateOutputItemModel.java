package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelPriceCalculateOutputItemModel extends CtripBusinessBean implements Cloneable {
    public int amountType = 0;
    public ArrayList<HotelTinyPriceModel> priceInfoList = new ArrayList<>();
}
