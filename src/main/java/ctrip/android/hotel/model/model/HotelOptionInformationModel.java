/*
 * A reduced form of HotelOptionInformation that keeps ids, amounts, currency, count and cancel
 * data. Its children are HotelOptionInformationModel and its required inputs are
 * HotelOrderOptionRequiredInfoModel, so the two trees use separate types.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import java.util.ArrayList;

public class HotelOptionInformationModel extends CtripBusinessBean implements Cloneable {
    public int addOptionalItemID = 0;
    public PriceType amount = new PriceType();
    public PriceType cNYAmount = new PriceType();
    public HotelOptionApplyCancelModel cancelModel = new HotelOptionApplyCancelModel();
    public int catetoryID = 0;
    public ArrayList<HotelOptionInformationModel> childOptionInfoList = new ArrayList<>();
    public String currencyCode = "";
    public int groupType = 0;
    public int optionID = 0;
    public String optionName = "";
    public int optionalExtType = 0;
    public ArrayList<HotelOrderOptionRequiredInfoModel> requiredInfoList = new ArrayList<>();
    /**
     * resourceID is a long, while the other ids are ints.
     */
    public long resourceID = 0;
    public int selectedCount = 0;
}
