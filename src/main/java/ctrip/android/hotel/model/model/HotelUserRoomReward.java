package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelUserRoomReward extends CtripBusinessBean implements Cloneable {
    public String modelTip = "";
    public ArrayList<HotelRewardEntity> rewardList = new ArrayList<>();
    public ArrayList<HotelRewardSummary> rewardSummaryList = new ArrayList<>();
}
