/*
 * One insurance product offer: a string id, name, summary, company, consumer score, provider id,
 * link, a default flag and a list of AmountType amounts.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelInsurancesModel extends CtripBusinessBean implements Cloneable {
    public ArrayList<AmountType> amountList = new ArrayList<>();
    public String companyName = "";
    public int consumerScore = 0;
    public String insurancesID = "";
    public String insurancesName = "";
    public String insurancesSummary = "";
    public boolean isDefault = false;
    public int providerId = 0;
    public String url = "";
}
