package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.ProductInformationModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Products recommended after a booking.
 */
public class RecommendProductForBUSearchResponse extends CtripBusinessBean implements Cloneable {
    public ArrayList<ProductInformationModel> productInfoList = new ArrayList<>();
}
