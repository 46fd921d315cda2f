/*
 * Lists the child rewards under one parent reward. Each row shows an effective date and a
 * plus/minus quantity control. The constructor keeps the non-null children and works out how much
 * of the parent's total quantity is still unused. Binding uses that figure, the point balance and
 * each item's own limit to decide whether the plus button is enabled. Clicks change the item's
 * useQuantity in place and report it through the listener, with 0 for plus and 1 for minus. Most
 * methods first ask ASMUtils for a handler for their slot; if one is returned, the call goes to it
 * and the method's own body is skipped.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelMemberPointRewardItem;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.CTHotelOrderOptionPlusSubView;
import ctrip.android.hotel.view.common.widget.CTHotelPlusSubView;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class ChildRewardAdapter extends RecyclerView.Adapter<ChildRewardAdapter.ChildRewardViewHolder> {

    /**
     * Holds only the non-null children, so a position here can differ from the index in the list
     * passed in.
     */
    private final ArrayList<HotelMemberPointRewardItem> items = new ArrayList<>();
    /**
     * Stays 0 when the constructor gets an empty list, because the computation is then skipped.
     */
    private int remainingQuantity = 0;
    /**
     * Compared against each item's costPoints when binding; it is 0 until setAvailablePoints is
     * called, so it must be set before rows bind.
     */
    private int availablePoints;
    private OnRewardItemChangeListener changeListener;

    public ChildRewardAdapter(ArrayList<HotelMemberPointRewardItem> childItems, int totalQuantity) {
        if (!HotelUtils.isListEmpty(childItems)) {
            if (items.size() > 0) items.clear();
            int useQuantity = 0;
            for (HotelMemberPointRewardItem item : childItems) {
                if (item == null) continue;
                useQuantity += item.useQuantity;
                items.add(item);
            }
            // Example: a totalQuantity of 3 with children using 1 and 1 leaves 1. Children using 2
            // and 2 give -1, which the next line clamps to 0.
            remainingQuantity = totalQuantity - useQuantity;
            remainingQuantity = remainingQuantity < 0 ? 0 : remainingQuantity;
        }
    }

    public void setAvailablePoints(int availablePoints) {
        // When ASMUtils returns a handler for slot 1, the value goes to it instead of the field.
        if (ASMUtils.getInterface("6ca59f670f0ed57d756c369472f8c843", 1) != null) {
            ASMUtils.getInterface("6ca59f670f0ed57d756c369472f8c843", 1).accessFunc(1, new Object[]{availablePoints}, this);
            return;
        }

        this.availablePoints = availablePoints;
    }

    public void setChangeListener(OnRewardItemChangeListener changeListener) {
        if (ASMUtils.getInterface("6ca59f670f0ed57d756c369472f8c843", 2) != null) {
            ASMUtils.getInterface("6ca59f670f0ed57d756c369472f8c843", 2).accessFunc(2, new Object[]{changeListener}, this);
            return;
        }

        this.changeListener = changeListener;
    }

    @Override
    public long getItemId(int position) {
        if (ASMUtils.getInterface("6ca59f670f0ed57d756c369472f8c843", 5) != null) {
            return (long) ASMUtils.getInterface("6ca59f670f0ed57d756c369472f8c843", 5).accessFunc(5, new Object[]{position}, this);
        }

        // The id is the position itself, so it identifies a slot rather than a particular item.
        return position;
    }

    public ChildRewardViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (ASMUtils.getInterface("6ca59f670f0ed57d756c369472f8c843", 3) != null) {
            return (ChildRewardViewHolder) ASMUtils.getInterface("6ca59f670f0ed57d756c369472f8c843", 3).accessFunc(3, new Object[]{viewGroup, viewType}, this);
        }

        // Without a parent or its context, no view is inflated and null is returned.
        if (viewGroup == null || viewGroup.getContext() == null) return null;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ctrip.android.hotel.order.R.layout.booking_c_member_reward_child, viewGroup, false);
        return new ChildRewardViewHolder(view);
    }

    public void bindItemViewHolder(ChildRewardViewHolder holder, int position) {
        if (ASMUtils.getInterface("6ca59f670f0ed57d756c369472f8c843", 4) != null) {
            ASMUtils.getInterface("6ca59f670f0ed57d756c369472f8c843", 4).accessFunc(4, new Object[]{holder, position}, this);
            return;
        }

        // Rows whose holder or control is missing are left as they were.
        if (getItemCount() == 0 || holder == null || holder.optionPlusSub == null || holder.optionPlusSub.getContext() == null)
            return;
        HotelMemberPointRewardItem item = items.get(position);
        if (item == null) return;
        holder.dateText.setText(item.effectDate);
        // The date line takes no space when the item has no effective date.
        holder.dateText.setVisibility(StringUtil.isEmpty(item.effectDate) ? View.GONE : View.VISIBLE);
        // 绑定加减控件
        holder.optionPlusSub.setVisibility(View.VISIBLE);
        holder.optionPlusSub.setupChildView(holder.optionPlusSub.getContext(), 906166627);
        // The control's range runs from useLowLimited to useLimited, and it starts at the item's
        // current useQuantity.
        holder.optionPlusSub.setMinNum(item.useLowLimited);
        holder.optionPlusSub.setMaxNum(item.useLimited);
        holder.optionPlusSub.setNum(item.useQuantity);
        bindPlusSubView(holder.optionPlusSub, item);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildRewardViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @NonNull
    @Override
    public ChildRewardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("6ca59f670f0ed57d756c369472f8c843", 6) != null) {
            return (int) ASMUtils.getInterface("6ca59f670f0ed57d756c369472f8c843", 6).accessFunc(6, new Object[]{}, this);
        }

        return items.size();
    }

    private void bindPlusSubView(CTHotelPlusSubView plusSubView, HotelMemberPointRewardItem item) {
        if (ASMUtils.getInterface("6ca59f670f0ed57d756c369472f8c843", 7) != null) {
            ASMUtils.getInterface("6ca59f670f0ed57d756c369472f8c843", 7).accessFunc(7, new Object[]{plusSubView, item}, this);
            return;
        }

        if (plusSubView == null || item == null) return;
        // Plus is enabled only when all three conditions hold. Example: with 100 points,
        // costPoints 50, remainingQuantity 1, useLimited 2 and useQuantity 1, plus is enabled.
        // With remainingQuantity 0 it is disabled. The check runs only when the row binds.
        plusSubView.setPlusBtnEnable(availablePoints >= item.costPoints && remainingQuantity > 0 && item.useLimited > item.useQuantity);
        plusSubView.setPlusSubCallBackListener(new CTHotelPlusSubView.PlusSubCallBackListener() {
            @Override
            public void onPlusClick() {
                if (ASMUtils.getInterface("7750c372b49018012bded1f4160fbd2d", 1) != null) {
                    ASMUtils.getInterface("7750c372b49018012bded1f4160fbd2d", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }

                // The item is shared with the caller's list, so the change is visible there.
                // Example: with useLimited 2 and useQuantity 2, the increment gives 3, which is
                // capped back to 2.
                item.useQuantity ++;
                item.useQuantity = item.useQuantity > item.useLimited ? item.useLimited : item.useQuantity;
                if (changeListener != null)
                    changeListener.onChange(item, 0);
            }

            @Override
            public void onSubClick() {
                if (ASMUtils.getInterface("7750c372b49018012bded1f4160fbd2d", 2) != null) {
                    ASMUtils.getInterface("7750c372b49018012bded1f4160fbd2d", 2).accessFunc(2, new Object[]{}, this);
                    return;
                }

                // Example: at 0 the decrement gives -1, which is floored back to 0 before the
                // listener gets code 1.
                item.useQuantity --;
                item.useQuantity = item.useQuantity < 0 ? 0 : item.useQuantity;
                if (changeListener != null) changeListener.onChange(item, 1);
            }
        });
    }

    /**
     * Caches the date text and quantity control found in the child row layout.
     */
    class ChildRewardViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private CTHotelOrderOptionPlusSubView optionPlusSub;

        public ChildRewardViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date_text);
            optionPlusSub = itemView.findViewById(R.id.child_plus_sub_view);
        }

    }

}
