/*
 * Gathers every discount-related block of a booking: promotion items and their display rows,
 * discount rules, repurchase and special promotions, points, mileage, member points, room rewards
 * and tip texts. Every field starts non-null, so a missing block reads as an empty list or a
 * default-valued object rather than null.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelReservationPromotion extends CtripBusinessBean implements Cloneable {
    public String kanjiaTip = "";
    public HotelMemberPointReward memberPointReward = new HotelMemberPointReward();
    public MileageInfo mileageInfo = new MileageInfo();
    public ArrayList<PPDiscountRules> pPDiscountRules = new ArrayList<>();
    public PointsGetInfo pointsGetInfo = new PointsGetInfo();
    public ArrayList<HotelDisplayInfo> promotionDisplayList = new ArrayList<>();
    public ArrayList<HotelPromotionItem> promotionList = new ArrayList<>();
    public ArrayList<RePurchaseInfo> rePurchase = new ArrayList<>();
    public HotelUserRoomReward roomReward = new HotelUserRoomReward();
    public ArrayList<SpecialPromotion> specialPromotions = new ArrayList<>();
    public SuperMemberTrialInfo superMemberTrialInfo = new SuperMemberTrialInfo();
    public String useCouponNoPointsTip = "";
}
