package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.InsuranceItem;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Changes the insurance items of an order (e.g. refunds one).
 */
public class HotelInsuranceBookRequest extends CtripBusinessBean implements Cloneable {
    public HotelInsuranceBookRequest() {
        super.realServiceCode = "17302801";
    }

    public long orderId = 0;
    public ArrayList<InsuranceItem> insuranceItemList = new ArrayList<>();
}
