/*
 * Shows the rewards that can be bought with member points on the booking page. Each row has an
 * icon, a title, a styled price line, a recommendation tag and an optional annotation. Below that,
 * a row shows either a quantity control or a collapsible nested list of child rewards.
 * bindItemViewHolder fills a row through loadIcon, bindPriceInfo, bindChildSection and
 * bindAnnotation, in that order. availablePoints and changeListener are read while binding and
 * passed to every nested ChildRewardAdapter, so quantity changes at both levels reach the same
 * listener; both should be set before the list binds. Most methods first ask ASMUtils for a
 * handler and, if one is returned, hand the call to it and skip their own body.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelMemberPointRewardItem;
import ctrip.android.hotel.view.UI.detail.adapter.ViewFactoryManager;
import ctrip.android.hotel.view.UI.utils.HotelDrawableUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.CTHotelOrderOptionPlusSubView;
import ctrip.android.hotel.view.common.widget.CTHotelPlusSubView;
import ctrip.android.hotel.view.common.widget.HotelRecyclerView;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.jivesoftware.smack.util.StringUtils;

public class MemberPointRewardAdapter extends RecyclerView.Adapter<MemberPointRewardAdapter.RewardItemViewHolder> {
    /**
     * Used for inflation, text spans and child layout managers; when it is null, binding does
     * nothing.
     */
    private Context context;
    private final ArrayList<HotelMemberPointRewardItem> items = new ArrayList<>();
    private OnRewardItemChangeListener changeListener;
    /**
     * Starts at 0, so plus buttons stay disabled until setAvailablePoints is called.
     */
    private int availablePoints;

    /**
     * Only non-null entries are copied into the adapter's own list; a null or empty argument
     * leaves the adapter with no rows.
     */
    public MemberPointRewardAdapter(Context context, ArrayList<HotelMemberPointRewardItem> items) {
        this.context = context;
        if (!HotelUtils.isListEmpty(items)) {
            if (this.items != null && this.items.size() > 0) this.items.clear();
            for (HotelMemberPointRewardItem item : items) {
                if (item != null) this.items.add(item);
            }
        }
    }

    public void setAvailablePoints(int availablePoints) {
        if (ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 1) != null) {
            ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 1).accessFunc(1, new Object[]{availablePoints}, this);
            return;
        }

        this.availablePoints = availablePoints;
    }

    public void setChangeListener(OnRewardItemChangeListener changeListener) {
        if (ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 3) != null) {
            ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 3).accessFunc(3, new Object[]{changeListener}, this);
            return;
        }

        this.changeListener = changeListener;
    }

    public RewardItemViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 4) != null) {
            return (RewardItemViewHolder) ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 4).accessFunc(4, new Object[]{viewGroup, viewType}, this);
        }
        // Inflates with the stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(ctrip.android.hotel.order.R.layout.booking_c_member_reward_item, viewGroup, false);
        return new RewardItemViewHolder(view);
    }

    public void bindItemViewHolder(RewardItemViewHolder holder, int position) {
        if (ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 5) != null) {
            ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 5).accessFunc(5, new Object[]{holder, position}, this);
            return;
        }

        // A null context leaves the recycled row showing whatever it held before.
        if (getItemCount() == 0 || holder == null || context == null) return;
        HotelMemberPointRewardItem item = items.get(position);
        if (item == null) return;
        loadIcon(holder, item.iconUrl);
        bindPriceInfo(holder, item);
        bindChildSection(holder, item);
        bindAnnotation(holder, item);
    }

    @Override
    public void onBindViewHolder(@NonNull RewardItemViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RewardItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 6) != null) {
            return (int) ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 6).accessFunc(6, new Object[0], this);
        }
        // The list is final and initialized, so this falls back to its size in practice.
        return items != null ? items.size() : 0;
    }

    class RewardItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;
        private TextView priceText;
        private TextView encourageText;
        private CtripCommonInfoBar infoBar;
        private CTHotelOrderOptionPlusSubView optionPlusSub;
        private HotelRecyclerView childList;
        private TextView annotationText;

        public RewardItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.avatar);
            title = itemView.findViewById(R.id.title);
            priceText = itemView.findViewById(R.id.price_text);
            encourageText = itemView.findViewById(R.id.encourage_text);
            infoBar = itemView.findViewById(R.id.infoBar);
            optionPlusSub = itemView.findViewById(R.id.plus_sub_view);
            childList = itemView.findViewById(R.id.child_list);
            // Each holder adds the shared decoration once when it is created, not on every bind,
            // so spacing does not pile up.
            childList.addItemDecoration(itemDecoration);
            annotationText = itemView.findViewById(R.id.annotation_text);
        }
    }

    private void loadIcon(RewardItemViewHolder holder, String url) {
        if (ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 7) != null) {
            ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 7).accessFunc(7, new Object[]{holder, url}, this);
            return;
        }

        // An empty url skips loading and leaves the ImageView as it was.
        if (StringUtils.isEmpty(url) || holder == null) return;
        CtripImageLoader.getInstance().displayImage(url, holder.icon, ViewFactoryManager.getDisplayImageOptionsOfHotel(new HashMap<>(1)));
    }

    private void bindPriceInfo(RewardItemViewHolder holder, HotelMemberPointRewardItem item) {
        if (ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 8) != null) {
            ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 8).accessFunc(8, new Object[]{holder, item}, this);
            return;
        }

        if (holder == null || item == null) return;
        holder.title.setText(item.title);
        holder.title.setVisibility(StringUtil.isEmpty(item.title) ? View.GONE : View.VISIBLE);
        // 设置价格
        String unitName = item.unitName == 1 ? "分" : "";
        SpannableStringBuilder builder = new SpannableStringBuilder(String.valueOf(item.costPoints));
        // Without a context, the price line is only the plain number, with no unit, description or
        // original price.
        if (context != null) {
            // The first span covers just the digits of costPoints.
            int start = 0, end = builder.length();
            builder.setSpan(new TextAppearanceSpan(context, ctrip.android.hotel.order.R.style.booking_c_text_reward_price), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            start = builder.length();
            // append returns the builder, so the span covers only the suffix just added. An empty
            // suffix gives a zero-length span.
            builder.append(unitName).setSpan(new TextAppearanceSpan(context, ctrip.android.hotel.order.R.style.booking_c_text_reward_unit), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // start is taken before the slash, so the slash and the description share the label
            // style.
            start = builder.length();
            if (!StringUtil.isEmpty(item.unitNameDesc)) {
                builder.append("/").append(item.unitNameDesc);
                builder.setSpan(new TextAppearanceSpan(context, ctrip.android.hotel.order.R.style.booking_c_text_total_label), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (!StringUtils.isEmpty(item.amount)) {
                // costPoints always yields at least one digit, so the original price is always
                // separated by a space.
                if (builder.length() > 0) builder.append(" ");
                start = builder.length();
                // Example: currencyCode "RMB" with amount "50" appends 原价¥50; "USD" appends
                // 原价USD50.
                String prefix = "rmb".equalsIgnoreCase(item.currencyCode) ? "¥" : item.currencyCode;
                builder.append("原价").append(prefix).append(item.amount);
                builder.setSpan(new TextAppearanceSpan(context, ctrip.android.hotel.order.R.style.booking_c_text_sub), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        holder.priceText.setText(builder);
        // 设置推荐语
        holder.encourageText.setText(item.encourage);
        holder.encourageText.setVisibility(StringUtil.isEmpty(item.encourage) ? View.GONE : View.VISIBLE);
        // 推荐语背景
        int radius = DeviceUtil.getPixelFromDip(2);
        GradientDrawable drawable = HotelDrawableUtils.build_solid_rtl_rbt_rtr_rbr("#fff2e2", radius, radius, radius, radius);
        holder.encourageText.setBackground(drawable);
    }

    private void bindChildSection(RewardItemViewHolder holder, HotelMemberPointRewardItem item) {
        if (ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 9) != null) {
            ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 9).accessFunc(9, new Object[]{holder, item}, this);
            return;
        }

        if (holder == null || item == null || context == null) return;
        // With child items, the info bar replaces the quantity control, and quantities are set per
        // child.
        if (!HotelUtils.isListEmpty(item.childMemberPointRewardItem)) {
            // 子项列表
            holder.infoBar.setVisibility(View.VISIBLE);
            holder.optionPlusSub.setVisibility(View.GONE);
            holder.infoBar.getmLabelText().setGravity(Gravity.CENTER);
            // The list starts expanded when any child already has a quantity. A Boolean tag left
            // by an earlier bind of the same item takes priority, so the user's expand/collapse
            // choice survives rebinding.
            boolean open = false;
            // Any child with a quantity above 0 opens the list.
            for (HotelMemberPointRewardItem childItem : item.childMemberPointRewardItem) {
                if (childItem != null && childItem.useQuantity > 0) {
                    open = true;
                    break;
                }
            }
            // The stored Boolean is only honoured when childList is tagged with this same item
            // object. A recycled holder that showed another item therefore falls back to the
            // computed default.
            if (holder.infoBar.getTag() instanceof Boolean && holder.childList.getTag() == item) open = (boolean) holder.infoBar.getTag();
            holder.childList.setTag(item);
            holder.childList.setVisibility(open ? View.VISIBLE : View.GONE);
            holder.infoBar.setArrowType(open ? 2 : 1);
            // The open state is kept on the info bar so the click listener can read and toggle it.
            holder.infoBar.setTag(open);
            holder.infoBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("88d58990799b3cf8bb6c751f57db4fe2", 1) != null) {
                        ASMUtils.getInterface("88d58990799b3cf8bb6c751f57db4fe2", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }

                    // The view is the info bar, whose tag always holds a Boolean set just above.
                    // Each click flips visibility, arrow type and the tag together.
                    boolean open = (boolean) view.getTag();
                    holder.childList.setVisibility(open ? View.GONE : View.VISIBLE);
                    holder.infoBar.setArrowType(open ? 1 : 2);
                    holder.infoBar.setTag(!open);
                }
            });
            // A new child adapter is built on each bind. The parent's useLimited becomes the
            // children's total quantity, so their remaining allowance is what is left of that
            // limit.
            ChildRewardAdapter adapter = new ChildRewardAdapter(item.childMemberPointRewardItem, item.useLimited);
            adapter.setAvailablePoints(availablePoints);
            adapter.setChangeListener(changeListener);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.childList.setAdapter(adapter);
            holder.childList.setLayoutManager(manager);
        } else {
            // 绑定加减控件
            holder.infoBar.setVisibility(View.GONE);
            holder.childList.setVisibility(View.GONE);
            holder.optionPlusSub.setVisibility(View.VISIBLE);
            holder.optionPlusSub.setupChildView(context, 906166627);
            holder.optionPlusSub.setMinNum(item.useLowLimited);
            holder.optionPlusSub.setMaxNum(item.useLimited);
            holder.optionPlusSub.setNum(item.useQuantity);
            bindPlusSubView(holder.optionPlusSub, item);
        }
    }

    private void bindPlusSubView(CTHotelPlusSubView plusSubView, HotelMemberPointRewardItem item) {
        if (ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 10) != null) {
            ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 10).accessFunc(10, new Object[]{plusSubView, item}, this);
            return;
        }

        if (plusSubView == null || item == null || context == null) return;
        // Unlike the child rows, there is no shared remaining allowance here. Example: with 80
        // points and costPoints 100, plus is disabled even when useQuantity is below useLimited.
        plusSubView.setPlusBtnEnable(availablePoints >= item.costPoints && item.useLimited > item.useQuantity);
        plusSubView.setPlusSubCallBackListener(new CTHotelPlusSubView.PlusSubCallBackListener() {
            @Override
            public void onPlusClick() {
                if (ASMUtils.getInterface("ece0faea32184993a922346ca4ca8ae2", 1) != null) {
                    ASMUtils.getInterface("ece0faea32184993a922346ca4ca8ae2", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }

                // Increments the item in place and caps it at useLimited before reporting code 0.
                item.useQuantity ++;
                item.useQuantity = item.useQuantity > item.useLimited ? item.useLimited : item.useQuantity;
                if (changeListener != null)
                    changeListener.onChange(item, 0);
            }

            @Override
            public void onSubClick() {
                if (ASMUtils.getInterface("ece0faea32184993a922346ca4ca8ae2", 2) != null) {
                    ASMUtils.getInterface("ece0faea32184993a922346ca4ca8ae2", 2).accessFunc(2, new Object[]{}, this);
                    return;
                }

                // Decrements the item in place and floors it at 0 before reporting code 1.
                item.useQuantity --;
                item.useQuantity = item.useQuantity < 0 ? 0 : item.useQuantity;
                if (changeListener != null) changeListener.onChange(item, 1);
            }
        });
    }

    private void bindAnnotation(RewardItemViewHolder holder, HotelMemberPointRewardItem item) {
        if (ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 11) != null) {
            ASMUtils.getInterface("d47ca49ca3c143ab3cfa8dfb8bf04aab", 11).accessFunc(11, new Object[]{holder, item}, this);
            return;
        }

        // An empty annotation hides the view, so it takes no space.
        if (holder == null || holder.annotationText == null || item == null) return;
        holder.annotationText.setText(item.annotation);
        holder.annotationText.setVisibility(StringUtils.isEmpty(item.annotation) ? View.GONE : View.VISIBLE);
    }

    /**
     * One instance is shared by every child list. It is created in a field initializer, which runs
     * before any holder can use it.
     */
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, int position, @NonNull RecyclerView parent) {
            if (ASMUtils.getInterface("15b5200267c985ef10d060a714b2dc46", 1) != null) {
                ASMUtils.getInterface("15b5200267c985ef10d060a714b2dc46", 1).accessFunc(1, new Object[]{outRect, position, parent}, this);
                return;
            }

            // Leaves a 1dp gap below each child row and no other offset.
            outRect.bottom = DeviceUtil.getPixelFromDip(1);
        }
    };
}
