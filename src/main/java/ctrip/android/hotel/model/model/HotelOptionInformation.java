/*
 * One add-on option offered with an order: identifiers, names, amounts in a currency and as
 * cNYAmount, display texts, selling points, limits, and nested cancel, description and
 * required-input objects. childOptionInfoList holds options of this same type, so options form a
 * tree, and HotelOrderOptionInformation lists the top level.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import java.util.ArrayList;

public class HotelOptionInformation extends CtripBusinessBean implements Cloneable {
    public int addOptionalItemID = 0;
    public PriceType amount = new PriceType();
    public String bigCategoryName = "";
    public String bigCategoryNameColor = "";
    public PriceType cNYAmount = new PriceType();
    public String cancelDisplay = "";
    public HotelOptionApplyCancelModel cancelModel = new HotelOptionApplyCancelModel();
    public String categoryName = "";
    public String categoryTitle = "";
    public int catetoryID = 0;
    public ArrayList<HotelOptionInformation> childOptionInfoList = new ArrayList<>();
    /**
     * controlBitMap is an int, so it can carry up to 32 flag bits.
     */
    public int controlBitMap = 0;
    public String couponNote = "";
    public String currencyCode = "";
    public String descUrl = "";
    public HotelOrderTitleDesp despModel = new HotelOrderTitleDesp();
    public String detainmentJson = "";
    public String distance = "";
    public int editStatus = 0;
    public int groupType = 0;
    public String hotelDescription = "";
    public String hotelOptionalDescription = "";
    public int invoiceType = 0;
    public boolean isRecommend = false;
    public int optionID = 0;
    public String optionImageUrl = "";
    public String optionName = "";
    public int optionalExtType = 0;
    /**
     * originalCNYAmount is a string, unlike the PriceType amount and cNYAmount.
     */
    public String originalCNYAmount = "";
    public String passJson = "";
    public PriceDetailEffect priceDetailEffect = new PriceDetailEffect();
    public String remarkNotice = "";
    public ArrayList<HotelOrderOptionRequiredInfo> requiredInfoList = new ArrayList<>();
    public long resourceID = 0;
    public PriceType returnCash = new PriceType();
    public int selectedCount = 0;
    public ArrayList<HotelTagInformation> sellingPointList = new ArrayList<>();
    public ArrayList<HotelTagInformation> sellingPointTagList = new ArrayList<>();
    public String unitName = "";
    /**
     * useLowLimited and useLimited are plain ints that this class never checks, so any range on
     * selectedCount is kept by the code that sets it.
     */
    public int useLimited = 0;
    public int useLowLimited = 0;
}
