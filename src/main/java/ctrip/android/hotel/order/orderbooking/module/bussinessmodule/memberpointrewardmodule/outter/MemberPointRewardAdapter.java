/*
 * Shows member point reward items as cards in a RecyclerView. onBindViewHolder runs four steps in
 * order: title and price text, then a nested ChildRewardAdapter list or a single plus/minus
 * stepper, then the annotation, then which of the two sections is visible. Items with children get
 * a collapsible child list whose open state is kept as a Boolean tag on the toggle; items without
 * children get a stepper. Stepper taps here and in the child rows change useQuantity on the shared
 * item objects and report to one OnRewardItemChangeListener, while availablePoints decides which
 * plus buttons are enabled.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule.outter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelMemberPointRewardItem;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule.OnRewardItemChangeListener;
import ctrip.android.hotel.order.orderbooking.view.customview.CustomViewDrawables;
import ctrip.android.hotel.view.UI.utils.HotelDrawableUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.CTHotelOrderOptionPlusSubView;
import ctrip.android.hotel.view.common.widget.CTHotelPlusSubView;
import ctrip.android.hotel.view.common.widget.HotelRecyclerView;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Adapter that shows member point reward items and their child reward items
 */

public class MemberPointRewardAdapter extends RecyclerView.Adapter<MemberPointRewardAdapter.RewardViewHolder> {
    /**
     * Holds the caller's item objects themselves, so taps mutate them and the nested adapters see
     * the same objects.
     */
    private final ArrayList<HotelMemberPointRewardItem> items = new ArrayList<>();
    /**
     * Used to inflate rows and build text styles; when null, rows are not bound.
     */
    private Context context;
    /**
     * Copied into each new ChildRewardAdapter and compared with costPoints; a new value shows only
     * after rows bind again, since setting it does not notify the adapter.
     */
    private int availablePoints;
    private OnRewardItemChangeListener changeListener;

    /**
     * Keeps only non-null items and does not notify; when the list is empty the adapter starts
     * with no rows.
     */
    public MemberPointRewardAdapter(Context context, ArrayList<HotelMemberPointRewardItem> list) {
        this.context = context;
        if (!HotelUtils.isListEmpty(list)) {
            if (items != null && items.size() > 0) {
                items.clear();
            }
            for (HotelMemberPointRewardItem item : list) {
                if (item != null) {
                    items.add(item);
                }
            }
        }
    }

    public void setAvailablePoints(int points) {
        // When ASMUtils returns a handler for this method index, the arguments and this are handed
        // to it and the body below is skipped; each method and callback in this file follows the
        // same pattern.
        if (ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 1) != null) {
            ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 1).accessFunc(1, new Object[]{points}, this);
            return;
        }
        availablePoints = points;
    }

    /**
     * Unlike the constructor there is no empty check, so list must be non-null or the loop throws
     * NullPointerException.
     */
    public void setItems(ArrayList<HotelMemberPointRewardItem> list) {
        if (ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 2) != null) {
            ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 2).accessFunc(2, new Object[]{list}, this);
            return;
        }

        if (items != null && items.size() > 0) {
            items.clear();
        }
        for (HotelMemberPointRewardItem item : list) {
            if (item != null)
                items.add(item);
        }
        // A full refresh rebinds every row, which also rebuilds each child adapter with the
        // current availablePoints.
        notifyDataSetChanged();
    }

    public void setChangeListener(OnRewardItemChangeListener changeListener) {
        if (ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 3) != null) {
            ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 3).accessFunc(3, new Object[]{changeListener}, this);
            return;
        }
        this.changeListener = changeListener;
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 4) != null) {
            return (RewardViewHolder) ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 4).accessFunc(4, new Object[]{parent, viewType}, this);

        }
        // Inflates with the adapter's own context, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.htl_view_booking_member_reward_item, parent, false);
        return new RewardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RewardViewHolder holder, int position) {
        if (ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 5) != null) {
            ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 5).accessFunc(5, new Object[]{holder, position}, this);
            return;
        }

        if (getItemCount() == 0 || holder == null || context == null) {
            return;
        }

        // items never holds null entries because the constructor and setItems both filter them, so
        // item.isHighLight below cannot throw.
        HotelMemberPointRewardItem item = items.get(position);
        bindPriceTexts(holder, item);
        // bindChildOrStepper fills one control and bindChildSections, run after it, decides which
        // enclosing section is shown.
        bindChildOrStepper(holder, item);
        bindAnnotation(holder, item);
        bindChildSections(holder, item);
        if (holder.root != null) {
            holder.root.setSelected(item.isHighLight);
        }
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 6) != null) {
            return (int) ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 6).accessFunc(6, new Object[]{}, this);
        }

        return items != null ? items.size() : 0;
    }


    private void bindPriceTexts(RewardViewHolder holder, HotelMemberPointRewardItem item) {
        if (ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 7) != null) {
            ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 7).accessFunc(7, new Object[]{holder, item}, this);
            return;
        }

        if (holder == null || item == null || context == null) {
            return;
        }

        // Title in one style with remainingRoom appended after a space in another; the view hides
        // when the built text is empty.
        SpannableStringBuilder builder = new SpannableStringBuilder(item.title);
        builder.setSpan(new TextAppearanceSpan(context, R.style.htl_text_appearance_title_16), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (!StringUtils.isEmpty(item.remainingRoom)) {
            int start = builder.length();
            builder.append(" ");
            builder.append(item.remainingRoom);
            int end = builder.length();
            builder.setSpan(new TextAppearanceSpan(context, R.style.htl_text_appearance_foreground_remain_room), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.title.setText(builder);
        holder.title.setVisibility(builder.length() == 0 ? View.GONE : View.VISIBLE);

        /********************************* cost text *********************************/
        String unitName = "";
        // The unit suffix is added only when unitName is 1; otherwise an empty string is appended
        // and its span covers nothing.
        if (item.unitName == 1) {
            unitName = "分";
        }

        // Built as points, unit, then "/" and unitNameDesc, then a space and the original price;
        // e.g. costPoints 300, unitName 1, unitNameDesc "晚", currencyCode "RMB", amount "199"
        // gives "300分/晚 原价¥199".
        SpannableStringBuilder builder1 = new SpannableStringBuilder(String.valueOf(item.costPoints));
        if (context != null) {
            builder1.setSpan(new TextAppearanceSpan(context, R.style.htl_text_appearance_title_18), 0, builder1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int start = builder1.length();
            builder1.append(unitName).setSpan(new TextAppearanceSpan(context, R.style.htl_text_appearance_foreground_order_amount), start, builder1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            start = builder1.length();
            if (!StringUtil.isEmpty(item.unitNameDesc)) {
                builder1.append("/").append(item.unitNameDesc);
                int end = builder1.length();
                builder1.setSpan(new TextAppearanceSpan(context, R.style.htl_text_appearance_title_13), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (!StringUtils.isEmpty(item.amount)) {
                if (builder1.length() > 0) {
                    builder1.append(" ");
                }

                start = builder1.length();
                String currencyCode = item.currencyCode;
                // Any casing of "rmb" becomes ¥; other codes are shown as given, e.g. "USD" with
                // amount "50" gives "原价USD50".
                if ("rmb".equalsIgnoreCase(item.currencyCode)) {
                    currencyCode = "¥";
                }
                builder1.append("原价").append(currencyCode).append(item.amount);
                int end = builder1.length();
                builder1.setSpan(new TextAppearanceSpan(context, R.style.htl_text_appearance_title_600_13), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        holder.cost.setText(builder1);

        holder.encourage.setText(item.encourage);
        holder.encourage.setVisibility(StringUtil.isEmpty(item.encourage) ? View.GONE : View.VISIBLE);
        int radius = DeviceUtil.getPixelFromDip(2);
        // The badge background passes a 2 dp radius for all four corner arguments.
        GradientDrawable background = HotelDrawableUtils.build_solid_rtl_rbt_rtr_rbr("#fff2e2", radius, radius, radius, radius);
        holder.encourage.setBackground(background);
    }

    private void bindChildOrStepper(RewardViewHolder holder, HotelMemberPointRewardItem item) {
        if (ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 8) != null) {
            ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 8).accessFunc(8, new Object[]{holder, item}, this);
            return;
        }

        if (holder == null || item == null || context == null) {
            return;
        }

        // Items with children get the toggle and nested list, others the stepper; neither branch
        // hides the other control, which is left to bindChildSections.
        if (!HotelUtils.isListEmpty(item.childMemberPointRewardItem)) {
            /******************** List ********************/
            holder.childToggle.setVisibility(View.VISIBLE);
            holder.childToggle.getmLabelText().setGravity(Gravity.CENTER);
            boolean isExpand = false;
            // Opens by default when any child already has a quantity or is highlighted, so
            // existing choices are visible.
            for (HotelMemberPointRewardItem childItem : item.childMemberPointRewardItem) {
                if (childItem != null && (childItem.useQuantity > 0 || childItem.isHighLight)) {
                    isExpand = true;
                    break;
                }
            }

            // A Boolean tag left on the toggle overrides the default, so the user's choice
            // survives rebinds. It is used only when the holder last showed this same item.
            if (holder.expandItem == item && holder.childToggle.getTag() instanceof Boolean) {
                isExpand = (boolean) holder.childToggle.getTag();
            }
            // Records which item this holder now shows, so a recycled holder bound to another item
            // ignores the old tag and uses the default.
            holder.expandItem = item;
            holder.childList.setVisibility(isExpand ? View.VISIBLE : View.GONE);
            // Arrow type 2 means open and 1 closed, the same mapping the click handler uses.
            holder.childToggle.setArrowType(isExpand ? 2 : 1);
            holder.childToggle.setTag(isExpand);
            holder.childToggle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("5f41cd4b62fce9a68a24cfa8e2b1d814", 1) != null) {
                        ASMUtils.getInterface("5f41cd4b62fce9a68a24cfa8e2b1d814", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    // Reads the state from the tag, not the bind-time isExpand, so repeated taps
                    // alternate without a rebind.
                    boolean isExpand = (boolean) v.getTag();
                    holder.childList.setVisibility(isExpand ? View.GONE : View.VISIBLE);
                    holder.childToggle.setArrowType(isExpand ? 1 : 2);
                    holder.childToggle.setTag(!isExpand);
                }
            });

            // A new child adapter on every bind gets this item's useLimited as the limit the
            // children share, plus the current points and listener; child rows reflect new
            // quantities only after this row binds again.
            ChildRewardAdapter childAdapter = new ChildRewardAdapter(item.childMemberPointRewardItem, item.useLimited);
            childAdapter.setAvailablePoints(availablePoints);
            childAdapter.setChangeListener(changeListener);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.childList.setAdapter(childAdapter);
            holder.childList.setLayoutManager(layoutManager);
        } else {
            /******************** SubPlusView ********************/
            holder.plusSubView.setVisibility(View.VISIBLE);
            // The stepper is reset on each bind: bounds useLowLimited to useLimited, value
            // useQuantity, then the plus rule and callback are applied.
            holder.plusSubView.setupChildView(context, R.layout.htl_module_v2_common_plus_sub_control_layout);
            holder.plusSubView.setMinNum(item.useLowLimited);
            holder.plusSubView.setMaxNum(item.useLimited);
            holder.plusSubView.setNum(item.useQuantity);
            bindPlusSubView(holder.plusSubView, item);
        }
    }

    private void bindPlusSubView(CTHotelPlusSubView plusSubView, HotelMemberPointRewardItem item) {
        if (ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 9) != null) {
            ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 9).accessFunc(9, new Object[]{plusSubView, item}, this);
            return;
        }

        if (plusSubView == null || item == null || context == null) {
            return;
        }

        // There is no shared limit here: plus needs availablePoints of at least costPoints and
        // useQuantity below useLimited, e.g. 100 points against a cost of 300 disables it.
        plusSubView.setPlusBtnEnable((availablePoints >= item.costPoints && item.useLimited > item.useQuantity));
        // A fresh callback per bind captures this row's item, so a recycled stepper reports the
        // item it now shows.
        plusSubView.setPlusSubCallBackListener(new CTHotelPlusSubView.PlusSubCallBackListener() {
            @Override
            public void onPlusClick() {
                if (ASMUtils.getInterface("10e691f8108519a0fc15b28292b8209c", 1) != null) {
                    ASMUtils.getInterface("10e691f8108519a0fc15b28292b8209c", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }

                item.useQuantity++;
                // Capped at useLimited, e.g. 2 of 2 becomes 3 and is cut back to 2, yet the
                // listener is still called.
                item.useQuantity = item.useQuantity > item.useLimited ? item.useLimited : item.useQuantity;
                if (changeListener != null) {
                    // Codes match the child adapter: 0 after plus, 1 after minus.
                    changeListener.onChange(item, 0);
                }
            }

            @Override
            public void onSubClick() {
                if (ASMUtils.getInterface("10e691f8108519a0fc15b28292b8209c", 2) != null) {
                    ASMUtils.getInterface("10e691f8108519a0fc15b28292b8209c", 2).accessFunc(2, new Object[]{}, this);
                    return;
                }

                item.useQuantity--;
                // Floored at 0, e.g. 0 becomes -1 and is reset to 0, and the listener still gets
                // code 1.
                item.useQuantity = item.useQuantity >= 0 ? item.useQuantity : 0;
                if (changeListener != null) {
                    changeListener.onChange(item, 1);
                }
            }
        });
    }

    private void bindAnnotation(RewardViewHolder holder, HotelMemberPointRewardItem item) {
        if (ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 10) != null) {
            ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 10).accessFunc(10, new Object[]{holder, item}, this);
            return;
        }

        if (holder == null || holder.annotation == null || item == null) {
            return;
        }

        holder.annotation.setText(item.annotation);
        // Hidden when the annotation is empty or useQuantity is 0, so it appears only for an item
        // in use.
        holder.annotation.setVisibility(StringUtils.isEmpty(item.annotation) || item.useQuantity == 0 ? View.GONE : View.VISIBLE);
    }

    private void bindChildSections(RewardViewHolder holder, HotelMemberPointRewardItem item) {
        if (ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 11) != null) {
            ASMUtils.getInterface("81e25559d56b3e4935a534f2a6b5f700", 11).accessFunc(11, new Object[]{holder, item}, this);
            return;
        }

        if (holder == null || item == null || holder.plusSubSection == null || holder.childSection == null) {
            return;
        }

        // Uses the same test as bindChildOrStepper, so exactly one section is shown and it is the
        // one that was just filled.
        boolean isListEmpty = HotelUtils.isListEmpty(item.childMemberPointRewardItem);
        holder.childSection.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);
        holder.plusSubSection.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
    }

    class RewardViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView cost;
        private TextView encourage;
        private CtripCommonInfoBar childToggle;
        private CTHotelOrderOptionPlusSubView plusSubView;
        private HotelRecyclerView childList;
        private TextView annotation;
        private View root;
        private View childSection, plusSubSection;
        /**
         * The item last bound here, compared by identity to decide whether the toggle's tag still
         * applies.
         */
        private HotelMemberPointRewardItem expandItem;

        public RewardViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            cost = itemView.findViewById(R.id.tv_cost);
            encourage = itemView.findViewById(R.id.tv_encourage);
            childToggle = itemView.findViewById(R.id.ctrip_common_infobar_child_item);
            plusSubView = itemView.findViewById(R.id.htl_sub_plus_item);
            childList = itemView.findViewById(R.id.rv_children);
            annotation = itemView.findViewById(R.id.tv_annotation);
            // Adds a half-dp gap under each child row; it is added once per holder, so rebinds do
            // not stack offsets.
            childList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    if (ASMUtils.getInterface("d8b3c658b1b41a583a8dc28475958aa4", 1) != null) {
                        ASMUtils.getInterface("d8b3c658b1b41a583a8dc28475958aa4", 1).accessFunc(1, new Object[]{outRect, itemPosition, parent}, this);
                        return;
                    }

                    outRect.bottom = DeviceUtil.getPixelFromDip(0.5f);
                }
            });

            root = itemView;
            // The selected state set from isHighLight in onBindViewHolder switches this
            // background's color.
            root.setBackground(CustomViewDrawables.getWhiteOrangeSelector());
            childSection = itemView.findViewById(R.id.ll_child_section);
            plusSubSection = itemView.findViewById(R.id.ll_plus_sub_section);
        }
    }
}
