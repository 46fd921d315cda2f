package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelPriceCalculateInputItemModel extends CtripBusinessBean implements Cloneable {
    public int amountType = 0;
    public ArrayList<HotelCouponItemSettingModel> optionsList = new ArrayList<>();
    public ArrayList<HotelTinyPriceModel> priceInfoList = new ArrayList<>();
}
