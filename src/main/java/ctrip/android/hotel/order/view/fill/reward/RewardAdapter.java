/*
 * List adapter for reward choices. setRewards replaces the items, and setSelectedReward records
 * the chosen reward. getView inflates or reuses a row and fills its title and optional subtitle.
 * It marks the icon and title selected when the row's rewardId equals the chosen one, and hides
 * the divider on the last row. Selection is matched by rewardId, not by object identity.
 */
package ctrip.android.hotel.order.view.fill.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelRewardEntity;
import ctrip.android.hotel.viewmodel.utils.ViewHolderUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class RewardAdapter extends ArrayAdapter<HotelRewardEntity> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as a fresh entity so getView can compare rewardIds before anything is chosen.
     * setSelectedReward does not notify the list, so rows show a new choice only when getView next
     * runs.
     */
    private HotelRewardEntity selectedReward = new HotelRewardEntity();

    public RewardAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setRewards(ArrayList<HotelRewardEntity> rewards) {
        if (ASMUtils.getInterface("1c54d6a557b51edbf4ac0dc70bed5324", 1) != null) {
            ASMUtils.getInterface("1c54d6a557b51edbf4ac0dc70bed5324", 1).accessFunc(1, new Object[]{rewards}, this);
            return;
        }
        // clear always runs, so a null or empty list leaves the adapter empty;
        // notifyDataSetChanged is called here only after new items are added.
        clear();
        if (rewards != null && rewards.size() > 0) {
            addAll(rewards);
            notifyDataSetChanged();
        }
    }

    public void setSelectedReward(HotelRewardEntity reward) {
        if (ASMUtils.getInterface("1c54d6a557b51edbf4ac0dc70bed5324", 2) != null) {
            ASMUtils.getInterface("1c54d6a557b51edbf4ac0dc70bed5324", 2).accessFunc(2, new Object[]{reward}, this);
            return;
        }
        selectedReward = reward;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (ASMUtils.getInterface("1c54d6a557b51edbf4ac0dc70bed5324", 3) != null) {
            return (View) ASMUtils.getInterface("1c54d6a557b51edbf4ac0dc70bed5324", 3).accessFunc(3, new Object[]{new Integer(position), view, parent}, this);
        }
        // A recycled row is reused as-is; a new one is inflated without attaching, because the
        // list adds it to the parent itself.
        if (view == null) {
            view = inflater.inflate(R.layout.hotel_ihg_rewards_point_select_layout, parent, false);
        }
        // A position at or past getCount returns the row without filling it.
        if (position < getCount()) {
            HotelRewardEntity reward = getItem(position);
            CheckedTextView title = (CheckedTextView) ViewHolderUtil.requestView(view, R.id.hotel_reward_title);
            title.setText(reward.mainText);
            TextView subTitle = (TextView) ViewHolderUtil.requestView(view, R.id.hotel_reward_sub_title);
            // An empty subtitle is set to GONE so the row takes no space for it.
            if (!StringUtil.isEmpty(reward.subText)) {
                subTitle.setText(reward.subText);
                subTitle.setVisibility(View.VISIBLE);
            } else {
                subTitle.setVisibility(View.GONE);
            }
            ((ImageView) ViewHolderUtil.requestView(view, R.id.hotel_reward_icon)).setSelected(selectedReward.rewardId == reward.rewardId);
            title.setSelected(selectedReward.rewardId == reward.rewardId);
            // Example: with three rewards, positions 0 and 1 show the divider and position 2 hides
            // it.
            if (position == getCount() - 1) {
                ViewHolderUtil.requestView(view, R.id.hotel_reward_line1).setVisibility(View.GONE);
            } else {
                ViewHolderUtil.requestView(view, R.id.hotel_reward_line1).setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}
