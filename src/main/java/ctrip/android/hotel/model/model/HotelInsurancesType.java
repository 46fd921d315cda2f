/*
 * An insurance category grouping HotelInsurancesModel products. It carries titles, plain and On
 * descriptions, icon and detail links, a quantity cap, price effect data and promotion prices.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelInsurancesType extends CtripBusinessBean implements Cloneable {
    public String detailUrl = "";
    public int flag = 0;
    public String iconUrl = "";
    public int insuranceType = 0;
    public String insuranceTypeDescription = "";
    public String insuranceTypeDescriptionOn = "";
    public String insuranceTypeTitle = "";
    public ArrayList<HotelInsurancesModel> insurances = new ArrayList<>();
    public int maxQty = 0;
    public PriceDetailEffect priceDetailEffect = new PriceDetailEffect();
    public ArrayList<HotelTinyPrice> promotionPriceList = new ArrayList<>();
    public int promotionType = 0;
}
