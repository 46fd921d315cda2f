/*
 * A summary line with an int type, kept in HotelUserRoomReward.rewardSummaryList.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelRewardSummary extends CtripBusinessBean implements Cloneable {
    public String summary = "";
    public int type = 0;
}
