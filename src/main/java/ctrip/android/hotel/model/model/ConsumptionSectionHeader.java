/*
 * Section header with title, subtitle, prices, member points and a blank flag, a subset of the
 * item row's fields.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class ConsumptionSectionHeader extends CtripBusinessBean implements Cloneable {
    public boolean isBlank = false;
    public MemberPointsModel pointsModel = new MemberPointsModel();
    public ArrayList<HotelTinyPrice> priceList = new ArrayList<>();
    public String subTitle = "";
    public String title = "";
}
