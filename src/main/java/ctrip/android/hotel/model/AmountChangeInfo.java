package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelPriceCalculateOutputItemModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * The recalculated amounts of an order change, item by item.
 */
public class AmountChangeInfo extends CtripBusinessBean implements Cloneable {
    public ArrayList<HotelPriceCalculateOutputItemModel> amountItemList = new ArrayList<>();
}
