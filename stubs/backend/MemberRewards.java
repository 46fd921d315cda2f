// Stand-in for the backend server: the room rewards and points members have earned, kept in memory; the order desk's
// booking check offers the signed-in member's rewards and accepts only those as the picked one.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.hotel.model.model.HotelRewardEntity;
import ctrip.business.handle.PriceType;

public final class MemberRewards {

    private static final Map<String, List<HotelRewardEntity>> REWARDS = new HashMap<>();
    private static final Map<String, Long> POINTS = new HashMap<>();

    private MemberRewards() {
    }

    /** Gives the member a reward worth amount (RMB, in hundredths). */
    public static synchronized void grant(String memberId, int rewardId, String text, long amount) {
        HotelRewardEntity reward = new HotelRewardEntity();
        reward.rewardId = rewardId;
        reward.mainText = text;
        reward.summary = text;
        reward.currencyCode = "RMB";
        reward.amount = new PriceType(amount);
        reward.cNYAmount = new PriceType(amount);
        List<HotelRewardEntity> rewards = REWARDS.get(memberId);
        if (rewards == null) {
            rewards = new ArrayList<>();
            REWARDS.put(memberId, rewards);
        }
        rewards.add(reward);
    }

    /** The member's rewards, none for nobody. */
    static synchronized List<HotelRewardEntity> of(String memberId) {
        List<HotelRewardEntity> rewards = memberId == null ? null : REWARDS.get(memberId);
        return rewards == null ? new ArrayList<>() : new ArrayList<>(rewards);
    }

    /** Gives the member points. */
    public static synchronized void grantPoints(String memberId, long points) {
        POINTS.put(memberId, pointsOf(memberId) + points);
    }

    /** The member's points, none for nobody. */
    static synchronized long pointsOf(String memberId) {
        Long points = memberId == null ? null : POINTS.get(memberId);
        return points == null ? 0 : points;
    }
}
