/*
 * One row of a section: up to three title levels, a price list, member points, quantity, tag title
 * and style, and int codes for show type and currency.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class ConsumptionSectionItem extends CtripBusinessBean implements Cloneable {
    public boolean isBlank = false;
    public MemberPointsModel pointsModel = new MemberPointsModel();
    public ArrayList<HotelTinyPrice> priceList = new ArrayList<>();
    public int quantity = 0;
    public int sectionItemID = 0;
    public int showCurrencyType = 0;
    public int showType = 0;
    public String subSubTitle = "";
    public String subTitle = "";
    public int tagStyle = 0;
    public String tagTitle = "";
    public String title = "";
}
