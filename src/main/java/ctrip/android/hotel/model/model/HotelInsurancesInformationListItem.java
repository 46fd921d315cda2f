/*
 * One insurance entry in a list. It joins product data (company, name, summaries, URLs, codes),
 * the insured person's identity, birth and gender strings, payment status and display texts, and
 * cost and promotion price lists. It also nests a HotelInsuranceReturnInfo.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelInsurancesInformationListItem extends CtripBusinessBean implements Cloneable {
    public String birth = "";
    public int companyID = 0;
    public String companyName = "";
    public int consumerScore = 0;
    public ArrayList<HotelTinyPrice> costList = new ArrayList<>();
    public int detailID = 0;
    public int flag = 0;
    public String gender = "";
    public String iconUrl = "";
    public String identityNo = "";
    public String identityType = "";
    public HotelInsuranceReturnInfo insuranceReturnInfo = new HotelInsuranceReturnInfo();
    public String insuranceShortDesc = "";
    /**
     * insurancesID is an int here, as in HotelInsurancesBaseInformation, while
     * HotelInsurancesModel and the V2 class hold it as a string.
     */
    public int insurancesID = 0;
    public String insurancesName = "";
    public String insurancesSummary = "";
    public String insurancesSummaryOn = "";
    public int insurancesType = 0;
    public String payButtonDisplay = "";
    public int payStatus = 0;
    public String payStatusDisplay = "";
    public String policyHolders = "";
    public String productCode = "";
    public ArrayList<HotelTinyPrice> promotionPriceList = new ArrayList<>();
    public int promotionType = 0;
    public int providerId = 0;
    public int typeId = 0;
    public String url = "";
}
