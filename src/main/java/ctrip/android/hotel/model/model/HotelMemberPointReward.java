/*
 * A titled group of HotelMemberPointRewardItem entries with a tip text; each item may hold its own
 * child items.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelMemberPointReward extends CtripBusinessBean implements Cloneable {
    public ArrayList<HotelMemberPointRewardItem> childMemberPointRewardItem = new ArrayList<>();
    public String title = "";
    public String rewardTip = "";
}
