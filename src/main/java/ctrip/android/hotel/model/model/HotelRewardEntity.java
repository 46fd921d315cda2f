/*
 * One reward in HotelUserRoomReward.rewardList: an id, main and sub texts, a summary, a currency
 * code and two PriceType amounts, amount and cNYAmount.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class HotelRewardEntity extends CtripBusinessBean implements Cloneable {
    public PriceType amount = new PriceType();
    public PriceType cNYAmount = new PriceType();
    public String currencyCode = "";
    public String mainText = "";
    public int rewardId = 0;
    public String subText = "";
    public String summary = "";
}
