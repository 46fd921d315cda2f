package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelInsurancesInformationListItemModel extends CtripBusinessBean implements Cloneable {
    public int companyID = 0;
    public ArrayList<HotelTinyPrice> costList = new ArrayList<>();
    public int flag = 0;
    public String insurancesID = "";
    public String insurancesName = "";
    public int insurancesType = 0;
    public String productCode = "";
}
