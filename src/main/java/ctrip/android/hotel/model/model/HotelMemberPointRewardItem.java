/*
 * One points reward: its cost in points, amount and deduct price as strings, use-count limits and
 * display texts. childMemberPointRewardItem holds further items of this same type, forming a tree
 * of any depth.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelMemberPointRewardItem extends CtripBusinessBean implements Cloneable {
    public String amount = "";
    public String annotation = "";
    /**
     * Code that walks this tree must recurse; each child list starts empty, which ends a branch.
     */
    public ArrayList<HotelMemberPointRewardItem> childMemberPointRewardItem = new ArrayList<>();
    public int costPoints = 0;
    public String currencyCode = "";
    public String deductPrice = "";
    public String effectDate = "";
    public String encourage = "";
    public String iconUrl = "";
    public boolean isHighLight = false;
    public PriceDetailEffect priceDetailEffect = new PriceDetailEffect();
    public String remainingRoom = "";
    public int rewardID = 0;
    public String title = "";
    public int unitName = 0;
    public String unitNameDesc = "";
    public int useLimited = 0;
    public int useLowLimited = 0;
    public int useQuantity = 0;
}
