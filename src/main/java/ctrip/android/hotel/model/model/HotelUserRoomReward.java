/*
 * Room reward block of HotelReservationPromotion: category and optional ids, optional price and
 * cumulative count as ints, a title, tip and details URL, and an isSupportReward flag. Its lists
 * of rewards and summaries start empty.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelUserRoomReward extends CtripBusinessBean implements Cloneable {
    public int categoryId = 0;
    public String modelTip = "";
    public int optionalId = 0;
    public int optionalPrice = 0;
    public int cumulativeNumber = 0;
    public String modelTitle = "";
    public String detailsUrl = "";
    public boolean isSupportReward = false;
    public ArrayList<HotelRewardEntity> rewardList = new ArrayList<>();
    public ArrayList<HotelRewardSummary> rewardSummaryList = new ArrayList<>();
}
