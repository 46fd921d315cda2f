/*
 * Tracks the member-point rewards chosen on the booking page and turns them into price rows and
 * one negative fee. handleBookingCheckResponse must run first: it stores the reward tree from the
 * check response, records the starting free-night count and loads help text from local storage.
 * The reward tree has two levels, parent items and their child items. getConsumptionFee, getFee
 * and getSelectedMemberPointRewardItems each walk both levels, and used children are priced at
 * their parent's deductPrice. Every method except the constructor first asks ASMUtils for a
 * handler under a fixed key and its own index; if one exists, the call goes to it and the body is
 * skipped.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelMemberPointReward;
import ctrip.android.hotel.model.model.HotelMemberPointRewardItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionPriceState;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeeItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as a consumption item, giving per-reward price rows under getConsumptionKey, and as a
 * fee item, giving one total under getFeeKey.
 */
public class MemberPointRewardModel extends ViewModel implements ConsumptionItem, FeeItem {
    /**
     * Checked against rewardID on top-level items when the free-night count is tracked, and on
     * selected items of either level in isFreeRoomFee.
     */
    private final int freeRoomRewardId = 5;//用来判断积分道具是否是兑换免费晚
    private HotelMemberPointReward memberPointReward;
    /**
     * One FeePair reused by getFee: every call clears and refills it, so a reference held by a
     * caller changes on the next call.
     */
    private final FeePair fee;
    /**
     * Set from each response and updated by isHasFreeRoomFee; clean puts it back to 0.
     */
    private int freeRoomQuantity = 0;//免费晚数量又调整所以记录原始值
    /**
     * loadPromotionDetail overwrites this and stores 0 when the key is absent; getThreshold maps 0
     * back to 3.
     */
    private int threshold = 3;//默认是3
    private String detailPageTitle = "";
    /**
     * Rows of main/sub text parsed from stored content; the list is filled in place and never
     * replaced.
     */
    private final ArrayList<OrderCommViewModel> detailPageContent;

    public MemberPointRewardModel(){
        memberPointReward = new HotelMemberPointReward();
        fee = new FeePair();
        detailPageContent = new ArrayList<>();
    }

    /**
     * Runs once per booking check: it replaces the reward tree, re-reads the free-night count and
     * reloads the help text.
     */
    public void handleBookingCheckResponse(HotelRoomReservationInfoResponse response) {
        // With a handler for index 1 the call goes to it and none of the steps below run; the same
        // check opens every method.
        if(ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",1)!=null){
            ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",1).accessFunc(1,new Object[]{response},this);return;
        }
        // With no promotions block an empty reward is used; otherwise memberPointReward is taken
        // as is, and getHotelMemberPointReward covers the null case.
        memberPointReward = response.reservationPromotions != null ? response.reservationPromotions.memberPointReward : new HotelMemberPointReward();
        // Only top-level items are searched; if several carry the free-night ID the last one's
        // useQuantity wins, and if none does the earlier count stays.
        if(!HotelUtils.isListEmpty(memberPointReward.childMemberPointRewardItem)){
            for(HotelMemberPointRewardItem item : memberPointReward.childMemberPointRewardItem){
                if(item != null && item.rewardID == freeRoomRewardId){
                    freeRoomQuantity = item.useQuantity;
                }
            }
        }
        loadPromotionDetail();
    }

    private void loadPromotionDetail(){
        if(ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",2)!=null){
            ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",2).accessFunc(2,new Object[0],this);return;
        }
        // Reads stored JSON text by a fixed ID; an empty result leaves title, threshold and rows
        // as they were.
        String detailStr = HotelDBUtils.getRemarkSpecialOfferByID(156090, true);
        if(!StringUtil.isEmpty(detailStr)){
            try {
                JSONObject jsonObject = new JSONObject(detailStr);
                detailPageTitle = jsonObject.optString("title");
                // optInt yields 0 when the key is missing or not numeric.
                threshold = jsonObject.optInt("pointthreshold");
                // content holds a JSON array written as a string, so it is parsed a second time
                // below.
                String content = jsonObject.optString("content");
                if(!StringUtils.isEmpty(content)){
                    JSONArray contentArr = new JSONArray(content);
                    if(contentArr.length() > 0){
                        // Old rows are dropped only when the new array has entries; an empty array
                        // keeps the previous rows.
                        if(detailPageContent.size()>0) detailPageContent.clear();
                        for(int i=0;i<contentArr.length();i++){
                            JSONObject contentJsonObject = contentArr.getJSONObject(i);
                            OrderCommViewModel orderCommViewModel = new OrderCommViewModel();
                            // Missing main or sub keys become empty strings.
                            orderCommViewModel.attribute1 = contentJsonObject.optString("main","");
                            orderCommViewModel.attribute2 = contentJsonObject.optString("sub","");
                            detailPageContent.add(orderCommViewModel);
                        }
                    }
                }
            }catch (JSONException jsonException){
                // A parse error stops the work but keeps whatever fields and rows were set before
                // it.
                jsonException.printStackTrace();
            }
        }
    }

    public HotelMemberPointReward getHotelMemberPointReward(){
        if(ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",3)!=null){
            return (HotelMemberPointReward) ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",3).accessFunc(3,new Object[0],this);
        }
        // Never returns null, so callers can read childMemberPointRewardItem directly; the
        // fallback is not stored in the field.
        return memberPointReward == null ? new HotelMemberPointReward() : memberPointReward;
    }

    @Override
    public ArrayList<ConsumptionPriceState> getConsumptionFee() {
        if(ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",4)!=null){
            return (ArrayList<ConsumptionPriceState>) ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",4).accessFunc(4,new Object[0],this);
        }
        // Builds up to two rows per parent: one for its own use and one for the summed use of its
        // children.
        ArrayList<ConsumptionPriceState> consumptionPriceStates = new ArrayList<>();
        if(memberPointReward != null){
            if(!HotelUtils.isListEmpty(memberPointReward.childMemberPointRewardItem)){
                for(HotelMemberPointRewardItem item : memberPointReward.childMemberPointRewardItem){
                    if(item != null){
                        //父级不为零时，展示自身
                        if(item.useQuantity > 0){
                            ConsumptionPriceState consumption = new ConsumptionPriceState();
                            if(!StringUtil.isEmpty(item.deductPrice)){
                                double oldPrice = StringUtil.toDouble(item.deductPrice);
                                // Rounds to whole units before scaling by 100, so a deductPrice of
                                // "12.6" gives 13 × 100 = 1300.
                                consumption.tinyPrice.price = new PriceType(Math.round(oldPrice)*100);
                                consumption.tinyPrice.currency = "RMB";
                            }
                            // displayType carries the used quantity and displayCount the point
                            // cost.
                            consumption.displayType = item.useQuantity;
                            consumption.displayCount = item.costPoints;
                            consumption.priceDetailEffect = item.priceDetailEffect;
                            consumptionPriceStates.add(consumption);
                        }
                        //展示子项数量累加值
                        if(!HotelUtils.isListEmpty(item.childMemberPointRewardItem)){
                            // Child uses are summed into one row; children used 1 and 2 give
                            // displayType 3, with price, points and priceDetailEffect taken from
                            // the parent.
                            int quantitySum = 0;
                            for (HotelMemberPointRewardItem childItem : item.childMemberPointRewardItem){
                                if(childItem != null){
                                    quantitySum += childItem.useQuantity;
                                }
                            }
                            if(quantitySum > 0){
                                ConsumptionPriceState consumption = new ConsumptionPriceState();
                                if(!StringUtil.isEmpty(item.deductPrice)){
                                    double oldPrice = StringUtil.toDouble(item.deductPrice);
                                    consumption.tinyPrice.price = new PriceType(Math.round(oldPrice)*100);
                                    consumption.tinyPrice.currency = "RMB";
                                }
                                consumption.displayType = quantitySum;
                                consumption.displayCount = item.costPoints;
                                consumption.priceDetailEffect = item.priceDetailEffect;
                                consumptionPriceStates.add(consumption);
                            }
                        }
                    }
                }
            }
        }
        return consumptionPriceStates;
    }

    @Override
    public String getConsumptionKey() {
        if(ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",5)!=null){
            return (String) ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",5).accessFunc(5,new Object[0],this);
        }
        return "memberPointRewardConsumption";
    }

    @Override
    public FeePair getFee(boolean ignoreRemoved) {
        if(ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",6)!=null){
            return (FeePair) ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",6).accessFunc(6,new Object[]{new Byte(ignoreRemoved ? (byte) 1 : (byte) 0)},this);
        }
        // Clearing first keeps totals from an earlier call out of this one.
        fee.clear();
        HotelTinyPriceViewModel resultPrice = new HotelTinyPriceViewModel();
        // Goes through the null-safe getter, so a missing reward yields a zero fee.
        HotelMemberPointReward curMemPointReward = getHotelMemberPointReward();
        if(!HotelUtils.isListEmpty(curMemPointReward.childMemberPointRewardItem)){
            for(HotelMemberPointRewardItem item : curMemPointReward.childMemberPointRewardItem){
                if(item != null){
                    //父级不为零时，展示自身
                    if(item.useQuantity > 0){
                        // The parent's own use adds its deductPrice once, whatever its
                        // useQuantity.
                        if(!StringUtil.isEmpty(item.deductPrice)){
                            double oldPrice = StringUtil.toDouble(item.deductPrice);
                            PriceType priceType = new PriceType(Math.round(oldPrice)*100);
                            resultPrice.price.add(priceType);
                        }
                    }
                    //每个已用子项累加一次父级抵扣价格
                    if(!HotelUtils.isListEmpty(item.childMemberPointRewardItem)){
                        for (HotelMemberPointRewardItem childItem : item.childMemberPointRewardItem){
                            // Each child with nonzero useQuantity adds the parent's deductPrice
                            // once more; deductPrice "50" with the parent used and two used
                            // children gives 3 × 5000 = 15000.
                            if(childItem != null && childItem.useQuantity !=0){
                                if(!StringUtil.isEmpty(item.deductPrice)){
                                    double oldPrice = StringUtil.toDouble(item.deductPrice);
                                    PriceType priceType = new PriceType(Math.round(oldPrice)*100);
                                    resultPrice.price.add(priceType);
                                }
                            }
                        }
                    }
                }
            }
        }
        fee.first.copy(resultPrice);
        // The total 15000 from the example above is stored as -15000.
        fee.first.price.priceValue = -fee.first.price.priceValue;//因为使用积分等抵扣简易价格所以是负数
        return fee;
    }

    @Override
    public String getFeeKey() {
        if(ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",7)!=null){
            return (String) ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",7).accessFunc(7,new Object[0],this);
        }
        return "memberPointRewardFee";
    }

    public ArrayList<HotelMemberPointRewardItem> getSelectedMemberPointRewardItems(){
        if(ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",8)!=null){
            return (ArrayList<HotelMemberPointRewardItem>) ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",8).accessFunc(8,new Object[0],this);
        }
        // Flattens both levels into one list, each parent before its children, keeping only items
        // with useQuantity above 0; the entries are the same objects held in the reward tree.
        ArrayList<HotelMemberPointRewardItem> selectedMemberPointRewards = new ArrayList<>();
        if(!HotelUtils.isListEmpty(getHotelMemberPointReward().childMemberPointRewardItem)){
            for(HotelMemberPointRewardItem item : getHotelMemberPointReward().childMemberPointRewardItem){
                if(item != null){
                    //父级不为零时，加入自身
                    if(item.useQuantity > 0){
                        selectedMemberPointRewards.add(item);
                    }
                    //加入已用的子项
                    if(!HotelUtils.isListEmpty(item.childMemberPointRewardItem)){
                        for (HotelMemberPointRewardItem childItem : item.childMemberPointRewardItem){
                            if(childItem != null){
                                if(childItem.useQuantity > 0){
                                    selectedMemberPointRewards.add(childItem);
                                }
                            }
                        }
                    }
                }
            }
        }
        return selectedMemberPointRewards;
    }

    /**
     * Returns true when the first top-level free-night item's count differs from the recorded one,
     * and records the new count, so a repeat call without change returns false; recorded 1 and now
     * 2 gives true and stores 2, then false next time.
     */
    public boolean isHasFreeRoomFee(){
        if(ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",9)!=null){
            return (boolean) ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",9).accessFunc(9,new Object[0],this);
        }

        if(HotelUtils.isListEmpty(getHotelMemberPointReward().childMemberPointRewardItem)) return false;
        for(HotelMemberPointRewardItem item : getHotelMemberPointReward().childMemberPointRewardItem){
            if(item != null && item.rewardID == freeRoomRewardId){
                if(item.useQuantity != freeRoomQuantity){//免费晚数量变化
                    freeRoomQuantity = item.useQuantity;
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFreeRoomFee(){
        if(ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",10)!=null){
            return (boolean) ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",10).accessFunc(10,new Object[0],this);
        }

        // Builds the selection once for the emptiness check and again for the loop; true as soon
        // as any selected item of either level has the free-night ID.
        if(HotelUtils.isListEmpty(getSelectedMemberPointRewardItems())) return false;
        for(HotelMemberPointRewardItem item : getSelectedMemberPointRewardItems()){
            if(item != null && item.rewardID == freeRoomRewardId){
                if(item.useQuantity > 0){
                    return true;
                }
            }
        }
        return false;
    }

    public String getDetailPageTitle(){
        if(ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",11)!=null){
            return (String) ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",11).accessFunc(11,new Object[0],this);
        }
        // Stays empty until loadPromotionDetail finds a title.
        return detailPageTitle;
    }

    public ArrayList<OrderCommViewModel> getDetailPageCpntent(){
        if(ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",12)!=null){
            return (ArrayList<OrderCommViewModel>) ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",12).accessFunc(12,new Object[0],this);
        }
        // Returns the field itself, so changes made by the caller show up here too.
        return detailPageContent;
    }

    public int getThreshold(){
        if(ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",13)!=null){
            return (int) ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",13).accessFunc(13,new Object[0],this);
        }

        // A stored pointthreshold of 5 gives 5; a missing one was stored as 0 and gives 3.
        return threshold == 0 ? 3 : threshold;
    }

    @Override
    public void clean() {
        if(ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",14)!=null){
            ASMUtils.getInterface("bd37099f989b13082ee7c1bd7b246a04",14).accessFunc(14,new Object[0],this);return;
        }
        super.clean();
        // Only handleBookingCheckResponse and isHasFreeRoomFee write this field besides here, so
        // without this line a count from before the reset would survive it.
        freeRoomQuantity = 0;//避免重置后免费晚的记录没有被清空
    }
}
