/*
 * Lists the child reward items of one parent reward, each row showing an effect date, a plus/minus
 * stepper and a background that switches color when the item is highlighted. The constructor keeps
 * the non-null items and works out how much of the parent's quantity limit the children leave
 * unused. setAvailablePoints and setChangeListener should be called before rows bind, because
 * bindPlusSubView reads both: the points decide whether plus is enabled, and the listener receives
 * each tap. A tap changes useQuantity on the item object in place and then notifies the listener.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule.outter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.lib.speechrecognizer.utils.StringUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelMemberPointRewardItem;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule.OnRewardItemChangeListener;
import ctrip.android.hotel.order.orderbooking.view.customview.CustomViewDrawables;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.CTHotelOrderOptionPlusSubView;
import ctrip.android.hotel.view.common.widget.CTHotelPlusSubView;

import java.util.ArrayList;

public class ChildRewardAdapter extends RecyclerView.Adapter<ChildRewardAdapter.ChildViewHolder> {
    /**
     * Holds the same item objects the caller passed in, so stepper taps change the caller's items
     * directly.
     */
    private final ArrayList<HotelMemberPointRewardItem> items = new ArrayList<>();
    /**
     * Stays 0 until setAvailablePoints is called; plus is enabled only when this is at least the
     * item's costPoints.
     */
    private int availablePoints;
    /**
     * Gets code 0 after a plus tap and 1 after a minus tap; when null, taps only change
     * useQuantity.
     */
    private OnRewardItemChangeListener changeListener;
    private int remainingPoints = 0;// quantity still allowed by the parent's use limit

    /**
     * When HotelUtils.isListEmpty reports the list empty, items stays empty and remainingPoints
     * stays 0.
     */
    public ChildRewardAdapter(ArrayList<HotelMemberPointRewardItem> list, int remainingPoints) {
        if (!HotelUtils.isListEmpty(list)) {
            if (items.size() > 0) {
                items.clear();
            }

            int totalChildSelectedPoints = 0;
            for (HotelMemberPointRewardItem item : list) {
                if (item != null) {
                    totalChildSelectedPoints += item.useQuantity;
                    items.add(item);
                }
            }

            // Parent limit minus what the children already use, e.g. a limit of 5 with children at
            // 2 and 1 leaves 2; it is computed once here, so later taps do not change it for this
            // instance.
            this.remainingPoints = remainingPoints - totalChildSelectedPoints;
            // Clamped so over-allocated input, such as children at 4 and 3 against a limit of 5,
            // reads as nothing left and keeps plus disabled.
            if (this.remainingPoints < 0) {
                this.remainingPoints = 0;
            }
        }
    }

    public void setAvailablePoints(int points) {
        // When ASMUtils returns a handler for this method index, the arguments and this are handed
        // to it and the body below is skipped; each method and callback in this file follows the
        // same pattern.
        if (ASMUtils.getInterface("df2cb9cc93e4beceba937ab1bbbe368f", 1) != null) {
            ASMUtils.getInterface("df2cb9cc93e4beceba937ab1bbbe368f", 1).accessFunc(1, new Object[]{points}, this);
            return;
        }

        this.availablePoints = points;
    }

    public void setChangeListener(OnRewardItemChangeListener changeListener) {
        if (ASMUtils.getInterface("df2cb9cc93e4beceba937ab1bbbe368f", 2) != null) {
            ASMUtils.getInterface("df2cb9cc93e4beceba937ab1bbbe368f", 2).accessFunc(2, new Object[]{changeListener}, this);
            return;
        }

        this.changeListener = changeListener;
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("df2cb9cc93e4beceba937ab1bbbe368f", 3) != null) {
            return (ChildViewHolder) ASMUtils.getInterface("df2cb9cc93e4beceba937ab1bbbe368f", 3).accessFunc(3, new Object[]{parent, viewType}, this);
        }

        // Returns null when the parent or its context is missing.
        if (parent != null && parent.getContext() != null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.htl_view_booking_member_reward_item_child, parent, false);
            return new ChildViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ChildViewHolder holder, int position) {
        if (ASMUtils.getInterface("df2cb9cc93e4beceba937ab1bbbe368f", 4) != null) {
            ASMUtils.getInterface("df2cb9cc93e4beceba937ab1bbbe368f", 4).accessFunc(4, new Object[]{holder, position}, this);
            return;
        }

        // Leaves the row as it was when there are no items or the holder lacks a stepper with a
        // context.
        if (getItemCount() == 0 || holder == null || holder.plusSubView == null || holder.plusSubView.getContext() == null) {
            return;
        }

        HotelMemberPointRewardItem item = items.get(position);
        if (item != null) {
            holder.date.setText(item.effectDate);
            holder.date.setVisibility(StringUtils.isEmpty(item.effectDate) ? View.GONE : View.VISIBLE);

            holder.plusSubView.setVisibility(View.VISIBLE);
            // The stepper is reset on each bind: bounds useLowLimited to useLimited, value
            // useQuantity, then bindPlusSubView applies the plus rule and the callback.
            holder.plusSubView.setupChildView(holder.plusSubView.getContext(), R.layout.htl_module_v2_common_plus_sub_control_layout);
            holder.plusSubView.setMinNum(item.useLowLimited);
            holder.plusSubView.setMaxNum(item.useLimited);
            holder.plusSubView.setNum(item.useQuantity);
            bindPlusSubView(holder.plusSubView, item);
            if (holder.root != null) {
                // Highlighted items show the selected color of the two-color background set in the
                // holder.
                holder.root.setSelected(item.isHighLight);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        if (ASMUtils.getInterface("df2cb9cc93e4beceba937ab1bbbe368f", 5) != null) {
            return (long) ASMUtils.getInterface("df2cb9cc93e4beceba937ab1bbbe368f", 5).accessFunc(5, new Object[]{position}, this);
        }
        return position;
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("df2cb9cc93e4beceba937ab1bbbe368f", 6) != null) {
            return (int) ASMUtils.getInterface("df2cb9cc93e4beceba937ab1bbbe368f", 6).accessFunc(6, new Object[]{}, this);
        }

        return items != null ? items.size() : 0;
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {
        private TextView date;
        private CTHotelOrderOptionPlusSubView plusSubView;
        private View root;

        public ChildViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tv_date);
            plusSubView = itemView.findViewById(990445648);
            root = itemView;
            root.setBackground(CustomViewDrawables.getTwoColorSelector("#fafaff", "#ffede5"));
        }

    }

    private void bindPlusSubView(CTHotelPlusSubView plusSubView, HotelMemberPointRewardItem item) {
        if (ASMUtils.getInterface("df2cb9cc93e4beceba937ab1bbbe368f", 7) != null) {
            ASMUtils.getInterface("df2cb9cc93e4beceba937ab1bbbe368f", 7).accessFunc(7, new Object[]{plusSubView, item}, this);
            return;
        }
        if (plusSubView == null || item == null) {
            return;
        }

        // Plus needs all three: points for one more unit, some parent limit left, and the item
        // below its own useLimited; e.g. 500 points, cost 200, remaining 1, useQuantity 1 of 2
        // enables it, while remaining 0 disables it.
        plusSubView.setPlusBtnEnable((availablePoints >= item.costPoints && this.remainingPoints > 0 && item.useLimited > item.useQuantity));
        // A fresh callback on each bind captures this row's item, so a recycled stepper reports
        // changes for the item it now shows.
        plusSubView.setPlusSubCallBackListener(new CTHotelPlusSubView.PlusSubCallBackListener() {
            @Override
            public void onPlusClick() {
                if (ASMUtils.getInterface("ba24a6afec386052e7917264d9bcacc4", 1) != null) {
                    ASMUtils.getInterface("ba24a6afec386052e7917264d9bcacc4", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }

                item.useQuantity++;
                // Capped at useLimited, e.g. 3 of 3 becomes 4 and is cut back to 3, yet the
                // listener is still called.
                item.useQuantity = item.useQuantity > item.useLimited ? item.useLimited : item.useQuantity;
                if (changeListener != null) {
                    changeListener.onChange(item, 0);
                }
            }

            @Override
            public void onSubClick() {
                if (ASMUtils.getInterface("ba24a6afec386052e7917264d9bcacc4", 2) != null) {
                    ASMUtils.getInterface("ba24a6afec386052e7917264d9bcacc4", 2).accessFunc(2, new Object[]{}, this);
                    return;
                }

                item.useQuantity--;
                // Floored at 0, e.g. 0 becomes -1 and is reset to 0; the listener is still called
                // with code 1.
                item.useQuantity = item.useQuantity >= 0 ? item.useQuantity : 0;
                if (changeListener != null) {
                    changeListener.onChange(item, 1);
                }
            }
        });

    }
}
